/*
 * Connects a user/login plugin interface to the UmengWrapper singleton: the constructor passes
 * developer info from Wrapper into the SDK's initSDK on the main thread, and the query methods
 * delegate straight to UmengWrapper. Results of init and login come back through actionResult,
 * which logs them and forwards them to UserWrapper.onActionResult with mAdapter as the reporting
 * plugin. Init and login report codes differently: init maps success to 0 and failure to 1, while
 * login passes the SDK's own ret code through unchanged.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class UserUmeng implements InterfaceUser {
	private static final String LOG_TAG = "UserUmeng";

	private Context mContext = null;

	private InterfaceUser mAdapter = null;

	public UserUmeng(Context context) {

		this.mContext = context;
		// mAdapter points at this instance; it is the object handed to initSDK and the one
		// UserWrapper is told produced each result.
		this.mAdapter = this;

		// 初始化开发者信息
		this.configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	private void configDeveloperInfo(Hashtable<String, String> curCPInfo) {

		this.LogD("configDeveloperInfo(" + curCPInfo.toString() + ")invoked!");

		// 在主线程中初始化SDK，并为其设置回调
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				ILoginCallback curILoginCallback = new ILoginCallback() {

					@Override
					public void onFailed(int ret, String msg) {
						UserUmeng.this.actionResult(1, msg);
					}

					@Override
					public void onSuccessed(int ret, String msg) {
						UserUmeng.this.actionResult(0, msg);
					}
				};

				// A false return from initSDK is reported as code 1 with the message "initSDK
				// false", apart from anything the init callback reports.
				if (!UmengWrapper.getInstance().initSDK(mContext, curCPInfo, mAdapter, curILoginCallback)) {
					UserUmeng.this.actionResult(1, "initSDK false");
				}
			}
		});
	}

	protected void LogD(String msg) {
		// An exception from Log.d is caught and passed to LogE instead of reaching the caller.
		try {
			Log.d(UserUmeng.LOG_TAG, msg);
		} catch (Exception e) {
			this.LogE("LogD error", e);
		}
	}

	protected void LogE(String msg, Exception e) {
		if (e == null) {

			Log.e(UserUmeng.LOG_TAG, msg);
		} else {

			Log.e(UserUmeng.LOG_TAG, msg, e);
		}
	}

	public void actionResult(int result, String msg) {
		this.LogD("actionResult( " + result + ", " + msg + ") invoked!");

		UserWrapper.onActionResult(this.mAdapter, result, msg);
	}

	@Override
	public String getLoginUserType() {
		return UmengWrapper.getInstance().getLoginUserType();
	}

	@Override
	public String getPluginId() {
		this.LogD("getPluginId() invoked!");

		return UmengWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		this.LogD("getPluginVersion() invoked!");

		return UmengWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		this.LogD("getSDKVersion() invoked!");

		return UmengWrapper.getInstance().getSDKVersion();
	}

	@Override
	public String getUserID() {
		this.LogD("getUserID() invoked!");

		return UmengWrapper.getInstance().getUserID();
	}

	@Override
	public String getUserIDPrefix() {
		return UmengWrapper.getInstance().getUserIDPrefix();
	}

	@Override
	public String getUserIDWithPrefix() {
		return UmengWrapper.getInstance().getUserIDWithPrefix();
	}

	@Override
	public boolean isLogined() {
		this.LogD("isLogined() invoked!");

		return UmengWrapper.getInstance().isLogined();
	}

	@Override
	public boolean isSupportFunction(String functionName) {
		this.LogD("isSupportFunction(" + functionName + ") invoked!");

		// getMethods lists public methods, inherited ones included, and the match is by name only,
		// so "login" or even "toString" returns true regardless of parameters.
		Method[] methods = UserUmeng.class.getMethods();

		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(functionName)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void login() {
		this.LogD("login() invoked!");

		UmengWrapper.getInstance().userLogin(new ILoginCallback() {

			@Override
			public void onFailed(int ret, String msg) {
				UserUmeng.this.actionResult(ret, msg);
			}

			@Override
			public void onSuccessed(int ret, String msg) {
				UserUmeng.this.actionResult(ret, msg);
			}

		});
	}

	@Override
	public void setDebugMode(boolean debugMode) {
		// The flag is only logged; no state changes.
		this.LogD("setDebugMode(" + debugMode + ") invoked! it is not used.");
	}

	@Override
	public void setGameUserInfo(GameUserInfo gameUserInfo) {
	}

}
