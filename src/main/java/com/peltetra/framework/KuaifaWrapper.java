/*
 * Connects the HJRSDKKitPlateformCore SDK to the framework's user and IAP adapters through one
 * lazily created shared instance. initSDK stores the adapter, registers lifecycle forwarding, and
 * on the main thread creates the SDK object with a callback. That callback's loginCallBack stores
 * the returned id and token, then calls getAccessToken. getAccessToken sends the r_ fields through
 * UserWrapper and, when the reply parses, fills sUid, userIDPrefix and userType for the getters.
 * Logout, pay and exit results are passed on as numeric codes to UserWrapper.onActionResult or
 * IAPWrapper.onPayResult. initSDK must run first, because getSDK returns null until its
 * main-thread runnable has run.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.solvimex.sdkkit.framework.mw.openapi.HJRSDKKitPlateformCore;
import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.peltetra.Util.SdkHttpListener;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaifaWrapper {
    private final String SDK_VERSION = "1.0.0";
    private final String PLUGIN_VERSION = "2.0.01.0.0";

    private final String PLUGIN_ID = "600016";
    private final String SDK_SERVER_NAME = "kuaifa";
    private boolean mDebug = false;
    private Context mContext = null;
    private boolean isLogined = false;
    private boolean isInited = false;
    private String sUid = "";
    private String userIDPrefix = "";
    private String userType = "";
    /**
     * Each initSDK call sets at most one of these two, chosen by the listener's type, so either
     * may stay null. The SDK callbacks pass them as they stand to UserWrapper and IAPWrapper.
     */
    private InterfaceUser mUserAdapter = null;
    private InterfaceIAP mIAPAdapter = null;
    /**
     * Null until the runnable posted by initSDK has run on the main thread. The lifecycle
     * forwarding checks for null, but getSDK callers do not.
     */
    private HJRSDKKitPlateformCore mSdkobj;
    /**
     * Set in loginCallBack from the SDK's account-switch flag. The access-token reply reads it to
     * choose between code 15 with a JSON payload and code 2.
     */
    private boolean mIsSwitch;

    public KuaifaWrapper() {
    }

    private static KuaifaWrapper mInstance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards. UserKuaifa
     * reaches the wrapper only through this method.
     */
    public static KuaifaWrapper getInstance() {
        if (mInstance == null)
            mInstance = new KuaifaWrapper();
        return mInstance;
    }

    private static final String LOG_TAG = "KuaifaWrapper";

    /**
     * If Log.d throws, the message is logged again at error level together with the exception.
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
     * These fields are the parameters of the access-token request. In this class only
     * loginCallBack changes any of them (r_pid and r_token), so the rest keep these defaults, for
     * example r_userType "1".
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
     * Builds a Hashtable from the thirteen r_ fields and sends it with the stored context. The
     * result arrives later through the SdkHttpListener. A null listener, as passed from
     * loginCallBack, sends errors to mUserAdapter instead.
     */
    public void getAccessToken(final ILoginCallback listener) {
        Hashtable<String, String> getAccessTokenParams = UserWrapper.getAccessTokenInfo(r_sdkserver_name, r_token, r_refresh_token, r_pid, r_nickname, r_userType, r_customData, r_login_time, r_sign, r_platform_sdk_data, r_ext1, r_ext2, r_ext3);
        LogD("getAccessTokenParams:" + getAccessTokenParams.toString());
        UserWrapper.getAccessToken(mContext, getAccessTokenParams, new SdkHttpListener() {

            @Override
            public void onError() {
                // A transport error clears the login flag and reports code 5, either to the
                // listener or to the user adapter.
                isLogined = false;
                if (listener != null) {
                    listener.onFailed(5, "getAccessToken onError");
                } else {
                    UserWrapper.onActionResult(mUserAdapter, 5, "getAccessToken onError");
                }
            }

            @Override
            public void onResponse(String msg) {
                LogD("getAccessToken response:" + msg);
                // A null result means the reply could not be used; the else branch then clears the
                // login flag and reports code 5.
                LoginCallbackDataInfo loginCallbackDataInfo = UserWrapper.handlerLoginDataFromServer(msg);
                if (loginCallbackDataInfo != null) {
                    isLogined = true;
                    userIDPrefix = loginCallbackDataInfo.pid_prefix;
                    userType = loginCallbackDataInfo.user_type;
                    sUid = loginCallbackDataInfo.pid;
                    // After an account switch, code 15 carries a JSON object with pid, pid_prefix
                    // and type. The return skips the code 2 report. Example: pid "123", prefix
                    // "k_" and type "1" become those three keys.
                    if (mIsSwitch) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("pid", sUid);
                            object.put("pid_prefix", userIDPrefix);
                            object.put("type", userType);
                            UserWrapper.onActionResult(mUserAdapter, 15, object.toString());
                            return;
                        } catch (JSONException e) {
                            // If building the JSON fails, code 16 is reported and execution
                            // continues past the if, so code 2 is also sent.
                            e.printStackTrace();
                            UserWrapper.onActionResult(mUserAdapter, 16, "");
                        }
                    }
                    UserWrapper.onActionResult(mUserAdapter, 2, loginCallbackDataInfo.toString());
                } else {
                    isLogined = false;
                    UserWrapper.onActionResult(mUserAdapter, 5, "getAccessToken error");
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

    /**-----------------------------------
     * 获取sdk相关变量
     * ------------------------------------
     */

    /**
     * Fun: 获取SDK对象。
     *
     * @return SDK对象
     */
    public HJRSDKKitPlateformCore getSDK() {
        // Returns null until initSDK's main-thread runnable has created the SDK object.
        return mSdkobj;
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
     * Joins the prefix and the id, for example "k_" and "123" give "k_123". The result is empty
     * until an access-token reply has been parsed.
     */
    public String getUserIDWithPrefix() {
        LogD("getUserIDWithPrefix() invoked! return: " + getUserIDPrefix() + getUserID());
        return getUserIDPrefix() + getUserID();
    }


    /**-----------------------------------
     * SDK 基本流程
     * ------------------------------------
     */

    /**
     * 初始化。
     */
    public void initSDK(Context context,
                        final Hashtable<String, String> curCPInfo, final Object listener,
                        final ILoginCallback loginCallback) {
        // The adapter is stored before the isInited check. A later call with an IAP adapter
        // therefore still registers it, then returns early with onSuccessed(0, "").
        if (listener instanceof InterfaceUser) {
            mUserAdapter = (InterfaceUser) listener;
        } else if (listener instanceof InterfaceIAP) {
            mIAPAdapter = (InterfaceIAP) listener;
        }

        // isInited becomes true before the SDK reports its result. A second call made while
        // initialization is still pending also gets success at once.
        if (isInited) {
            loginCallback.onSuccessed(0, "");
            return;
        }
        isInited = true;
        mContext = context;
        mIsSwitch = false;

        // Forwarding is registered before mSdkobj exists; each forwarded event checks mSdkobj for
        // null.
        setActivityCallback();

        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // mContext must be an Activity, because it is cast here and again in the exit
                // callback.
                mSdkobj = HJRSDKKitPlateformCore.initHJRPlateform((Activity) mContext,
                        new HJRSDKKitPlateformCallBack() {

                            @Override
                            public void initCallBack(int ret, String msg) {
                                LogD("initCallBack( " + ret + ", " + msg + " ) invoked!");
                                // Only ret 1 keeps isInited true. Any other value resets it, so a
                                // later initSDK call runs initialization again.
                                switch (ret) {
                                    case 1:
                                        isInited = true;
                                        loginCallback.onSuccessed(0, "");
                                        break;
                                    case 0:
                                    default:
                                        isInited = false;
                                        loginCallback.onFailed(0, "");
                                }
                            }

                            @Override
                            public void loginCallBack(String appId, String hjrid, String token, String redirect_content,
                                                      boolean isSwichAccount, int ret, String msg) {
                                LogD("loginCallBack( " + isSwichAccount + ", " + ret + ", " + msg + " ) invoked!");

                                // On ret 1 the SDK's hjrid and token become r_pid and r_token.
                                // Both branches call getAccessToken(null) and differ only in the
                                // mIsSwitch value they set, so the result goes to mUserAdapter.
                                switch (ret) {
                                    case 1:
                                        r_pid = hjrid;
                                        r_token = token;
                                        if (isSwichAccount) {
                                            mIsSwitch = true;
                                            getAccessToken(null);
                                        } else {
                                            mIsSwitch = false;
                                            getAccessToken(null);
                                        }
                                        break;
                                    case 0:
                                    default:
                                        // Any other login result reports code 5 with the SDK's
                                        // message.
                                        UserWrapper.onActionResult(mUserAdapter, 5, msg);
                                        break;
                                }
                            }

                            @Override
                            public void logoutCallBack(int ret, String msg) {
                                LogD("logoutCallBack( " + ret + ", " + msg + " ) invoked!");

                                // Logout ret 1 maps to code 15 with an empty message; every other
                                // value maps to 16.
                                switch (ret) {
                                    case 1:
                                        UserWrapper.onActionResult(mUserAdapter, 15, "");
                                        break;
                                    case 0:

                                    default:
                                        UserWrapper.onActionResult(mUserAdapter, 16, "");
                                        break;
                                }
                            }

                            @Override
                            public void payCallBack(String orderId, int ret, String msg) {
                                LogD("payCallBack( " + ret + ", " + msg + " ) invoked!");

                                // Pay ret 1 maps to onPayResult code 0 and anything else to 1.
                                // mIAPAdapter is null unless an IAP adapter was passed to initSDK.
                                switch (ret) {
                                    case 1:
                                        IAPWrapper.onPayResult(mIAPAdapter,
                                                0, msg);
                                        break;
                                    case 0:

                                    default:
                                        IAPWrapper.onPayResult(mIAPAdapter,
                                                1, msg);
                                        break;
                                }
                            }

                            // Push and order-result events are received but ignored.
                            @Override
                            public void pushReceiveCallBack(int ret, String msg) {
                            }

                            @Override
                            public void getOrderResultCallBack(String orderInfo, int ret, String msg) {

                            }

                            @Override
                            public void exitGameCallBack(int ret, String msg) {
                                LogD("exitGameCallBack( " + ret + ", " + msg + " ) invoked!");
                                switch (ret) {
                                    // On ret 1 the activity is finished and System.exit(0) ends
                                    // the process. Any other value leaves the game running.
                                    case 1:
                                        ((Activity) mContext).finish();
                                        System.exit(0);
                                        break;
                                    case 0:
                                    default:
                                        break;
                                }
                            }
                        });
            }
        });
    }

    /**
     * 是否已初始化
     */
    public boolean isInited() {
        return isInited;
    }

    /**-----------------------------------
     * User功能接口
     * ------------------------------------
     */
    /**
     * 登录游戏平台，带回调数据。
     *
     * @param listener 登录回调方法。
     */
    public void userLogin(final ILoginCallback listener) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getSDK().User.login((Activity) mContext);
            }
        });
    }

    /**
     * 用户是否登录（渠道方已登录成功）。
     *
     * @return 是否已登录。
     */
    public boolean isLogined() {
        // Only the access-token callbacks change this flag; the logout callback leaves it as it
        // is.
        return isLogined;
    }

    /**
     * 检测网络
     */
    public boolean networkReachable(Context context) {
        // Returns true only when an active network exists and reports itself available. A null
        // NetworkInfo or any exception gives false.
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
        // Resume, stop, save-state, pause, new-intent, configuration and destroy events go to
        // mSdkobj.LifeCycle once the SDK exists. The other events do nothing.
        PluginWrapper.setActivityCallback(new IActivityCallback() {
            @Override
            public void onResume() {
                if (null != mSdkobj) {
                    mSdkobj.LifeCycle.onResume();
                }
            }

            @Override
            public void onStop() {
                if (null != mSdkobj) {
                    mSdkobj.LifeCycle.onStop();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                LogD("onSaveInstanceState()");
                if (null != mSdkobj) {
                    mSdkobj.LifeCycle.onSaveInstanceState(outState);
                }

            }

            @Override
            public void onRestart() {
            }

            @Override
            public void onPause() {
                if (null != mSdkobj) {
                    mSdkobj.LifeCycle.onPause();
                }
            }

            @Override
            public void onNewIntent(Intent intent) {
                if (null != mSdkobj) {
                    mSdkobj.LifeCycle.onNewIntent(intent);
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                LogD("onConfigurationChanged()");
                if (null != mSdkobj) {
                    mSdkobj.LifeCycle.onConfigurationChanged(newConfig);
                }
            }

            @Override
            public void onDestroy() {
                if (null != mSdkobj) {
                    mSdkobj.LifeCycle.onDestroy();
                }
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }
        });
    }
}
