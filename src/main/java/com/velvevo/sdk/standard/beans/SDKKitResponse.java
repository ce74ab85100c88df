package com.velvevo.sdk.standard.beans;

/**
 * Head and body are never null: a new response starts with empty ones.
 */
public class SDKKitResponse {
	private ResponseHead head = new ResponseHead();
	private ResponseBody body = new ResponseBody();

	public ResponseHead getHead() {
		return head;
	}

	public void setHead(ResponseHead head) {
		this.head = head;
	}

	public ResponseBody getBody() {
		return body;
	}

	public void setBody(ResponseBody body) {
		this.body = body;
	}
}
