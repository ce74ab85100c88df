/*
 * A Runnable that reports a failed request by passing null to its ResultCallback.
 */
package com.solvimex.sdkkit.framework.channel.http;

final class ErrorCallbackRunnable implements Runnable {

	private final ResultCallback callback;

	ErrorCallbackRunnable(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onResult(null);
	}
}
