/*
 * Forwards game analytics events to the Kuaifa SDK's data collector. logEvent with a parameter
 * table maps four event ids onto DataTypes codes, copies the game's keys into a ParamsContainer
 * under the SDK's key names, and sends the container through KuaifaWrapper's shared SDK instance.
 * Every other interface method does nothing, and the id and version getters return null.
 */
package com.peltetra.framework;

import android.content.Context;
import android.util.Log;

import com.solvimex.sdkkit.framework.mw.entity.DataTypes;
import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;

import java.util.Hashtable;

public class AnalyticsKuaifa implements InterfaceAnalytics {

	private Context mContext;
	
	private static final String LOG_TAG = "AnalyticsKuaifa";

	public AnalyticsKuaifa(Context context) {
		mContext = context;
	}

	public String getPluginId() {
		return null;
	}

	public String getPluginVersion() {
		return null;
	}

	public String getSDKVersion() {
		return null;
	}

	public void logError(String errorId, String message) {
	}

	public void logEvent(String eventId) {
	}

	public void logTimedEventEnd(String eventId) {
	}

	public void logTimedEventBegin(String eventId) {
	}

	public void setCaptureUncaughtException(boolean enabled) {
	}

	public void setDebugMode(boolean debug) {
	}

	public void setSessionContinueMillis(int value) {
	}

	public void startSession() {
	}

	public void stopSession() {
	}

	@Override
	public void logEvent(String eventId, Hashtable<String, String> parameters) {
		// Event ids that match no branch are only logged. Keys missing from the table are copied
		// into the container as null, except where the value is parsed.
		Log.d(LOG_TAG, "logEvent( " + eventId + ", " + parameters + " ) invoked!");
		if ("completed_login".equals(eventId)) {
			ParamsContainer pc = new ParamsContainer(); 
			pc.putString("role_id", parameters.get("game_user_id"));
			pc.putString("role_name", parameters.get("game_user_name"));
			pc.putString("serverno", parameters.get("server_id"));
			pc.putString("role_server_name", parameters.get("server_name"));
			// The level may arrive as a decimal string, and the cast truncates toward zero, e.g.
			// "12.9" sends role_level 12. A missing or non-numeric level throws before anything is
			// sent.
			float level = Float.parseFloat(parameters.get("level"));
			Log.d(LOG_TAG, level + " to int " + (int) level);
			pc.putInt("role_level", (int) level);
			
			Log.d(LOG_TAG,"login");
			KuaifaWrapper.getInstance().getSDK().Collections.onDatas(DataTypes.DATA_ENTER_GAME, pc);
		}else if("completed_registration".equals(eventId)){
			ParamsContainer pc = new ParamsContainer(); 
			pc.putString("role_id", parameters.get("game_user_id"));
			pc.putString("role_name", parameters.get("game_user_name"));
			pc.putString("serverno", parameters.get("server_id"));
			pc.putString("role_server_name", parameters.get("server_name"));
			
			Log.d(LOG_TAG,"registration");
			KuaifaWrapper.getInstance().getSDK().Collections.onDatas(DataTypes.DATA_CREATE_ROLE, pc);
		}else if("user_update".equals(eventId)){
			ParamsContainer pc = new ParamsContainer(); 
			// A level update sends only the level, as the raw string from the table.
			pc.putString("role_level", parameters.get("level"));
			
			Log.d(LOG_TAG,"update");
			KuaifaWrapper.getInstance().getSDK().Collections.onDatas(DataTypes.DATA_ROLE_UPGRADE, pc);
		}else if("completed_pay".equals(eventId)){
			ParamsContainer pc = new ParamsContainer(); 
			// The price is truncated to an int, e.g. "6.99" sends amount 6. A missing or
			// non-numeric price throws before the send, and productdesc is always empty.
			pc.putInt("amount", (int)Float.parseFloat(parameters.get("price")));
			pc.putString("ordernumber", parameters.get("game_orderid"));
			pc.putString("productdesc", "");
			
			Log.d(LOG_TAG,"pay");
			KuaifaWrapper.getInstance().getSDK().Collections.onDatas(DataTypes.DATA_PAY, pc);
		}
	}

}
