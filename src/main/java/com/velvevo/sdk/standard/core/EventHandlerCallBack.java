package com.velvevo.sdk.standard.core;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a result of the statistics SDK to the handler: what names the request (1 pay order,
 * 2 order status, 3 login token check), state is 0 on success and json is the reply.
 */
public class EventHandlerCallBack {

	private final Handler handler;

	public EventHandlerCallBack(Handler handler) {
		this.handler = handler;
	}

	public void onEvent(int what, int state, String json) {
		Message msg = handler.obtainMessage(what, state, 0, json);
		handler.sendMessage(msg);
	}
}
