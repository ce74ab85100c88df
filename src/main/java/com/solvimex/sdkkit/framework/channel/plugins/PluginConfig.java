package com.solvimex.sdkkit.framework.channel.plugins;

public class PluginConfig {

	/** The SDKKit server, from the sdkkit_base_url setting; set when the platform is initialised. */
	public static String BASE_URL = "";

	public static final String SESSION_ACTION = "session";

	public static final String REPORT_ACTION = "report";
}
