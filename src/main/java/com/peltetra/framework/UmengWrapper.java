/*
 * Same shared-instance shape as KuaifaWrapper, but with no platform SDK object. initSDK stores the
 * adapter, marks the wrapper initialized and registers a lifecycle callback whose methods are all
 * empty. getAccessToken sends the r_ fields through UserWrapper and, when the reply parses, fills
 * sUid, userIDPrefix and userType for the getters. Results go to the listener given to
 * getAccessToken, not to the stored adapters.
 */
package com.peltetra.framework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;

public class UmengWrapper {
	private final String SDK_VERSION = "1.0.0";
	private final String PLUGIN_VERSION = "2.0.01.0.0";

	private final String PLUGIN_ID = "100015";
	private final String SDK_SERVER_NAME = "umeng";
	private boolean mDebug = false;
	private Context mContext = null;
	private boolean isLogined = false;
	private boolean isInited = false;
	private String sUid = "";
	private String userIDPrefix = "";
	private String userType = "";
	private InterfaceUser mUserAdapter = null;
	private InterfaceIAP mIAPAdapter = null;

	public UmengWrapper() {
	}

	private static UmengWrapper mInstance = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static UmengWrapper getInstance() {
		if (mInstance == null)
			mInstance = new UmengWrapper();
		return mInstance;
	}

	private static final String LOG_TAG = "UmengWrapper";

	/**
	 * If Log.d throws, the message is logged again at error level with the exception.
	 */
	protected void LogD(String msg) {
		try {
			Log.d(LOG_TAG, msg);
		} catch (Exception e) {
			LogE(msg, e);
		}
	}

	protected void LogE(String msg, Exception e) {
		if (null == e) {
			Log.e(LOG_TAG, msg);
		} else {
			Log.e(LOG_TAG, msg, e);
		}
	}

	/**
	 * Nothing in this class changes these fields. Every request therefore carries server name
	 * "umeng", r_userType "1" and empty strings for the rest.
	 */
	private String r_sdkserver_name = SDK_SERVER_NAME;
	private String r_token = "";
	private String r_refresh_token = "";
	private String r_pid = "";
	private String r_nickname = "";
	private String r_userType = "1";
	private String r_customData = "";
	private String r_login_time = "";
	private String r_sign = "";
	private String r_platform_sdk_data = "";
	private String r_ext1 = "";
	private String r_ext2 = "";
	private String r_ext3 = "";

	/**
	 * Every result path calls listener directly, so a non-null listener is a precondition here.
	 * Unlike KuaifaWrapper, there is no fallback to mUserAdapter.
	 */
	public void getAccessToken(final ILoginCallback listener) {
		Hashtable<String, String> getAccessTokenParams = UserWrapper.getAccessTokenInfo(r_sdkserver_name,
				r_token, r_refresh_token, r_pid, r_nickname, r_userType, r_customData, r_login_time,
				r_sign, r_platform_sdk_data, r_ext1, r_ext2, r_ext3);
		LogD("getAccessTokenParams:" + getAccessTokenParams.toString());
		UserWrapper.getAccessToken(mContext, getAccessTokenParams, new SdkHttpListener() {

			@Override
			public void onError() {
				isLogined = false;
				listener.onFailed(5, "getAccessToken onError");
			}

			@Override
			public void onResponse(String msg) {
				LogD("getAccessToken response:" + msg);
				LoginCallbackDataInfo loginCallbackDataInfo = UserWrapper.handlerLoginDataFromServer(msg);
				if (loginCallbackDataInfo != null) {
					isLogined = true;
					userIDPrefix = loginCallbackDataInfo.pid_prefix;
					userType = loginCallbackDataInfo.user_type;
					sUid = loginCallbackDataInfo.pid;
					// Success reports code 2 with the parsed data's string form. A null parse
					// result gives code 5.
					listener.onSuccessed(2, loginCallbackDataInfo.toString());
				} else {
					isLogined = false;
					listener.onFailed(5, "getAccessToken error");
				}
			}
		});

	}

	/**
	 * 获取当前Plugin的ID
	 */
	public String getPluginId(){
		return PLUGIN_ID;
	}

	/**
	 * 获取插件版本号。
	 */
	public String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public String getSDKServerName() {
		return SDK_SERVER_NAME;
	}

	public String getSDKVersion() {
		return SDK_VERSION;
	}

	public String getUserID() {
		return sUid;
	}

	public String getLoginUserType() {
		LogD("getLoginUserType() invoked! return: " + userType);
		return userType;
	}

	public String getUserIDPrefix() {
		LogD("getUserIDPrefix() invoked! return: " + userIDPrefix);
		return userIDPrefix;
	}

	/**
	 * Joins the prefix and the id, for example "u_" and "42" give "u_42". The result is empty
	 * before a successful reply.
	 */
	public String getUserIDWithPrefix() {
		LogD("getUserIDWithPrefix() invoked! return: " + getUserIDPrefix() + getUserID());
		return getUserIDPrefix() + getUserID();
	}

	/**-----------------------------------
	 * User功能接口
	 * ------------------------------------
	 */
	/**
	 * 登录游戏平台，带回调数据。
	 * 
	 * @param listener
	 *            登录回调方法。
	 */
	public void userLogin(final ILoginCallback listener) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
            public void run() {

			}
		});
	}

	/**
	 * 用户是否登录（渠道方已登录成功）。
	 * 
	 * @return 是否已登录。
	 */
	public boolean isLogined() {
		return isLogined;
	}
	
	/**-----------------------------------
	 * 公用接口
	 * ------------------------------------
	 */
	/**
	 * 初始化配置设置
	 */

	public boolean initSDK(Context context, Hashtable<String, String> cpInfo,
							final Object listener, final ILoginCallback loginCallback) {
		// The adapter is stored before the isInited check, so repeated calls can still register
		// the other adapter type. On both paths the method returns true.
		if (listener instanceof InterfaceUser) {
			mUserAdapter = (InterfaceUser) listener;
		} else if (listener instanceof InterfaceIAP) {
			mIAPAdapter = (InterfaceIAP) listener;
		}
		if (isInited) {
            return isInited;
        } else {
            isInited = true;
        }
		
		mContext = context;

		setActivityCallback();

		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
            public void run() {

			}
		});

		return isInited;
	}

	/**
	 * 是否已初始化
	 */
	public boolean isInited() {
		return isInited;
	}

	/**
	 * 检测网络
	 */
	public boolean networkReachable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			return info != null ? info.isAvailable() : false;
		} catch (Exception ex) {
			Log.e("getActiveNetworkInfo", ex.getMessage());
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Fun: 初始化并设置回调函数。
	 */
	protected void setActivityCallback() {
		// Registers a lifecycle callback in which every method is empty, so activity events reach
		// nothing in this class.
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
			}

			@Override
            public void onRestart() {
			}

			@Override
            public void onResume() {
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

}
