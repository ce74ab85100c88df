package com.solvimex.sdkkit.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {

	/**
	 * The application meta-data value as text ("" when absent): aapt keeps numbers and booleans as
	 * such, so they are turned into strings here.
	 */
	public static String getValue(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * @return appId and appKey.
	 */
	public static String[] getValues(Context context) {
		return new String[] { getValue(context, "appId"), getValue(context, "appKey") };
	}
}
