/*
 * Reads device identifiers from Android system services and display facts from Build and
 * Resources. The MAC, IMEI and IMSI lookups catch any exception, log it and give an empty string;
 * the other lookups let failures reach the caller.
 */
package com.telvovex.plugin.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Device info for the task body; "" where the platform refuses it. */
public class DeviceUtils {

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A null connection info throws NullPointerException, which is caught and becomes "".
            // On newer Android versions the platform may return a fixed placeholder instead of the
            // real address, and that value is passed on as is.
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            NoxLog.d("getMacAddress failed:", e.toString());
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getImei(Context context) {
        try {
            // Without phone-state permission the call throws SecurityException, which becomes "".
            // A missing telephony service makes telephony() return null, and the
            // NullPointerException also ends as "".
            return telephony(context).getDeviceId();
        } catch (Exception e) {
            NoxLog.d("getImei failed:", e.toString());
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (Exception e) {
            NoxLog.d("getImsi failed:", e.toString());
            return "";
        }
    }

    public static int getDensityDpi(Context context) {
        // Not wrapped in a try, so unlike the identifier lookups, a failure here reaches the
        // caller.
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Uses the given context directly, while getMacAddress goes through the application context.
     */
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
