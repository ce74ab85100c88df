package com.solvimex.sdkkit.framework.net;

import java.util.Map;

/**
 * One HTTP request of the RequestQueue: method (POST when null), url, extra headers, a tag the
 * handler reads back, the body and, once done, the reply bytes or the failed flag.
 */
public class NetTask {

	private final String method;
	private final String url;
	private final Map<String, String> headers;
	private final Object tag;
	private final TaskHandler handler;
	private byte[] body;
	private Object response;
	private volatile boolean failed;
	private volatile boolean canceled;

	public NetTask(String method, String url, Map<String, String> headers, Object tag, TaskHandler handler) {
		this.method = method == null ? "POST" : method;
		this.url = url;
		this.headers = headers;
		this.tag = tag;
		this.handler = handler;
	}

	public String getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public Object getTag() {
		return tag;
	}

	public TaskHandler getHandler() {
		return handler;
	}

	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public Object getResponse() {
		return response;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

	public boolean isFailed() {
		return failed;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void cancel() {
		canceled = true;
	}
}
