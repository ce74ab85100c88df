/*
 * Hands the activity to PluginWrapper as its context, then registers the game's user and pay
 * listeners, then builds the user, pay and two analytics plug-ins, in that order. Each later
 * lifecycle event runs the Activity's own handling first and then goes through PluginWrapper to
 * every plug-in that registered an IActivityCallback.
 */
package com.peldevik.sl.android.yeshen;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.peltetra.framework.AnalyticsKuaifa;
import com.peltetra.framework.AnalyticsUmeng;
import com.peltetra.framework.IAPOnlineKuaifa;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.UserKuaifa;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.java.RSDKIAP;

/**
 * The game's start: sets up the framework, registers the user and pay listeners (each result is
 * printed), creates the plug-ins and forwards its lifecycle to them.
 */
public class MainActivity extends Activity {

	UserKuaifa user;
	IAPOnlineKuaifa iap;
	AnalyticsKuaifa analytics;
	AnalyticsUmeng umengAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Wrapper.getDeveloperInfo dereferences the context stored here, so init has to run before
		// anything reads settings.
		PluginWrapper.init(this);
		// UserWrapper.onActionResult drops results while no listener is set, so the listener is
		// registered before any plug-in exists.
		UserWrapper.setUserActionListener(new UserWrapper.UserActionListener() {
			@Override
			public void onActionResult(int code, String msg) {
				System.out.println("user result: " + code + " " + msg);
			}
		});
		// RSDKIAP stores the code as its pay state before it calls this listener.
		RSDKIAP.getInstance().setPayResultListener(new RSDKIAP.PayResultListener() {
			@Override
			public void onPayResult(int code, String msg) {
				System.out.println("pay result: " + code + " " + msg);
			}
		});
		user = new UserKuaifa(this);
		iap = new IAPOnlineKuaifa(this);
		analytics = new AnalyticsKuaifa(this);
		umengAnalytics = new AnalyticsUmeng(this);
	}

	@Override
	protected void onResume() {
		// super runs first, so plug-ins see each event after the Activity has handled it.
		super.onResume();
		PluginWrapper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PluginWrapper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PluginWrapper.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PluginWrapper.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PluginWrapper.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PluginWrapper.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PluginWrapper.onConfigurationChanged(newConfig);
	}
}
