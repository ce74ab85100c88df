/*
 * Binds a ResultCallback to one reply object, so that running it later delivers that reply to the
 * callback.
 */
package com.solvimex.sdkkit.framework.channel.http;

import org.json.JSONObject;

final class DataCallbackRunnable implements Runnable {

	private final ResultCallback callback;
	private final JSONObject data;

	DataCallbackRunnable(ResultCallback callback, JSONObject data) {
		this.callback = callback;
		this.data = data;
	}

	@Override
	public void run() {
		callback.onResult(data);
	}
}
