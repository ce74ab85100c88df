/*
 * Runs an in-app purchase through the Kuaifa SDK. The constructor queues SDK init on the main
 * thread, with a login callback that reports codes 5 and 6. payForProduct resets the shared pay
 * state and then, on the main thread, checks init, network and login, logging the user in first if
 * needed. getPayOrderId then validates and normalizes the product table and requests an order id
 * over HTTP. On success, payInSDK passes the amount, count and platform product id to the SDK's
 * pay call. Failures along the way go through payResult to IAPWrapper.onPayResult, with this
 * object as the adapter.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;
import com.peltetra.Util.SdkHttpListener;
import com.peltetra.framework.java.RSDKIAP;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineKuaifa implements InterfaceIAP {

	private static final String LOG_TAG = "IAPOnlineKuaifa";

	
	private Context mContext;
	/**
	 * Always this object, kept so callbacks inside anonymous classes can pass the plugin itself to
	 * the wrappers.
	 */
	private InterfaceIAP mAdapter;

	/**
	 * Order id from the latest parsed order-server response. Each purchase overwrites it, and
	 * payInSDK and getOrderId read it. It is null until the first order is created.
	 */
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

	public IAPOnlineKuaifa(Context context) {
		mContext = context;
		mAdapter = this;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	/**
	 * Init runs later on the main thread, so the constructor returns before the SDK is ready. A
	 * purchase that arrives first is rejected by the isInited check in payForProduct with code 1.
	 */
	private void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("configDeveloperInfo(" + cpInfo.toString() + ")invoked!");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Login outcomes from the SDK's own init flow are reported as pay results with the
				// SDK's response text: 5 on success, 6 on failure.
				ILoginCallback loginCallback = new ILoginCallback(){

					@Override
					public void onFailed(int code, String response) {
						payResult(6, response);
					}

					@Override
					public void onSuccessed(int code, String response) {
						payResult(5, response);
					}
					
				};
				KuaifaWrapper.getInstance().initSDK(mContext, cpInfo, mAdapter, loginCallback);
			}
		});        
	}
	
	/**
	 * Requires the seven product, role and server keys; Product_Type and Coin_Num may be null. A
	 * missing key, a missing or unreadable EXT, an empty Platform_Product_Id or a non-numeric price
	 * or count reports code 4. Normalized values are written back into cpInfo, and payInSDK reads
	 * them from there.
	 */
	private void getPayOrderId(Hashtable<String, String> cpInfo) {
		String productId = cpInfo.get("Product_Id");
		String productName = cpInfo.get("Product_Name");
		String productPrice = cpInfo.get("Product_Price");
		String productCount = cpInfo.get("Product_Count");
		String roleId = cpInfo.get("Role_Id");
		String roleName = cpInfo.get("Role_Name");
		String serverId = cpInfo.get("Server_Id");
		String productType  = cpInfo.get("Product_Type");
		String coinNum = cpInfo.get("Coin_Num");
		String ext = cpInfo.get("EXT");
		if (productId != null && productName != null && productPrice != null && productCount != null && roleId != null && roleName != null && serverId != null  ) {
			if (ext == null) {
				LogE("ext is null", null);
				payResult(4, "ext is null");
				return;
			} else {
				try {
					JSONObject extJObject = new JSONObject(ext);
					// optString returns an empty string for an absent key, so absence is tested
					// with isEmpty. A non-empty Product_Name_SBPayment replaces the game's product
					// name, and otherwise the original name is restored.
					String platformProductId = extJObject.optString("Platform_Product_Id");
					productName = extJObject.optString("Product_Name_SBPayment");
					if (platformProductId.isEmpty()) {
						LogE("ext platformProductId is null", null);
						payResult(4, "ext platformProductId is null");
						return;
					}
					
					if (productName.isEmpty()) {
						productName = cpInfo.get("Product_Name");
					}
					
					// Product_Id in the table now holds the platform id for payInSDK, while the
					// local productId keeps the game's id for the order request below.
					cpInfo.put("Product_Id", platformProductId);
					cpInfo.put("Product_Name", productName);
					LogD("productId === " + platformProductId);
					LogD("productName === " + productName);
				} catch (JSONException e) {
					e.printStackTrace();
					LogE("ext is null " + e.getMessage(), e);
					payResult(4, "ext is not json");
					return;
				}
			}
			
			// A count below 1 becomes 1 and a unit price below 0.01 becomes 0.01. The total is
			// unit price times count with two decimals and a decimal point in every locale, e.g.
			// "0.5" × 3 gives "1.50".
			int countInt;
			float priceF;
			try {
				countInt = Integer.parseInt(productCount);
				if (countInt < 1) {
					countInt = 1;
				}
				priceF = Float.parseFloat(productPrice);
				if (priceF < 0.01f) {
					priceF = 0.01f;
				}
			} catch (NumberFormatException e) {
				LogE("price or count is not a number", e);
				payResult(4, "price or count is not a number");
				return;
			}
			priceF *= countInt;
			
			DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
			productPrice = df.format(priceF);
			
			productCount = String.valueOf(countInt);
			
			cpInfo.put("Product_Price", productPrice);
			cpInfo.put("Product_Count", productCount);
			cpInfo.put("EXT", ext);

			// The order request carries the total price, the game's own product id, the possibly
			// replaced name and the logged-in Kuaifa user id. The order URL is looked up by the
			// SDK server name.
			Hashtable<String, String> requestData = IAPWrapper.formatPayRequestData(productPrice, roleId, serverId, KuaifaWrapper.getInstance().getUserID(), productId, productName, coinNum, productType, productCount, ext);
			requestData.put("r_order_url", Wrapper.getSDKParm_r_order_url(KuaifaWrapper.getInstance().getSDKServerName()));
			
			// A response the wrapper cannot parse and a transport error both report code 1. Only a
			// parsed response stores the order id and continues to payInSDK with the normalized
			// table.
			IAPWrapper.getPayOrderId(mContext, requestData, new SdkHttpListener() {
				
				@Override
				public void onResponse(String response) {
					LogD("getPayOrderId onResponse:" + response);
					GetOrderIdCallbackDataInfo dataInfo = IAPWrapper.handlerGetOrderIdDataFromServer(response);
					if (dataInfo != null) {
						mOrderId = dataInfo.orderId;
						payInSDK(cpInfo);
					} else {
						payResult(1, "status error");
					}
				}
				
				@Override
				public void onError() {
					payResult(1, "getPayOrderId onError");
				}
			});
			
		} else {
			LogD("something is null");
			payResult(4, "something is null");
		}
	}

	/**
	 * The values are parsed inside the main-thread runnable, so a bad price, count or id is caught
	 * there and reported as code 1. The outer catch covers only failures while scheduling the
	 * runnable.
	 */
	private void payInSDK(Hashtable<String, String> cpInfo) {
		try {
			LogD("pay params:");
			
			PluginWrapper.runOnMainThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						ParamsContainer pc = new ParamsContainer(); 
						// The amount is the total price truncated to an int, so "1.50" sends 1.
						// Product_Id holds the platform id from EXT now; one that is not an integer
						// string reports code 1.
						pc.putInt("amount", (int)Double.parseDouble(cpInfo.get("Product_Price")));
						// The count was clamped to at least 1 by getPayOrderId.
						pc.putInt("product_num", Integer.parseInt(cpInfo.get("Product_Count")));
						pc.putString("appOrderId", mOrderId);
						pc.putInt("productid", Integer.parseInt(cpInfo.get("Product_Id")));
						// The product name is used both as the name and as the description.
						pc.putString("productName", cpInfo.get("Product_Name"));
						pc.putString("productdesc", cpInfo.get("Product_Name"));
						pc.putString("extInfo","");
						
						KuaifaWrapper.getInstance().getSDK().Pay.pay(pc);
					} catch (Exception e) {
						LogE("payInSDK error", e);
						payResult(1, "payInSDK error");
					}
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
		return KuaifaWrapper.getInstance().getPluginId();
	}

	@Override
	public String getPluginVersion() {
		LogD("getPluginVersion() invoked!");
		return KuaifaWrapper.getInstance().getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		LogD("getSDKVersion() invoked!");
		return KuaifaWrapper.getInstance().getSDKVersion();
	}

	@Override
	public void payForProduct(Hashtable<String, String> cpInfo) {
		LogD("payForProduct(" + cpInfo.toString() + ")invoked!");
		// Called on the caller's thread before any check runs, so it happens even when this
		// purchase then fails early.
		RSDKIAP.getInstance().resetPayState();
		PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				// Checks run in this order: init (code 1), network (code 3), then login. A user
				// who is not logged in goes through userLogin first, and getPayOrderId runs only
				// from its success callback. A failed login reports code 1 with the SDK's message.
				if (! KuaifaWrapper.getInstance().isInited()) {
					payResult(1, "init fail");
					return;
				}
				
				if (!KuaifaWrapper.getInstance().networkReachable(mContext)) {
					payResult(3, "Network not available!");
					return;
				}
				
				if (KuaifaWrapper.getInstance().isLogined()) {
					getPayOrderId(cpInfo);
				} else {
					KuaifaWrapper.getInstance().userLogin(new ILoginCallback() {
						@Override
						public void onSuccessed(int code, String response) {
							getPayOrderId(cpInfo);
						}

						@Override
						public void onFailed(int code, String response) {
							payResult(1, "login fail,msg:" + response);
						}
						
					});
				}
			}
		});        
		
	}

	/**
	 * Codes used here are 1 for init, login, order and SDK failures, 3 for no network, 4 for
	 * invalid product data, and 5 or 6 from the init login callback.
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
