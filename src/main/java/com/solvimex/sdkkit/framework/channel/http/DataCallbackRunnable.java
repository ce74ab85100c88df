package com.solvimex.sdkkit.framework.channel.http;

import org.json.JSONObject;

final class DataCallbackRunnable implements Runnable {

	private final HttpInvokeHelper helper;
	private final JSONObject data;

	DataCallbackRunnable(HttpInvokeHelper helper, JSONObject data) {
		this.helper = helper;
		this.data = data;
	}

	@Override
	public void run() {
		helper.callback.onResult(data);
	}
}
