/*
 * Handles in-app purchase for the Umeng channel through UmengWrapper, in the same order of steps
 * as the Kuaifa flow. The constructor queues SDK init on the main thread and reports code 6 if
 * initSDK returns false, while the login callback reports 5 or 6. payForProduct checks init,
 * network and login on the main thread. getPayOrderId normalizes price and count and requests an
 * order id over HTTP, and a parsed response stores the id and calls payInSDK. Here EXT is optional
 * and the product fields reach the server unchanged.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import com.peltetra.Util.SdkHttpListener;

import java.text.DecimalFormat;
import java.util.Hashtable;

public class IAPOnlineUmeng implements InterfaceIAP {

	private static final String LOG_TAG = "IAPOnlineUmeng";

	private Context mContext;
	/**
	 * Always this object, so callbacks in anonymous classes can hand the plugin to the wrappers.
	 */
	private InterfaceIAP mAdapter;

	private String mOrderId;

	protected void LogD(String msg) {
		try {
			Log.d(LOG_TAG, msg);
		} catch (Exception e) {
			LogE("LogD error", e);
		}
	}

	protected void LogE(String msg, Exception e) {
		if (e == null) {
			Log.e(LOG_TAG, msg);
		} else {
			Log.e(LOG_TAG, msg, e);
		}
	}

	public IAPOnlineUmeng(Context context) {
		mContext = context;
		mAdapter = this;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	private void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("configDeveloperInfo(" + cpInfo.toString() + ")invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				ILoginCallback callback = new ILoginCallback() {
					@Override
					public void onSuccessed(int code, String response) {
						payResult(5, response);
					}

					@Override
					public void onFailed(int code, String response) {
						payResult(6, response);
					}
				};
				// A false return reports code 6 with the text "initSDK false".
				boolean initOK = UmengWrapper.getInstance().initSDK(mContext,
						cpInfo, mAdapter, callback);
				if (!initOK) {
					payResult(6, "initSDK false");
				}
			}
		});
	}

	private void getPayOrderId(Hashtable<String, String> cpInfo) {
		String productId = cpInfo.get("Product_Id");
		String productName = cpInfo.get("Product_Name");
		String productPrice = cpInfo.get("Product_Price");
		String productCount = cpInfo.get("Product_Count");
		String roleId = cpInfo.get("Role_Id");
		String roleName = cpInfo.get("Role_Name");
		String serverId = cpInfo.get("Server_Id");
		String productType = cpInfo.get("Product_Type");
		String coinNum = cpInfo.get("Coin_Num");
		String ext = cpInfo.get("EXT");
		if (productId != null && productName != null && productPrice != null
				&& productCount != null && roleId != null && roleName != null
				&& serverId != null) {
			// A missing EXT becomes an empty string, and that value is written back into cpInfo
			// and sent to the order server.
			if (ext == null) {
				ext = "";
			}

			// Count and price are parsed without a catch, so a non-numeric value throws
			// NumberFormatException out of the main-thread runnable instead of reporting a code. A
			// count below 1 becomes 1 and a unit price below 0.01 becomes 0.01 before they are
			// multiplied, e.g. "0" and "0" give 0.01 × 1.
			int countInt = Integer.parseInt(productCount);
			if (countInt < 1) {
				countInt = 1;
			}
			float priceF = Float.parseFloat(productPrice);
			if (priceF < 0.01f) {
				priceF = 0.01f;
			}
			priceF *= countInt;

			// Without explicit symbols the format follows the default locale, so the separator can
			// be a comma, e.g. 1.5 gives "1,50" in a German locale.
			DecimalFormat df = new DecimalFormat("0.00");
			productPrice = df.format(priceF);

			productCount = String.valueOf(countInt);

			cpInfo.put("Product_Price", productPrice);
			cpInfo.put("Product_Count", productCount);
			cpInfo.put("EXT", ext);

			// The request uses the game's own product id and name unchanged, with the Umeng user
			// id.
			Hashtable<String, String> requestData = IAPWrapper
					.formatPayRequestData(productPrice, roleId, serverId,
							UmengWrapper.getInstance().getUserID(), productId,
							productName, coinNum, productType, productCount,
							ext);
			requestData.put(
					"r_order_url",
					Wrapper.getSDKParm_r_order_url(UmengWrapper.getInstance()
							.getSDKServerName()));

			// A response the wrapper cannot parse and a transport error both report code 1. Only a
			// parsed response stores the order id and calls payInSDK.
			IAPWrapper.getPayOrderId(mContext, requestData,
					new SdkHttpListener() {

						@Override
						public void onResponse(String response) {
							LogD("getPayOrderId onResponse:" + response);
							GetOrderIdCallbackDataInfo dataInfo = IAPWrapper
									.handlerGetOrderIdDataFromServer(response);
							if (dataInfo != null) {
								mOrderId = dataInfo.orderId;
								payInSDK(cpInfo);
							} else {
								payResult(1,
										"status error");
							}
						}

						@Override
						public void onError() {
							payResult(1,
									"getPayOrderId onError");
						}
					});

		} else {
			LogD("something is null");
			payResult(4, "something is null");
		}
	}

	private void payInSDK(Hashtable<String, String> cpInfo) {
		try {
			Wrapper.getSDKParm_r_nofify_url(UmengWrapper
					.getInstance().getSDKServerName());

			LogD("pay params:");

			PluginWrapper.runOnMainThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		} catch (Exception e) {
			LogE("payInSDK error", e);
			payResult(1, "payInSDK error");
		}
	}

	@Override
	public String getOrderId() {
		return mOrderId;
	}

	@Override
	public String getPluginId() {
		LogD("getPluginId() invoked!");
		return UmengWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return UmengWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return UmengWrapper.getInstance().getSDKVersion();
	}

	@Override
	public void payForProduct(Hashtable<String, String> cpInfo) {
		LogD("payForProduct(" + cpInfo.toString() + ")invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Checks run in this order: init (code 1), network (code 3), then login. A user
				// who is not logged in is logged in first, and getPayOrderId runs only from its
				// success callback.
				if (!UmengWrapper.getInstance().isInited()) {
					payResult(1, "init fail");
					return;
				}

				if (!UmengWrapper.getInstance().networkReachable(mContext)) {
					payResult(3,
							"Network not available!");
					return;
				}

				if (UmengWrapper.getInstance().isLogined()) {
					getPayOrderId(cpInfo);
				} else {
					UmengWrapper.getInstance().userLogin(new ILoginCallback() {
						@Override
						public void onSuccessed(int code, String response) {
							getPayOrderId(cpInfo);
						}

						@Override
						public void onFailed(int code, String response) {
							payResult(
									1,
									"login fail,msg:"
											+ response);
						}
					});
				}
			}
		});
	}

	/**
	 * Every result is passed to IAPWrapper.onPayResult with this object as the adapter, after a
	 * debug log line.
	 */
	public void payResult(int msgId, String msg) {
		LogD("payResult( " + msgId + ", " + msg + ") invoked!");
		IAPWrapper.onPayResult(mAdapter, msgId, msg);
	}

	@Override
	public void setDebugMode(boolean debug) {
		LogD("setDebugMode(" + debug + ") invoked! it is not used.");
	}
}
