/*
 * Declares what a channel adapter must provide for the SDKKit framework. That covers application
 * lifecycle hooks, account and payment calls that answer through an ISDKKitCallBack, and activity
 * lifecycle forwarding. Two methods are marked deprecated.
 */
package com.velvevo.sdk.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The channel adapter that the SDKKit framework drives. Results come back through ISDKKitCallBack.
 */
public interface ISDKKitCore {

	@Deprecated
	void setContext(Context mContext);

	void appOnCreate(Context ctx, Bundle bundle);

	void appAttachBaseContext(Context ctx, Bundle bundle);

	void appOnTerminate(Context ctx, Bundle bundle);

	void init(Activity mContext, Bundle bundle, ISDKKitCallBack callBack);

	void login(Bundle bundle, ISDKKitCallBack callBack);

	@Deprecated
	void switchAccount(Bundle bundle, ISDKKitCallBack callBack);

	void logout(Bundle bundle, ISDKKitCallBack callBack);

	void pay(Bundle bundle, ISDKKitCallBack callBack);

	void userCenter(Bundle bundle, ISDKKitCallBack callBack);

	void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack);

	/**
	 * Gets the activity to show its UI on; DialogUtil.showExitDialog answers such a call with
	 * request code 8.
	 */
	void exitGame(Activity mActivity, ISDKKitCallBack callBack);

	void onConfigurationChanged(Configuration newConfig);

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	/**
	 * Takes a callback, unlike the other activity lifecycle hooks.
	 */
	void onSaveInstanceState(Bundle bundle, ISDKKitCallBack callBack);
}
