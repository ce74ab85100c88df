/*
 * initHJRPlateform builds the instance, stores the SDKKit server address and requests a session.
 * It then initialises the channel core with the instance itself as listener, so every later answer
 * arrives in onResponse or onError. User, Pay, Base and LifeCycle pass calls straight to the core,
 * and Collections posts game data to the SDKKit server. onError forces status -1 and reuses
 * onResponse, so failures reach the game as ret 0. isSwitchAccount is the only mutable state
 * carried between requests.
 */
package com.solvimex.sdkkit.framework.mw.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.channel.http.HttpInvokeHelper;
import com.solvimex.sdkkit.framework.channel.http.ResultCallback;
import com.solvimex.sdkkit.framework.channel.plugins.PluginConfig;
import com.solvimex.sdkkit.framework.mw.entity.DataTypes;
import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;
import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.framework.util.HLog;
import com.solvimex.sdkkit.framework.util.MetaDataUtil;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.ISDKKitCore;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.core.SDKKitCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The game's entry to the SDKKit platform. It drives the channel adapter and turns its answers,
 * told apart by request code, into HJRSDKKitPlateformCallBack calls with ret 1 for status 1 and 0
 * otherwise. A login after a successful logout is reported as an account switch.
 */
public class HJRSDKKitPlateformCore implements ISDKKitCallBack {

	private static final String TAG = "HJRSDKKitPlateformCore";

	private final Activity activity;
	private final HJRSDKKitPlateformCallBack callBack;
	private final ISDKKitCore kitCore = SDKKitCore.getInstance();
	private final String appId;
	/**
	 * A successful logout (code 3) sets this flag and the next successful login (code 1) clears
	 * it; a failed login leaves it set.
	 */
	private boolean isSwitchAccount = false;

	public final User User = new User();
	public final Pay Pay = new Pay();
	public final Base Base = new Base();
	public final Collections Collections = new Collections();
	public final LifeCycle LifeCycle = new LifeCycle();

	private HJRSDKKitPlateformCore(Activity activity, HJRSDKKitPlateformCallBack callBack) {
		this.activity = activity;
		this.callBack = callBack;
		// appId is read once here and passed to every login callback.
		this.appId = MetaDataUtil.getValues(activity)[0];
	}

	/**
	 * Asks the SDKKit server for a session and initialises the channel adapter with the appId,
	 * appKey and gameType settings; the outcome comes back through initCallBack.
	 */
	public static HJRSDKKitPlateformCore initHJRPlateform(Activity activity, HJRSDKKitPlateformCallBack callBack) {
		HJRSDKKitPlateformCore core = new HJRSDKKitPlateformCore(activity, callBack);
		// When sdkkit_base_url is absent, BASE_URL becomes the empty string, because
		// MetaDataUtil.getValue returns "" in that case.
		PluginConfig.BASE_URL = MetaDataUtil.getValue(activity, "sdkkit_base_url");
		// The session reply goes to LogCallback, which only logs it.
		HttpInvokeHelper.getInstance(activity).sendRequest(PluginConfig.SESSION_ACTION, new LogCallback("session"));

		String[] values = MetaDataUtil.getValues(activity);
		Bundle bundle = new Bundle();
		bundle.putString("appId", values[0]);
		bundle.putString("appKey", values[1]);
		bundle.putString("gameType", MetaDataUtil.getValue(activity, "gameType"));
		// The outcome arrives in onResponse as request code 0 and goes on to initCallBack.
		core.kitCore.init(activity, bundle, core);
		return core;
	}

	@Override
	public void onResponse(SDKKitResponse response, int requestCode) {
		// Only status 1 counts as success, so status 0, status 2 and the -1 set by onError all
		// give ret 0.
		int ret = response.getHead().getStatus() == 1 ? 1 : 0;
		String msg = response.getHead().getErrorMsg();
		ResponseBody body = response.getBody();
		HLog.i(TAG, "onResponse(" + requestCode + ", " + ret + ", " + msg + ")");
		switch (requestCode) {
		case 0:
			callBack.initCallBack(ret, msg);
			break;
		case 1:
			// The flag is captured before it is cleared. After a successful logout, the first
			// successful login reports switched as true and the next one reports false.
			boolean switched = isSwitchAccount;
			if (ret == 1) {
				isSwitchAccount = false;
			}
			// The body is read even for a failed login, so the core's response must carry a
			// non-null body for every login answer.
			callBack.loginCallBack(appId, body.getOpenId(), body.getLoginAuthToken(), "", switched, ret, msg);
			break;
		case 3:
			if (ret == 1) {
				isSwitchAccount = true;
			}
			callBack.logoutCallBack(ret, msg);
			break;
		case 6:
			callBack.payCallBack(body.getPayKitOrderId(), ret, msg);
			break;
		case 8:
			callBack.exitGameCallBack(ret, msg);
			break;
		// Code 16 hands the body's ext info to the game as the order result.
		case 16:
			callBack.getOrderResultCallBack(body.getExtInfo(), ret, msg);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(SDKKitResponse response, int requestCode) {
		// Setting status -1 before delegating sends every error through the same switch as ret 0;
		// this changes the caller's response object.
		response.getHead().setStatus(-1);
		onResponse(response, requestCode);
	}

	public class User {
		public void login(Activity activity) {
			kitCore.login(new Bundle(), HJRSDKKitPlateformCore.this);
		}

		public void logout() {
			kitCore.logout(new Bundle(), HJRSDKKitPlateformCore.this);
		}
	}

	public class Pay {
		public void pay(ParamsContainer pc) {
			kitCore.pay(pc.getBundle(), HJRSDKKitPlateformCore.this);
		}
	}

	public class Base {
		public void exitGame(Activity activity) {
			kitCore.exitGame(activity, HJRSDKKitPlateformCore.this);
		}
	}

	public class Collections {
		/**
		 * Reports game data to the SDKKit server with the current session.
		 */
		public void onDatas(DataTypes type, ParamsContainer pc) {
			// The parameters are the data type name under datatype plus every bundle entry.
			// DATA_PAY gives "DATA_PAY", and a bundle key named datatype would overwrite it, since
			// it is put later.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("datatype", type.name());
			Bundle bundle = pc.getBundle();
			for (String key : bundle.keySet()) {
				params.put(key, bundle.get(key));
			}
			HttpInvokeHelper.getInstance(activity).sendRequestWithParams(PluginConfig.REPORT_ACTION, params,
					new LogCallback(type.name()));
		}
	}

	public class LifeCycle {
		public void onResume() {
			kitCore.onResume();
		}

		public void onPause() {
			kitCore.onPause();
		}

		public void onStop() {
			kitCore.onStop();
		}

		public void onDestroy() {
			kitCore.onDestroy();
		}

		public void onNewIntent(Intent intent) {
			kitCore.onNewIntent(intent);
		}

		public void onConfigurationChanged(Configuration newConfig) {
			kitCore.onConfigurationChanged(newConfig);
		}

		public void onSaveInstanceState(Bundle outState) {
			kitCore.onSaveInstanceState(outState, HJRSDKKitPlateformCore.this);
		}
	}

	/**
	 * Serves both the session request and the data reports; it only logs the reply, which is null
	 * on failure.
	 */
	private static final class LogCallback implements ResultCallback {
		private final String request;

		LogCallback(String request) {
			this.request = request;
		}

		@Override
		public void onResult(JSONObject resp) {
			HLog.i(TAG, request + " result: " + resp);
		}
	}
}
