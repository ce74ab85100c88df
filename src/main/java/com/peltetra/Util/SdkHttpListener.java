package com.peltetra.Util;

/**
 * Answer of an rsdk server request, on the main thread: the reply text, or onError when the
 * connection or the HTTP status failed.
 */
public interface SdkHttpListener {
	void onResponse(String response);

	void onError();
}
