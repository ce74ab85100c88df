package com.solvimex.sdkkit.framework.channel.http;

import org.json.JSONObject;

/**
 * Gets the decrypted reply of a SDKKit server request on the UI thread, or null when the request
 * failed or the reply could not be read.
 */
public interface ResultCallback {
	void onResult(JSONObject resp);
}
