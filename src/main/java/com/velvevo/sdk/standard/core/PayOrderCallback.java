/*
 * Handles the order-creation reply. A null reply, a non-zero info.result or an unreadable reply
 * each build a fresh response with status -1 and send it to the core's loginCallBack with request
 * code 6. Result 0 reports the order to ChannelReporter, stores data.order_number in payKitOrderId
 * and starts channel request 6 with the original bundle, passing the core as listener.
 */
package com.velvevo.sdk.standard.core;

import android.os.Bundle;

import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.solvimex.sdkkit.framework.channel.http.ResultCallback;
import com.solvimex.sdkkit.framework.channel.plugins.ChannelListener;
import com.solvimex.sdkkit.framework.channel.plugins.ChannelReporter;

import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderCallback implements ResultCallback
{

	private final Bundle requestBundle;
	final SDKKitCore kitCore;

	PayOrderCallback(final SDKKitCore kitCore, final Bundle requestBundle)
	{
		this.kitCore = kitCore;
		this.requestBundle = requestBundle;
	}

	@Override
	public final void onResult(JSONObject resp)
	{
		try
		{
			if (resp == null)
			{
				// A new head and response are built here, so the core's shared response objects
				// are left untouched.
				ResponseHead payHead = new ResponseHead();
				payHead.setStatus(-1);
				payHead.setErrorMsg("生成订单失败");
				SDKKitResponse payResp = new SDKKitResponse();
				payResp.setHead(payHead);
				kitCore.loginCallBack.onResponse(payResp, 6);
			}
			else
			{
				// 判断是否请求成功
				JSONObject info = resp.getJSONObject("info");
				int result = info.getInt("result");
				if (result != 0)
				{
					ResponseHead payHead = new ResponseHead();
					payHead.setStatus(-1);
					payHead.setErrorMsg(resp.getJSONObject("info").getString("errorinfo"));
					SDKKitResponse payResp = new SDKKitResponse();
					payResp.setHead(payHead);
					kitCore.loginCallBack.onResponse(payResp, 6);
				}
				else
				{
					ChannelReporter.onOrderCreated(kitCore.activity.getApplicationContext());
					String kitOrderId = resp.getJSONObject("data").getString("order_number");
					kitCore.payKitOrderId = kitOrderId;
					
					kitCore.payChannel.request(6, requestBundle, (ChannelListener) kitCore);
				}
			} // end if resp != null
		}
		catch (JSONException e)
		{
			// A reply lacking info, result or order number is reported as a missing reply is.
			e.printStackTrace();
			// Re-entering with null takes the first branch, which parses nothing, so this call
			// cannot throw again; it reports the generic order failure.
			onResult(null);
		}

	}

}
