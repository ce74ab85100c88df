/*
 * Stand-in for the Nox channel SDK's platform (sign-in and billing service, not served by any
 * registry and not rebuilt here). init checks the app settings; login signs in the account a
 * caller set with setAccount, else fails; consume answers unpaid unless a test's own call sets
 * setPaid(true); the activity lifecycle calls are kept in lifecycle.
 */
package com.telvovex.sdk;

import android.app.Activity;

import com.telvovex.sdk.export.entity.KSAppEntity;
import com.telvovex.sdk.export.entity.KSConsumeEntity;
import com.telvovex.sdk.export.entity.KSUserEntity;
import com.telvovex.sdk.export.listener.NoxEvent;
import com.telvovex.sdk.export.listener.OnConsumeListener;
import com.telvovex.sdk.export.listener.OnInitListener;
import com.telvovex.sdk.export.listener.OnLoginListener;
import com.telvovex.sdk.export.listener.OnLogoutListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NoxSDKPlatform {

    private static NoxSDKPlatform instance;
    private static String account;
    private static boolean paid;
    public static final List<String> lifecycle = new CopyOnWriteArrayList<>();

    private boolean inited;
    private KSUserEntity user;
    private OnLogoutListener logoutListener;

    public static synchronized NoxSDKPlatform getInstance() {
        if (instance == null) {
            instance = new NoxSDKPlatform();
        }
        return instance;
    }

    /** The account the next login signs in; null signs in nobody. */
    public static void setAccount(String uid) {
        account = uid;
    }

    /** Whether the next purchases are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void init(KSAppEntity appInfo, Activity activity, OnInitListener listener) {
        NoxSDKPlatform platform = getInstance();
        platform.inited = activity != null && !isEmpty(appInfo.getAppId()) && !isEmpty(appInfo.getAppKey());
        platform.user = null;
        listener.finish(platform.inited ? new NoxEvent<>(1005, "初始化成功", appInfo)
                : new NoxEvent<>(1004, "appId或appKey无效", appInfo));
    }

    public void registerLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void noxLogin(OnLoginListener listener) {
        if (!inited) {
            listener.finish(new NoxEvent<KSUserEntity>(1003, "SDK未初始化", null));
        } else if (isEmpty(account)) {
            listener.finish(new NoxEvent<KSUserEntity>(1116, "用户取消登录", null));
        } else {
            user = new KSUserEntity(account);
            listener.finish(new NoxEvent<>(0, "登录成功", user));
        }
    }

    public void noxLogout(OnLogoutListener listener) {
        if (!inited) {
            listener.finish(new NoxEvent<KSUserEntity>(1003, "SDK未初始化", null));
        } else if (user == null) {
            listener.finish(new NoxEvent<KSUserEntity>(1202, "用户未登录", null));
        } else {
            KSUserEntity old = user;
            user = null;
            listener.finish(new NoxEvent<>(0, "注销成功", old));
        }
    }

    public void noxConsume(KSConsumeEntity consume, OnConsumeListener listener) {
        if (!inited) {
            listener.finish(new NoxEvent<>(1003, "SDK未初始化", consume));
        } else if (user == null) {
            listener.finish(new NoxEvent<>(1503, "用户未登录", consume));
        } else if (!paid || consume.getOrderCoin() <= 0) {
            listener.finish(new NoxEvent<>(1510, "支付未完成", consume));
        } else {
            listener.finish(new NoxEvent<>(0, "支付成功", consume));
        }
    }

    public void noxResume() {
        lifecycle.add("resume");
    }

    public void noxPause() {
        lifecycle.add("pause");
    }

    public void noxDestroy() {
        lifecycle.add("destroy");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
