/*
 * Reports game events to Umeng's game analytics agent. The constructor registers an activity
 * callback that forwards pause and resume to UMGameAgent. It then queues a main-thread task that
 * reads the platform code and debug flag from the developer info table and initializes the agent.
 * logEvent maps pay, level-update and login events onto agent calls, and the pay call uses the
 * platform code stored at init. The session, timing, error and debug setters do nothing.
 */
package com.peltetra.framework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;

import java.util.Hashtable;

public class AnalyticsUmeng implements InterfaceAnalytics {

	/**
	 * Set inside the main-thread runnable in configDeveloperInfo, so a pay event handled before
	 * that runnable runs uses 0.
	 */
	private int			platformCode;

	private Context						mContext;

	private final String				SDK_VERSION						= "1.0.0";
	/**
	 * The plugin version is "2.0.0" followed directly by the SDK version, giving "2.0.01.0.0".
	 */
	private final String				PLUGIN_VERSION					= "2.0.0" + SDK_VERSION;
	private final String				PLUGIN_ID						= "100015";
	private final String				SDK_SERVER_NAME					= "umeng";

	private static final String			LOG_TAG							= "AnalyticsUmeng";

	public AnalyticsUmeng(Context context) {
		LogD("AnalyticsUmeng() invoked!");

		mContext = context;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	private void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("configDeveloperInfo(" + cpInfo.toString() + ")invoked!");
		// The activity callback is registered right away on the caller's thread, before the init
		// runnable is queued.
		setActivityCallback();
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Umeng_platformCode must be an integer string, and a missing or non-numeric value
				// throws inside the runnable. parseBoolean gives false for anything but "true" in
				// any case, null included.
				platformCode = Integer.parseInt(cpInfo.get("Umeng_platformCode"));
				UMGameAgent.setDebugMode(Boolean.parseBoolean(cpInfo.get("Umeng_debugMode")));
				UMGameAgent.init(mContext);
			}
		});
	}

	/**
	 * Any exception from the debug log call is caught and logged at error level instead of
	 * reaching the caller.
	 */
	protected void LogD(String msg) {
		try {
			Log.d(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error", e);
		}
	}

	protected void LogE(String msg, Exception e) {
		if (e == null) {
			Log.e(LOG_TAG, msg);
		} else {
			Log.e(LOG_TAG, msg, e);
		}
	}

	@Override
	public String getPluginId() {
		return this.PLUGIN_ID;
	}

	@Override
	public String getPluginVersion() {
		return this.PLUGIN_VERSION;
	}

	/**
	 * 获取sdk的服务器名称。
	 */
	public String getSDKServerName() {
		return SDK_SERVER_NAME;
	}

	@Override
	public String getSDKVersion() {
		return this.SDK_VERSION;
	}

	@Override
	public void logError(String errorId, String message) {
	}

	@Override
	public void logEvent(String eventId) {
	}

	@Override
	public void logEvent(String eventId, Hashtable<String, String> paramMap) {
		Log.d(LOG_TAG, "logEvent( " + eventId + ", " + paramMap + " ) invoked!");
		// level is read for every event but used only by user_update, and it is passed on as null
		// if the key is absent.
		String level = paramMap.get("level");// 用户等级
		if ("completed_pay".equals(eventId)) {
			// Price and item count are parsed as doubles. A missing or non-numeric value throws
			// before the agent is called.
			UMGameAgent.pay(Double.parseDouble(paramMap.get("price")), Double.parseDouble(paramMap.get("num_items")),
					platformCode);
		} else if ("user_update".equals(eventId)) {
			UMGameAgent.setPlayerLevel(level);
		} else if ("completed_login".equals(eventId)) {
			UMGameAgent.onProfileSignIn(paramMap.get("game_user_id"));
		}

	}

	@Override
	public void logTimedEventBegin(String eventId) {
	}

	@Override
	public void logTimedEventEnd(String eventId) {
	}

	protected void setActivityCallback() {
		// Only onPause and onResume reach UMGameAgent, each with the context saved in the
		// constructor. Every other lifecycle hook is empty.
		PluginWrapper.setActivityCallback(new IActivityCallback() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
			}

			@Override
			public void onBackPressed() {
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}

			@Override
			public void onCreate(Bundle savedInstanceState) {
			}

			@Override
			public void onDestroy() {
			}

			@Override
			public void onNewIntent(Intent intent) {
			}

			@Override
			public void onPause() {
				UMGameAgent.onPause(mContext);
			}

			@Override
			public void onRestart() {
			}

			@Override
			public void onResume() {
				LogD("onResume() invoked!");
				UMGameAgent.onResume(mContext);
			}

			@Override
			public void onSaveInstanceState(Bundle outState) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onWindowFocusChanged(boolean hasFocus) {
			}

		});
	}

	@Override
	public void setCaptureUncaughtException(boolean enabled) {
	}

	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public void setSessionContinueMillis(int milliseconds) {
	}

	@Override
	public void startSession() {
	}

	@Override
	public void stopSession() {
	}

}
