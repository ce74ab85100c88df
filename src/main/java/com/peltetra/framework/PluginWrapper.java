package com.peltetra.framework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the game's context, runs plug-in work on the main thread and hands the game activity's
 * lifecycle to every plug-in that registered an IActivityCallback.
 */
public class PluginWrapper {
	private static Context sContext = null;
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	private static final List<IActivityCallback> sActivityCallbacks = new CopyOnWriteArrayList<IActivityCallback>();

	/**
	 * Called by the game before it creates any plug-in: the developer info is read through this
	 * context.
	 */
	public static void init(Context context) {
		sContext = context;
	}

	public static Context getContext() {
		return sContext;
	}

	public static void runOnMainThread(Runnable runnable) {
		sMainHandler.post(runnable);
	}

	public static void setActivityCallback(IActivityCallback callback) {
		sActivityCallbacks.add(callback);
	}

	public static void onResume() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onResume();
		}
	}

	public static void onPause() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onPause();
		}
	}

	public static void onStop() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onStop();
		}
	}

	public static void onDestroy() {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onDestroy();
		}
	}

	public static void onNewIntent(Intent intent) {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onNewIntent(intent);
		}
	}

	public static void onSaveInstanceState(Bundle outState) {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onSaveInstanceState(outState);
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		for (IActivityCallback callback : sActivityCallbacks) {
			callback.onConfigurationChanged(newConfig);
		}
	}
}
