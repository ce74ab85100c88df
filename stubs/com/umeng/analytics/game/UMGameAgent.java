/*
 * Stand-in for Umeng's game analytics agent (not served by any registry): keeps each call it is
 * given in events, in order.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMGameAgent {

    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void setDebugMode(boolean debugMode) {
        events.add("debugMode:" + debugMode);
    }

    public static void init(Context context) {
        events.add("init:" + context.getPackageName());
    }

    public static void pay(double money, double number, int source) {
        events.add("pay:" + money + ":" + number + ":" + source);
    }

    public static void setPlayerLevel(String level) {
        events.add("level:" + level);
    }

    public static void onProfileSignIn(String userId) {
        events.add("signIn:" + userId);
    }

    public static void onResume(Context context) {
        events.add("resume");
    }

    public static void onPause(Context context) {
        events.add("pause");
    }
}
