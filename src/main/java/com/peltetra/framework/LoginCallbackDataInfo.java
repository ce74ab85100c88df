package com.peltetra.framework;

import org.json.JSONObject;

/**
 * The account server's login data; toString gives it as the server sent it, in JSON.
 */
public class LoginCallbackDataInfo {
	public String pid;
	public String pid_prefix;
	public String user_type;
	private final String serverData;

	LoginCallbackDataInfo(JSONObject data) {
		pid = data.optString("pid");
		pid_prefix = data.optString("pid_prefix");
		user_type = data.optString("type");
		serverData = data.toString();
	}

	@Override
	public String toString() {
		return serverData;
	}
}
