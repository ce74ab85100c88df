package com.peltetra.framework;

import android.content.Context;

import com.peltetra.Util.SdkHttpListener;
import com.peltetra.framework.java.RSDKIAP;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The order server request, and pay results to the game through RSDKIAP.
 */
public class IAPWrapper {

	/**
	 * The order request; values the game left out (null) are not sent.
	 */
	public static Hashtable<String, String> formatPayRequestData(String price, String roleId, String serverId,
			String userId, String productId, String productName, String coinNum, String productType,
			String productCount, String ext) {
		String[][] pairs = { { "price", price }, { "role_id", roleId }, { "server_id", serverId },
				{ "user_id", userId }, { "product_id", productId }, { "product_name", productName },
				{ "coin_num", coinNum }, { "product_type", productType }, { "product_count", productCount },
				{ "ext", ext } };
		Hashtable<String, String> data = new Hashtable<String, String>();
		for (String[] pair : pairs) {
			if (pair[1] != null) {
				data.put(pair[0], pair[1]);
			}
		}
		return data;
	}

	/**
	 * Sends the order request to its r_order_url.
	 */
	public static void getPayOrderId(Context context, Hashtable<String, String> requestData, SdkHttpListener listener) {
		Wrapper.post(requestData.get("r_order_url"), requestData, listener);
	}

	/**
	 * @return the new order id, or null unless the server created the order.
	 */
	public static GetOrderIdCallbackDataInfo handlerGetOrderIdDataFromServer(String response) {
		JSONObject data = Wrapper.okData(response);
		if (data == null || data.optString("order_id").isEmpty()) {
			return null;
		}
		GetOrderIdCallbackDataInfo info = new GetOrderIdCallbackDataInfo();
		info.orderId = data.optString("order_id");
		return info;
	}

	public static void onPayResult(InterfaceIAP adapter, int code, String msg) {
		RSDKIAP.getInstance().onPayResult(code, msg);
	}
}
