package com.solvimex.sdkkit.framework.util;

/**
 * The app's SDKKit id and key, read from the meta-data by HttpInvokeHelper.
 */
public class SdkConfig {
	public static String appId;
	public static String appKey;
}
