/*
 * Writes info-level messages to the Android log under the given tag.
 */
package com.solvimex.sdkkit.framework.util;

import android.util.Log;

public class HLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
