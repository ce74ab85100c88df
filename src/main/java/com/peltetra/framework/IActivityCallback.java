/*
 * Lists the activity events a plug-in can receive; PluginWrapper forwards resume, pause, stop,
 * destroy, new intent, saved state and configuration changes.
 */
package com.peltetra.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game activity's lifecycle, as PluginWrapper hands it to each plug-in.
 */
public interface IActivityCallback {
	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onSaveInstanceState(Bundle outState);

	void onConfigurationChanged(Configuration newConfig);

	void onWindowFocusChanged(boolean hasFocus);

	void onBackPressed();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
