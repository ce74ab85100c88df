package com.solvimex.sdkkit.framework.util;

import android.app.Activity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the body of a SDKKit server request: the app id and key, the session the server handed
 * out and the request's own params, as JSON.
 */
public class ParamsHelper {

	private static ParamsHelper instance;
	private String session = "";

	public static synchronized ParamsHelper getInstance() {
		if (instance == null) {
			instance = new ParamsHelper();
		}
		return instance;
	}

	public static ParamsHelper init(Activity activity) {
		return getInstance();
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String buildParams(Map<String, Object> ext) {
		JSONObject params = new JSONObject();
		try {
			params.put("appid", SdkConfig.appId);
			params.put("appkey", SdkConfig.appKey);
			params.put("session", session);
			for (Map.Entry<String, Object> entry : ext.entrySet()) {
				params.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}
}
