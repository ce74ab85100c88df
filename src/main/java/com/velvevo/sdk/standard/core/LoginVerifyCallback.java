/*
 * Reads the login-verification reply and fills the shared response. When info.result is 0, it
 * copies uid, token and openid from data, Base64-decodes the nickname into the user name, sets the
 * core's loginSucceeded flag and reports the login to ChannelReporter. A null reply, any other
 * result or a parse error sets status -1 with a message. The finally block calls finishRequest on
 * the core's payChannel on every path, including when an unexpected exception skips the login
 * callback.
 */
package com.velvevo.sdk.standard.core;

import android.util.Base64;

import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.solvimex.sdkkit.framework.channel.http.ResultCallback;
import com.solvimex.sdkkit.framework.channel.plugins.ChannelReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the response passed to the constructor and reports it with request code 1 whether
 * verification succeeded or failed; a reply it cannot read counts as a failure.
 */
final class LoginVerifyCallback implements ResultCallback
{

	final SDKKitCore kitCore;
	private final SDKKitResponse response;

	LoginVerifyCallback(final SDKKitCore kitCore, final SDKKitResponse response)
	{
		this.kitCore = kitCore;
		this.response = response;

	}

	@Override
	public final void onResult(JSONObject resp)
	{
		try
		{
			if (resp == null)
			{
				response.getHead().setStatus(-1);
				response.getHead().setErrorMsg("登录失败，网络请求错误");
			}
			else
			{
				// 判断是否请求成功
				JSONObject info = resp.getJSONObject("info");
				int result = info.getInt("result");
				if (result != 0)
				{
					response.getHead().setStatus(-1);
					// The server's errorinfo becomes the message; if errorinfo is absent, the
					// JSONException sends control to the parse-error branch instead.
					response.getHead().setErrorMsg(resp.getJSONObject("info").getString("errorinfo"));
				}
				else
				{
					String uid = resp.getJSONObject("data").getString("uid");
					String token = resp.getJSONObject("data").getString("token");
					String openid = resp.getJSONObject("data").getString("openid");
					String nickname = resp.getJSONObject("data").getString("nickname");
					// 昵称为Base64编码
					String loginUserName = new String(Base64.decode(nickname.getBytes(),
							Base64.DEFAULT));
					response.getBody().setLoginUserId(uid);
					response.getBody().setLoginAuthToken(token);
					response.getBody().setOpenId(openid);
					response.getBody().setLoginUserName(loginUserName);
					// Set only here, after every field has been read and decoded, so a failed
					// parse never marks the login as succeeded.
					kitCore.loginSucceeded = true;
					ChannelReporter.onLoginSuccess(kitCore.activity.getApplicationContext());
				}
			} // end if resp != null
			kitCore.loginCallBack.onResponse(response, 1);
		}
		catch (JSONException | IllegalArgumentException e)
		{
			// 缺少data字段或昵称不是Base64：按登录失败回调
			e.printStackTrace();
			response.getHead().setStatus(-1);
			response.getHead().setErrorMsg("登录失败，数据解析错误");
			kitCore.loginCallBack.onResponse(response, 1);
		}
		catch (Exception e1)
		{
			// Any other exception skips the callback.
			e1.printStackTrace();
		}
		finally
		{
			kitCore.payChannel.finishRequest();
		}
	}
	
}
