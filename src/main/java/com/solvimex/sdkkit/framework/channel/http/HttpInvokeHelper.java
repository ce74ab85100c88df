/*
 * Sends API requests through a shared request queue and hands each decrypted JSON reply back to
 * the caller's callback on the UI thread. The Activity from the first getInstance call is kept in
 * a static field, and its metadata values are copied into SdkConfig as app id and key. Each send
 * method builds a body with ParamsHelper, stores the callback under the new task, and queues the
 * task. handleTask later removes that callback, parses the reply, keeps the session when the
 * task's tag matches the session action, and posts either data or an error. getInstance must run
 * before any send, because both the sends and the posts use the stored Activity.
 */
package com.solvimex.sdkkit.framework.channel.http;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.solvimex.sdkkit.framework.aes.AESUtil;
import com.solvimex.sdkkit.framework.channel.plugins.PluginConfig;
import com.solvimex.sdkkit.framework.net.NetTask;
import com.solvimex.sdkkit.framework.net.TaskHandler;
import com.solvimex.sdkkit.framework.queue.RequestQueue;
import com.solvimex.sdkkit.framework.util.HLog;
import com.solvimex.sdkkit.framework.util.MetaDataUtil;
import com.solvimex.sdkkit.framework.util.ParamsHelper;
import com.solvimex.sdkkit.framework.util.SdkConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpInvokeHelper implements TaskHandler {
	
	private static HttpInvokeHelper instance;
	// Each task's callback, so that every reply goes to the request that asked for it.
	private final Map<NetTask, ResultCallback> callbacks =
			Collections.synchronizedMap(new HashMap<NetTask, ResultCallback>());
	private static Activity activity;
    private ApplicationInfo appInfo = null;
    
	private HttpInvokeHelper(){
		
	}

	private HttpInvokeHelper(Activity activity){
    	try {
    		HttpInvokeHelper.activity = activity;
    		SdkConfig.appId = MetaDataUtil.getValues(activity)[0];
    		SdkConfig.appKey = MetaDataUtil.getValues(activity)[1];    		
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Only the first call builds the instance; later calls return it and ignore their Activity
     * argument.
     */
    public static HttpInvokeHelper getInstance(Activity activity){
        try {
			if (instance == null) {
			    instance = new HttpInvokeHelper(activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return instance;
    }
    
    // Decrypts the response body and parses it as JSON; returns null if parsing fails
    public static JSONObject parseResponse(String data){
		// The whole string length is passed as the length to decrypt, so the full body is
		// decrypted before JSON parsing.
		String decryptedData = AESUtil.s_Decryption(data, data.length(), "YOUR_AES_KEY_16B");
		JSONObject jsonRes =  null;
		try {
			jsonRes = new JSONObject(decryptedData);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return jsonRes;
    }
    
	@Override
	public final void handleTask(int what, NetTask task){
		HLog.i("HTTPInvokeHelper", "enter handleTask");
		// The callback is removed before any branch, so each task's callback runs at most once and
		// finished tasks do not stay in the map.
		ResultCallback callback = task == null ? null : callbacks.remove(task);
		if (task == null || task.isFailed() || task.isCanceled()) {
			if(callback != null) activity.runOnUiThread(new ErrorCallbackRunnable(callback));
            HLog.i("HTTPInvokeHelper","The handleTask : task == null || task.isFailed() || task.isCanceled()");
            return;
        }
		// A result is posted only when what is 1 and the response is a byte array; in every other
		// case the callback has already been removed and is never called.
		switch (what) {
			case 1:
				if(task.getResponse() instanceof byte[]){
	                String data = new String((byte[]) task.getResponse());
	                String action = task.getTag().toString();
	                JSONObject jsonObj = parseResponse(data);
	                if(action.equals(PluginConfig.SESSION_ACTION)){
	                	// An unparseable reply, or one without data.session, leaves the session as
	                	// an empty string, while the callback still gets whatever was parsed,
	                	// which may be null.
	                	if (jsonObj == null) {
	                		ParamsHelper.getInstance().setSession("");
	                	} else {
	                		try {
	                			ParamsHelper.getInstance().setSession(jsonObj.getJSONObject("data").getString("session"));
	                		} catch (JSONException e1) {
	                			ParamsHelper.getInstance().setSession("");
	                			e1.printStackTrace();
	                		}
	                	}
	                }
	                if(callback != null) activity.runOnUiThread(new DataCallbackRunnable(callback, jsonObj));
				}
				break;
			default:
				break;
		}
	}
	
	public final void sendRequest(String api, ResultCallback callback) {
		HashMap<String, Object> ext = new HashMap<String, Object>();
		String param = ParamsHelper.init(activity).buildParams(ext);
		
		NetTask task = new NetTask(null, PluginConfig.BASE_URL+api, null, api, this);
		task.setBody(param.getBytes());
		// The callback is stored before the task is queued, so a reply that arrives quickly still
		// finds it.
		callbacks.put(task, callback);
		RequestQueue.getInstance().add(task);
    }
	
	public final void sendRequestWithParams(String api, Map<String, Object> ext, ResultCallback callback) {
		// Unlike sendRequest, the caller's map supplies the extra parameters instead of an empty
		// one.
		String param = ParamsHelper.init(activity).buildParams(ext);
		
		NetTask task = new NetTask(null, PluginConfig.BASE_URL+api, null, api, this);
		task.setBody(param.getBytes());
		callbacks.put(task, callback);
		RequestQueue.getInstance().add(task);
    }
}
