package com.solvimex.sdkkit.framework.channel.http;

final class ErrorCallbackRunnable implements Runnable {

	private final HttpInvokeHelper helper;

	ErrorCallbackRunnable(HttpInvokeHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.callback.onResult(null);
	}
}
