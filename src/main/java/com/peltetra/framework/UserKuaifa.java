/*
 * Implements InterfaceUser by handing each call to the KuaifaWrapper instance. The constructor
 * passes Wrapper.getDeveloperInfo() to configDeveloperInfo. That method, on the main thread, calls
 * initSDK with this object as the user adapter and a callback that turns the init result into
 * actionResult code 0 or 1. Login, exit and account switch post SDK calls to the main thread.
 * Their outcomes come back through KuaifaWrapper's SDK callbacks to UserWrapper.onActionResult
 * with this object as adapter. The ID getters read wrapper state, which is empty until an
 * access-token reply has been parsed.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class UserKuaifa implements InterfaceUser {
    private static final String LOG_TAG = "UserKuaifa";

    private Context mContext = null;
    /**
     * Holds this object; initSDK stores it as mUserAdapter, so every SDK user event is reported
     * against this instance.
     */
    private InterfaceUser mAdapter = null;

    /**-----------------------------------
     * 基本接口
     * ------------------------------------
     */
    /**
     * 构造函数。
     */
    public UserKuaifa(Context context) {
        mContext = context;
        mAdapter = this;
        //将接口适配层与框架层关联，以便回调
        configDeveloperInfo(Wrapper.getDeveloperInfo());
    }
    /**
     * SDK参数配置，并在主线程初始化SDK
     */
    private void configDeveloperInfo(final Hashtable<String, String> curCPInfo) {
        // The developer info must be non-null, because toString is called on it here before
        // anything else.
        LogD("configDeveloperInfo(" + curCPInfo.toString() + ")invoked!");
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The SDK's errorCode is dropped: success becomes code 0 and failure code 1, each
                // with the SDK message.
                ILoginCallback loginCallback = new ILoginCallback() {
                    @Override
                    public void onSuccessed(int errorCode, String msg) {
                        actionResult(0, msg);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        actionResult(1, msg);
                    }
                };
                // Passing this as the listener makes KuaifaWrapper store it as mUserAdapter;
                // KuaifaWrapper's own getInstance creates the wrapper if needed.
                KuaifaWrapper.getInstance().initSDK(mContext, curCPInfo, mAdapter, loginCallback);
            }
        });
    }

    protected void LogD(String msg) {
        try {
            Log.d(LOG_TAG, msg);
        } catch (Exception e) {
            LogE("LogD error", e);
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
	 * Fun: 判断API接口是否已在此类中实现。
	 * @param methodName 插件接口名称
	 * @return 接口是否实现
	 */
    @Override
    public boolean isSupportFunction(String methodName) {
    	LogD("isSupportFunction(" + methodName + ") invoked!");
    	//遍历所有方法，查看是否存在指定的方法
    	Method []tMethods = UserKuaifa.class.getMethods();
    	boolean result = false;
    	for (int i=0; i<tMethods.length; i++) {
    		if (tMethods[i].getName().equals(methodName)) {
    			result = true;
    			break;
    		}
    	}
    	return result;
    }

    /**-----------------------------------
     * SDK 基本流程
     * ------------------------------------
     */
    /**
     * 将结果回调给框架层
     * @param requestCode 结果码
     * @param msg 回调描述
     */
    public void actionResult(int requestCode, String msg) {
        LogD("actionResult( " + requestCode + ", " + msg + ") invoked!" );
        // Reports the code and message to the framework with this object as adapter.
        UserWrapper.onActionResult(mAdapter, requestCode, msg);
    }

    /**-----------------------------------
     * User功能接口
     * ------------------------------------
     */
    /**
     * 设置调试模式。
     * @param debug 是否调试模式。
     */
    @Override
    public void setDebugMode(boolean debug) {
        LogD("setDebugMode(" + debug + ") invoked!" +
                " it is not used.");
    }

    /**
     * 未使用。
     */
    @Override
    public void setGameUserInfo(GameUserInfo cpUserInfo) {
    }

    /**
     * 登录游戏平台。
     */
    @Override
    public void login() {
        LogD("login() invoked!");
        // KuaifaWrapper.userLogin starts the SDK login on the main thread. The outcome reaches the
        // framework from loginCallBack through getAccessToken, which reports to the adapter stored
        // at init.
        KuaifaWrapper.getInstance().userLogin(new ILoginCallback() {

            @Override
            public void onSuccessed(int code, String msg) {
                actionResult(code, msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                actionResult(code, msg);
            }
        });
    }

    /**
     * 用户是否登录（渠道方已登录成功）。
     * @return 是否已登录。
     */
    @Override
    public boolean isLogined() {
        LogD("isLogined() invoked!");
        // Reads the wrapper's flag, which only the access-token callbacks change.
        return KuaifaWrapper.getInstance().isLogined();
    }

    /**
     * Fun: 退出游戏，在显示退出界面前调用。
     */
    @Override
    public void exit() {
        LogD("exit() invoked!");
        PluginWrapper.runOnMainThread(new Runnable() {
			@Override
            public void run() {
				// getSDK is null until initialization has run. A confirmed exit in
				// exitGameCallBack finishes the activity and ends the process.
				KuaifaWrapper.getInstance().getSDK().Base.exitGame((Activity) mContext);
			}
        });
    }


    /**
     * Fun: 账号切换，注销当前账号，由游戏引擎机制适配。
     */
    @Override
	public void accountSwitch() {
		LogD("accountSwitch() invoked!");
        
        PluginWrapper.runOnMainThread(new Runnable() {
			@Override
            public void run() {
				// The SDK's logoutCallBack then reports code 15 on ret 1 and code 16 otherwise,
				// through this adapter.
				KuaifaWrapper.getInstance().getSDK().User.logout();
			}
        });
	}

    /** 
     * Fun: 获取插件SDK的ID号
     * @return 返回插件ID。
     */
    @Override
    public String getPluginId() {
        LogD("getPluginId() invoked!");
        return KuaifaWrapper.getInstance().getPluginId();
    }

    /**
     * Fun: 获取插件版本号。
     * @return 插件版本号。
     */
    @Override
    public String getPluginVersion() {
    	LogD("getPluginVersion() invoked!");
        return KuaifaWrapper.getInstance().getPluginVersion();
    }

    /** 
     * Fun: 获取插件对应SDK版本。
     * @return SDK版本号。
     */
    @Override
    public String getSDKVersion() {
    	LogD("getSDKVersion() invoked!");
        return KuaifaWrapper.getInstance().getSDKVersion();
    }

    /**
     * Fun: 获取用户ID（渠道SDK内部ID）。
     * @return 用户ID。 
     */
    @Override
    public String getUserID() {
    	LogD("getUserID() invoked!");
        return KuaifaWrapper.getInstance().getUserID();
    }

    @Override
    public String getLoginUserType() {
        // Empty until the wrapper has parsed an access-token reply.
        return KuaifaWrapper.getInstance().getLoginUserType();
    }

    /**
     * Fun: 获取用户id前缀
     */
    @Override
    public String getUserIDPrefix() {
        // Empty until an access-token reply has set the prefix in the wrapper.
        return KuaifaWrapper.getInstance().getUserIDPrefix();
    }

    @Override
    public String getUserIDWithPrefix() {
        // Prefix joined with user ID, for example "k_" and "123" give "k_123".
        return KuaifaWrapper.getInstance().getUserIDWithPrefix();
    }
}
