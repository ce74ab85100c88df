/*
 * Logs login and order milestones at info level under one tag, together with the package name of
 * the given context.
 */
package com.solvimex.sdkkit.framework.channel.plugins;

import android.content.Context;

import com.solvimex.sdkkit.framework.util.HLog;

/**
 * Notes channel milestones in the log.
 */
public class ChannelReporter {

	private static final String TAG = "ChannelReporter";

	public static void onLoginSuccess(Context context) {
		HLog.i(TAG, "login success: " + context.getPackageName());
	}

	public static void onOrderCreated(Context context) {
		HLog.i(TAG, "order created: " + context.getPackageName());
	}
}
