/*
 * Reads the app meta-data settings and talks to the rsdk servers. post encodes a table as a form
 * body and queues it on RequestQueue's worker thread. The reply text or an error then comes back
 * to the listener on the main thread. okData unwraps the data object of a reply whose status is
 * ok. getDeveloperInfo rereads the package meta-data on every call.
 */
package com.peltetra.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.peltetra.Util.SdkHttpListener;
import com.solvimex.sdkkit.framework.net.NetTask;
import com.solvimex.sdkkit.framework.net.TaskHandler;
import com.solvimex.sdkkit.framework.queue.RequestQueue;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * The developer info (the app's meta-data settings) and the rsdk account and order servers.
 */
public class Wrapper {
	private static final String LOG_TAG = "Wrapper";

	/**
	 * Every meta-data setting of the app as text, read through PluginWrapper's context.
	 */
	public static Hashtable<String, String> getDeveloperInfo() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		Context context = PluginWrapper.getContext();
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				for (String key : metaData.keySet()) {
					// String.valueOf turns numeric and boolean meta-data into text, so an integer
					// setting 42 is stored as "42".
					info.put(key, String.valueOf(metaData.get(key)));
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package leaves the table empty instead of failing the caller.
			Log.e(LOG_TAG, "getDeveloperInfo error", e);
		}
		return info;
	}

	public static String getSDKParm_r_order_url(String serverName) {
		// With a base setting B and serverName s the result is "B/s"; an absent setting gives
		// "null/s".
		return getDeveloperInfo().get("r_order_url") + "/" + serverName;
	}

	public static String getSDKParm_r_nofify_url(String serverName) {
		return getDeveloperInfo().get("r_notify_url") + "/" + serverName;
	}

	/**
	 * POSTs the params as a form off the main thread; the listener is called on the main thread.
	 */
	static void post(String url, Hashtable<String, String> params, final SdkHttpListener listener) {
		Uri.Builder form = new Uri.Builder();
		// Uri.Builder percent-encodes each key and value, so key a with value "x y" becomes
		// a=x%20y.
		for (Map.Entry<String, String> param : params.entrySet()) {
			form.appendQueryParameter(param.getKey(), param.getValue());
		}
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		// The url also serves as the task tag, and the handler ignores what and reads only the
		// failed flag.
		NetTask task = new NetTask("POST", url, headers, url, new TaskHandler() {
			@Override
			public void handleTask(int what, final NetTask task) {
				// handleTask runs on RequestQueue's worker thread, so the listener call is posted
				// to the main looper.
				PluginWrapper.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						if (task.isFailed()) {
							listener.onError();
						} else {
							// On success the response is the byte array RequestQueue read, decoded
							// here as UTF-8.
							listener.onResponse(new String((byte[]) task.getResponse(), StandardCharsets.UTF_8));
						}
					}
				});
			}
		});
		// The body is the encoded query without a leading question mark, for example a=1&b=2.
		task.setBody(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
		RequestQueue.getInstance().add(task);
	}

	/**
	 * The data of a server reply that says {"status":"ok"}, else null.
	 */
	static JSONObject okData(String response) {
		try {
			JSONObject reply = new JSONObject(response);
			// Any other status gives null. An unparsable reply also gives null, and so does a data
			// value that is missing or not an object, because getJSONObject throws and the catch
			// below handles it.
			if ("ok".equals(reply.optString("status"))) {
				return reply.getJSONObject("data");
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "bad server reply: " + response, e);
		}
		return null;
	}
}
