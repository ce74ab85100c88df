/*
 * Adapts the kit's ISDKKitCore calls to the NoxSDKPlatform channel SDK and to SDKKitStatisticSDK
 * through one process-wide instance. Each request method resets the shared response with
 * onInitResponse, records its request code in resFlag and starts an asynchronous call. The
 * listener later sets errorMsg and status and calls onResponse, which copies them into the head
 * and hands the response to the caller's callback. sHandler treats message 1 as the pay-order
 * reply, 2 as the order-status reply and 3 as the login token check. Login and pay need init to
 * have reached its success path first, because only that path assigns SDKKitStatisticSDKInstance.
 */
package com.velvevo.sdk.standard.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telvovex.sdk.NoxSDKPlatform;
import com.telvovex.sdk.export.entity.KSAppEntity;
import com.telvovex.sdk.export.entity.KSConsumeEntity;
import com.telvovex.sdk.export.entity.KSUserEntity;
import com.telvovex.sdk.export.listener.NoxEvent;
import com.telvovex.sdk.export.listener.OnConsumeListener;
import com.telvovex.sdk.export.listener.OnInitListener;
import com.telvovex.sdk.export.listener.OnLoginListener;
import com.telvovex.sdk.export.listener.OnLogoutListener;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.ISDKKitCore;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.utils.DialogUtil;
import com.solvimex.sdkkit.framework.channel.plugins.ChannelPlugin;
import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;
import com.sdkkit.gameplatform.statistic.util.C;
import com.sdkkit.gameplatform.statistic.util.InitListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKKitCore implements ISDKKitCore {

	private static SDKKitCore sdkinstance;
	Activity activity;
	// 定义登录参数
	Bundle loginBundle;
	String userid;
	// 定义支付参数
	Bundle payBundle;
	private ResponseHead head;
	private ResponseBody body;
	private SDKKitResponse response;
	/**
	 * Request code of the operation in progress. onResponse and onError write it into the head and
	 * pass it to the callback, so a listener that finishes after another request has started
	 * reports under the newer code.
	 */
	private int resFlag;
	ISDKKitCallBack payCallBack;
	ISDKKitCallBack loginCallBack;
	private ISDKKitCallBack logoutCallBack;
	private ISDKKitCallBack switchCallBack;
	private ISDKKitCallBack orderInfoCallBack;
	/**
	 * code, errorMsg and status are the pending result that onResponse copies into the head.
	 * onInitResponse does not reset them, so code keeps its last assigned value, and only the
	 * order-status reply assigns it.
	 */
	String code = "";
	String errorMsg = "";
	int status;
	// 渠道自有请求流程（LoginVerifyCallback、PayOrderCallback）使用
	boolean loginSucceeded;
	String payKitOrderId;
	ChannelPlugin payChannel;

	private String productName;
	private String coinName;
	private String gameName;
	private String roleName;
	private String serverId;
	private int amount;
	private SDKKitStatisticSDK SDKKitStatisticSDKInstance;

	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that first calls getInstance; that thread must have a Looper or construction throws.
	 */
	private Handler sHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			if (msg.what == 1) {
				// 生成渠道订单
				resFlag = 6;
				doRequest3PartPay(msg.arg1, msg.obj.toString());
			} else if (msg.what == 2) {// 获取订单回调
				// 处理订单查询结果
				resFlag = 16;
				JSONObject sJson;
				try {
					sJson = new JSONObject(msg.obj.toString());
					// Example: arg1 0 with data {"status":"0","desc":"ok"} gives code "0", message
					// "ok" and status 1; any other data.status gives status -1 with the same desc.
					if (msg.arg1 == 0)// 获取订单信息成功
					{
						String mStatus = sJson.getJSONObject("data").getString("status");
						String desc = sJson.getJSONObject("data").getString("desc");
						if (mStatus.equals("0")) {
							errorMsg = desc;
							code = mStatus;
							status = 1;
						} else {
							errorMsg = desc;
							code = mStatus;
							status = -1;
						}
						// extInfo is set before onResponse, which clears it again when status is
						// not 1, so only an order with data.status "0" keeps the data JSON.
						body.setExtInfo(sJson.getJSONObject("data").toString());
						onResponse(orderInfoCallBack);
					} else {
						String errMsg = sJson.getJSONObject("info").getString("errorinfo");
						errorMsg = errMsg;
						status = -1;
						onResponse(orderInfoCallBack);

					}
				} catch (JSONException e) {
					onError(e, orderInfoCallBack);
				}

			} else if (msg.what == 3)// OAuth验证回调处理
			{
				// For the token check, only openid and token are read here, because login already
				// put the user id and name into body. The callback is called directly, so the
				// head's code and requestCode are not set on this path.
				if (msg.arg1 == 0) {

					try {
						JSONObject dataObject = new JSONObject(((String) msg.obj));
						JSONObject respJSON = dataObject.getJSONObject("data");
						String openid = respJSON.getString("openid");
						String token = respJSON.getString("token");
						head.setStatus(1);
						head.setErrorMsg("登录并确认成功");
						body.setLoginAuthToken(token);
						body.setOpenId(openid);
						response.setHead(head);
						response.setBody(body);
						loginCallBack.onResponse(response, 1);
					} catch (JSONException e) {
						e.printStackTrace();
						head.setStatus(-1);
						head.setErrorMsg("登录异常");
						response.setHead(head);
						response.setBody(body);
						loginCallBack.onError(response, 1);
					}
				} else {
					head.setStatus(-1);
					head.setErrorMsg("登陆验证失败");
					response.setHead(head);
					response.setBody(body);
					loginCallBack.onResponse(response, 1);
				}
			}

		};
	};

	/**
	 * Creation is synchronized on the class so that concurrent first calls build a single
	 * instance.
	 */
	public static SDKKitCore getInstance() {
		synchronized (SDKKitCore.class) {
			if (sdkinstance == null) {
				sdkinstance = new SDKKitCore();
			}
		}
		return sdkinstance;
	}

	@Override
	@Deprecated
	public void setContext(Context mContext) {
		this.activity = (Activity) mContext;
	}

	/**
	 * Replaces response, head and body with new objects; a listener from an earlier request that
	 * finishes later writes into these new objects.
	 */
	private void onInitResponse() {
		response = new SDKKitResponse();
		head = new ResponseHead();
		body = new ResponseBody();
		body.setExtInfo(null);
	}

	private void onResponse(ISDKKitCallBack callBack) {
		head.setCode(code);
		head.setErrorMsg(errorMsg);
		head.setStatus(status);
		head.setRequestCode(resFlag);
		// Failure results never carry extInfo.
		if (status != 1) {
			body.setExtInfo(null);
		}
		response.setHead(head);
		response.setBody(body);
		callBack.onResponse(response, resFlag);
	}

	/**
	 * Reports through callBack.onError with status forced to -1 and the exception message, which
	 * can be null, as the error text; code is whatever value it last held.
	 */
	private void onError(Exception e, ISDKKitCallBack callBack) {
		head.setErrorMsg(e.getMessage());
		head.setRequestCode(resFlag);
		head.setCode(code);
		// The request code is the current resFlag.
		status = -1;
		head.setStatus(status);
		body.setExtInfo(null);
		response.setHead(head);
		response.setBody(body);
		callBack.onError(response, resFlag);
	}

	@Override
	public void appOnCreate(Context ctx, Bundle bundle) {

	}

	@Override
	public void appAttachBaseContext(Context ctx, Bundle bundle) {

	}

	@Override
	public void appOnTerminate(Context ctx, Bundle bundle) {

	}

	@Override
	public void init(final Activity mContext, final Bundle bundle, final ISDKKitCallBack callBack) {
		onInitResponse();
		try {
			this.activity = mContext;
			resFlag = 0;
			KSAppEntity appInfo = new KSAppEntity();
			// A null bundle throws here and is reported through onError with request code 0.
			appInfo.setAppId(bundle.getString("appId"));
			appInfo.setAppKey(bundle.getString("appKey"));
			NoxSDKPlatform.init(appInfo, activity, new OnInitListener() {

				@Override
				public void finish(NoxEvent<KSAppEntity> noxEvent) {
					// 1005 is the only success path. 1001 to 1004 and 1006 report -1 with their
					// own messages, and any other status returns without calling callBack.
					switch (noxEvent.getStatus()) {
					case 1001:
						errorMsg = "网络不可用";
						status = -1;
						onResponse(callBack);
						break;
					case 1002:
						errorMsg = "请求链接超时";
						status = -1;
						onResponse(callBack);
						break;
					case 1003:
						errorMsg = "SDK未初始化";
						status = -1;
						onResponse(callBack);
						break;
					case 1004:
						errorMsg = "SDK初始化失败";
						status = -1;
						onResponse(callBack);
						break;
					case 1005:
						// sdk初始化成功，注册登出回调函数
						NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {
							@Override
							public void finish(NoxEvent<KSUserEntity> noxEvent) {
								onInitResponse();
								resFlag = 3;
								errorMsg = "注销成功";
								status = 1;
								onResponse(callBack);
							}
						});

						// The statistic SDK starts only after the channel SDK succeeds, and init's
						// final callback comes from its onSuccess or onFailed, not from the
						// channel result.
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("gameType", bundle.getString("gameType"));
						params.put("cp", "nox");
						SDKKitStatisticSDKInstance = SDKKitStatisticSDK.getInstance();
						params.put("sdk_version", "2.0");
						
						SDKKitStatisticSDKInstance.init(activity, params, new InitListener() {
							@Override
							public void onSuccess() {
								SDKKitStatisticSDKInstance.doTmpUserSession();
								errorMsg = "我方SDK初始化成功了,亲";
								status = 1;
								onResponse(callBack);

							}

							@Override
							public void onFailed() {
								errorMsg = "我方SDK初始化失败了,亲";
								status = -1;
								onResponse(callBack);
							}
						});
						break;
					case 1006:
						errorMsg = "SDK初始化失败";
						status = -1;
						onResponse(callBack);
						break;
					default:
						break;
					}
				}
			});
		} catch (Exception e) {
			onError(e, callBack);
		}

	}

	@Override
	public void login(final Bundle bundle, final ISDKKitCallBack callBack) {
		onInitResponse();
		this.loginCallBack = callBack;
		this.loginBundle = bundle;
		resFlag = 1;
		NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {

			@Override
			public void finish(NoxEvent<KSUserEntity> noxEvent) {
				KSUserEntity user = noxEvent.getObject();
				// 登陆成功，可以进入游戏
				if (noxEvent.getStatus() == 0) {
					// 登录token认证
					JSONObject userObj = new JSONObject();
					// The user id fills both the id and the name. The token check then runs
					// through the statistic SDK, and its reply reaches sHandler as message 3.
					body.setLoginUserId(user.getUid());
					body.setLoginUserName(user.getUid());

					try {
						userObj.put("userid", user.getUid());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SDKKitStatisticSDKInstance.doOAuthToken(user.getUid(), userObj.toString(),
							new EventHandlerCallBack(sHandler));
				} else if (noxEvent.getStatus() == 1116) {
					// Every non-zero status, listed or not, reports -1 with the platform's
					// message; the branches differ only in which code they match.
					errorMsg = noxEvent.getMessage();
					status = -1;
					onResponse(callBack);

				} else if (noxEvent.getStatus() == 1003) {// sdk未初始化
					errorMsg = noxEvent.getMessage();
					status = -1;
					onResponse(callBack);
				} else if (noxEvent.getStatus() == 1004) {// sdk初始化失败
					errorMsg = noxEvent.getMessage();
					status = -1;
					onResponse(callBack);
				} else if (noxEvent.getStatus() == 1006) {

					errorMsg = noxEvent.getMessage();
					status = -1;
					onResponse(callBack);
				} else {
					errorMsg = noxEvent.getMessage();
					status = -1;
					onResponse(callBack);
				}
			}

		});

	}

	@Override
	@Deprecated
	public void switchAccount(Bundle bundle, ISDKKitCallBack callBack) {

	}

	@Override
	public void logout(Bundle bundle, final ISDKKitCallBack callBack) {
		onInitResponse();
		resFlag = 3;
		NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
			
			@Override
			public void finish(NoxEvent<KSUserEntity> noxEvent) {
				// Status 0 reports success; 1001, 1002, 1003 and 1202 report -1, and any other
				// status returns without calling callBack.
				switch (noxEvent.getStatus()) {
				case 0:
					errorMsg = "注销成功";
					status = 1;
					onResponse(callBack);
					break;
				case 1001:

					errorMsg = "注销失败";
					status = -1;
					onResponse(callBack);
					break;
				case 1002:

					errorMsg = "注销失败";
					status = -1;
					onResponse(callBack);
					break;
				case 1003:

					errorMsg = "注销失败";
					status = -1;
					onResponse(callBack);
					break;
				case 1202:

					errorMsg = "注销失败";
					status = -1;
					onResponse(callBack);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void pay(Bundle bundle, ISDKKitCallBack callBack) {
		// 开始支付
		onInitResponse();
		this.payBundle = bundle;
		resFlag = 6;
		payCallBack = callBack;
		// String values come from Bundle.getString, so missing keys become null; amount uses
		// getInt and becomes 0 when absent.
		String productId = bundle.getString("productid");
		String productNum = bundle.getString("product_num");
		String notifyurl = bundle.getString("notifyUri");
		String orderid = bundle.getString("appOrderId");
		String extinfo = bundle.getString("extInfo");
		productName = bundle.getString("productName");
		coinName = bundle.getString("coinname");
		roleName = bundle.getString("roleName");
		serverId = bundle.getString("serviceid");
		amount = bundle.getInt("amount");
		// The order reply reaches sHandler as message 1 and continues in doRequest3PartPay, which
		// reads payBundle and amount as they stand at that moment.
		SDKKitStatisticSDK.getInstance().doPostRechargeOrder(orderid, amount, serverId, productId, productNum,
				extinfo, notifyurl, new EventHandlerCallBack(sHandler));
	}

	@Override
	public void userCenter(Bundle bundle, ISDKKitCallBack callBack) {
		onInitResponse();
		// Only resets state and sets the request code; callBack is never called.
		resFlag = 7;

	}

	@Override
	public void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack) {
		onInitResponse();
		resFlag = 16;
		this.orderInfoCallBack = callBack;
		try {
			String orderId = bundle.getString("appOrderId");
			// A null or empty order id is rejected at once, without a network call.
			if (orderId == null || orderId.equals("")) {
				errorMsg = "订单号为空，请传入有效的订单号！";
				status = -1;
				onResponse(callBack);
			} else {
				SDKKitStatisticSDK.getInstance().doRechargeOrderStatus(orderId, new EventHandlerCallBack(sHandler));
			}
		} catch (Exception e) {
			onError(e, callBack);
		}
	}

	@Override
	public void exitGame(Activity mActivity, ISDKKitCallBack callBack) {
		resFlag = 8;
		// Shows the dialog on the activity stored by init or setContext; mActivity is not used.
		DialogUtil.showExitDialog(this.activity, callBack);
	}

	/**
	 * Takes the order-creation reply. With state 0 it reads data.order_number, records it and the
	 * amount in body, and opens the channel payment; otherwise it reports info.errorinfo. Any
	 * exception, including a missing field or an unset payBundle, goes to onError on payCallBack.
	 */
	protected void doRequest3PartPay(int state, String retJson) {
		try {
			JSONObject sJson = new JSONObject(retJson);
			if (state == 0) {
				// 生成厂商订单成功，获取厂商订单号
				String newOrderId = sJson.getJSONObject("data").getString("order_number");
				body.setPayKitOrderId(newOrderId);
				body.setPayOrderAmount(amount + "");
				KSConsumeEntity ksConsumeEntity = new KSConsumeEntity();
				ksConsumeEntity.setGoodsTitle(payBundle.getString("productName"));
				ksConsumeEntity.setGoodsDesc(payBundle.getString("productName"));
				ksConsumeEntity.setGoodsOrderId(newOrderId);
				// Coins are amount times 100 as a long, so amount 6 gives 600, and a large amount
				// cannot overflow int.
				ksConsumeEntity.setOrderCoin(amount * 100L);
				ksConsumeEntity.setNotifyUrl(SDKKitStatisticSDKInstance.sGenNotifyUrl());
				NoxSDKPlatform.getInstance().noxConsume(ksConsumeEntity, new OnConsumeListener() {

					@Override
					public void finish(NoxEvent<KSConsumeEntity> noxEvent) {
						// Only status 0 counts as paid; 1510, 1509, 1503 and every other status
						// report the same -1 failure.
						if(noxEvent.getStatus() == 0){
							errorMsg = "支付成功";
							status = 1;
							onResponse(payCallBack);
						}else if(noxEvent.getStatus() == 1510){
							errorMsg = "支付失败";
							status = -1;
							onResponse(payCallBack);
						}else if(noxEvent.getStatus() == 1509){
							errorMsg = "支付失败";
							status = -1;
							onResponse(payCallBack);
						}else if(noxEvent.getStatus() == 1503){
							errorMsg = "支付失败";
							status = -1;
							onResponse(payCallBack);
						}else{
							errorMsg = "支付失败";
							status = -1;
							onResponse(payCallBack);
						}
					}
				});
			} else {
				// 生成厂商订单号失败
				String errMsg = sJson.getJSONObject("info").getString("errorinfo");
				errorMsg = errMsg;
				status = -1;
				onResponse(payCallBack);
			}
		} catch (Exception e) {
			onError(e, payCallBack);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onResume() {
		// C.isActive records whether the front time was saved, so saveFrontTime runs once per
		// return to the foreground after onStop has cleared the flag.
		if (!C.isActive) {
			SDKKitStatisticSDK.getInstance().saveFrontTime();
			C.isActive = true;
		}
		NoxSDKPlatform.getInstance().noxResume();       
	}

	@Override
	public void onPause() {
		NoxSDKPlatform.getInstance().noxPause();     

	}

	@Override
	public void onStop() {
		// Saves the back time and clears the flag only when isAppOnForeground reports false.
		if (!SDKKitStatisticSDK.getInstance().isAppOnForeground()) {
			SDKKitStatisticSDK.getInstance().saveBackTime();
			C.isActive = false;
		}
	}

	@Override
	public void onDestroy() {
		NoxSDKPlatform.getInstance().noxDestroy(); 
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onSaveInstanceState(Bundle bundle, ISDKKitCallBack callBack) {

	}

}
