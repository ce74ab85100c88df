/*
 * Stand-in for the SDKKit statistics and order SDK (not served by any registry), run in-process:
 * it checks the OAuth user against its temporary session, creates and keeps orders, answers their
 * status and records front/back times. Each answer goes to EventHandlerCallBack with what 1 (pay
 * order), 2 (order status) or 3 (token check) and state 0 on success.
 */
package com.sdkkit.gameplatform.statistic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.sdkkit.gameplatform.statistic.util.InitListener;
import com.solvimex.sdkkit.framework.util.MetaDataUtil;
import com.velvevo.sdk.standard.core.EventHandlerCallBack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKKitStatisticSDK {

    private static SDKKitStatisticSDK instance;
    private final AtomicInteger sequence = new AtomicInteger(1);
    /** appOrderId -> the order as the status query answers it. */
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private Activity activity;
    private String gameType;
    private String tmpSession;
    public long frontTime;
    public long backTime;

    public static synchronized SDKKitStatisticSDK getInstance() {
        if (instance == null) {
            instance = new SDKKitStatisticSDK();
        }
        return instance;
    }

    public void init(Activity activity, Map<String, Object> params, InitListener listener) {
        this.activity = activity;
        Object type = params.get("gameType");
        gameType = type == null ? "" : type.toString();
        if (gameType.isEmpty()) {
            listener.onFailed();
        } else {
            listener.onSuccess();
        }
    }

    public void doTmpUserSession() {
        tmpSession = "tmp" + gameType + "_" + sequence.getAndIncrement();
    }

    public void doOAuthToken(String uid, String userJson, EventHandlerCallBack callBack) {
        try {
            String userId = new JSONObject(userJson).optString("userid");
            if (tmpSession == null || uid == null || uid.isEmpty() || !uid.equals(userId)) {
                callBack.onEvent(3, 1, failure("用户验证失败"));
                return;
            }
            JSONObject data = new JSONObject();
            data.put("openid", "kk" + uid);
            data.put("token", Integer.toHexString((tmpSession + uid).hashCode()));
            callBack.onEvent(3, 0, new JSONObject().put("data", data).toString());
        } catch (JSONException e) {
            callBack.onEvent(3, 1, failure("用户信息格式错误"));
        }
    }

    public void doPostRechargeOrder(String appOrderId, int amount, String serverId, String productId,
            String productNum, String extInfo, String notifyUrl, EventHandlerCallBack callBack) {
        if (appOrderId == null || appOrderId.isEmpty() || amount <= 0) {
            callBack.onEvent(1, 1, failure("订单参数错误"));
            return;
        }
        try {
            JSONObject order = new JSONObject();
            order.put("order_number", "KK" + gameType + sequence.getAndIncrement());
            order.put("amount", amount);
            order.put("status", "0");
            order.put("desc", "订单已生成");
            orders.put(appOrderId, order);
            callBack.onEvent(1, 0, new JSONObject().put("data", order).toString());
        } catch (JSONException e) {
            callBack.onEvent(1, 1, failure(e.getMessage()));
        }
    }

    public void doRechargeOrderStatus(String appOrderId, EventHandlerCallBack callBack) {
        JSONObject order = orders.get(appOrderId);
        if (order == null) {
            callBack.onEvent(2, 1, failure("订单不存在"));
        } else {
            callBack.onEvent(2, 0, "{\"data\":" + order + "}");
        }
    }

    /** Where the channel reports a payment: the SDKKit server's notify action. */
    public String sGenNotifyUrl() {
        return MetaDataUtil.getValue(activity, "sdkkit_base_url") + "notify";
    }

    public void saveFrontTime() {
        frontTime = System.currentTimeMillis();
    }

    public void saveBackTime() {
        backTime = System.currentTimeMillis();
    }

    public boolean isAppOnForeground() {
        if (activity == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(activity.getPackageName())
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String failure(String errorInfo) {
        return "{\"info\":{\"result\":1,\"errorinfo\":\"" + errorInfo + "\"}}";
    }
}
