/*
 * Runs a login in four steps: getAccessTokenInfo packs the channel's token data into a table,
 * getAccessToken posts it to the account server, handlerLoginDataFromServer turns an accepted
 * reply into LoginCallbackDataInfo, and onActionResult passes the outcome to the game. The
 * listener is a single static field shared by every caller.
 */
package com.peltetra.framework;

import android.content.Context;

import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The account server login, and user results to the game's listener.
 */
public class UserWrapper {

	/** The game's user listener. */
	public interface UserActionListener {
		void onActionResult(int code, String msg);
	}

	/**
	 * Only one listener is kept, and a later setUserActionListener replaces the earlier one.
	 */
	private static UserActionListener sListener = null;

	public static void setUserActionListener(UserActionListener listener) {
		sListener = listener;
	}

	public static Hashtable<String, String> getAccessTokenInfo(String r_sdkserver_name, String r_token,
			String r_refresh_token, String r_pid, String r_nickname, String r_userType, String r_customData,
			String r_login_time, String r_sign, String r_platform_sdk_data, String r_ext1, String r_ext2,
			String r_ext3) {
		// Hashtable rejects null values, so every argument must be non-null or put throws
		// NullPointerException; IAPWrapper's order table skips nulls instead.
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("r_sdkserver_name", r_sdkserver_name);
		info.put("r_token", r_token);
		info.put("r_refresh_token", r_refresh_token);
		info.put("r_pid", r_pid);
		info.put("r_nickname", r_nickname);
		info.put("r_userType", r_userType);
		info.put("r_customData", r_customData);
		info.put("r_login_time", r_login_time);
		info.put("r_sign", r_sign);
		info.put("r_platform_sdk_data", r_platform_sdk_data);
		info.put("r_ext1", r_ext1);
		info.put("r_ext2", r_ext2);
		info.put("r_ext3", r_ext3);
		return info;
	}

	/**
	 * Sends the token info to the account server (the r_login_url setting).
	 */
	public static void getAccessToken(Context context, Hashtable<String, String> params, SdkHttpListener listener) {
		// The URL is read from the app meta-data on each call, not from params. When r_login_url
		// is absent the URL is null, RequestQueue fails to open it and the listener gets onError.
		Wrapper.post(Wrapper.getDeveloperInfo().get("r_login_url"), params, listener);
	}

	/**
	 * @return the login data, or null unless the server accepted the login.
	 */
	public static LoginCallbackDataInfo handlerLoginDataFromServer(String response) {
		JSONObject data = Wrapper.okData(response);
		return data == null ? null : new LoginCallbackDataInfo(data);
	}

	public static void onActionResult(InterfaceUser adapter, int code, String msg) {
		// With no listener set, the result is dropped.
		if (sListener != null) {
			sListener.onActionResult(code, msg);
		}
	}
}
