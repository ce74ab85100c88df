/*
 * Stand-in for the statistics SDK's shared state (not served by any registry): whether the app
 * is in the foreground.
 */
package com.sdkkit.gameplatform.statistic.util;

public class C {
    public static boolean isActive;
}
