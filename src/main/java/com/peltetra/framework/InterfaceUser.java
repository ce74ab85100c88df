package com.peltetra.framework;

/**
 * A user plug-in. Results reach the game through UserWrapper.onActionResult.
 */
public interface InterfaceUser {
	boolean isSupportFunction(String methodName);

	void setDebugMode(boolean debug);

	void setGameUserInfo(GameUserInfo cpUserInfo);

	void login();

	boolean isLogined();

	/** A plug-in without an exit flow does nothing. */
	default void exit() {
	}

	/** A plug-in without an account switch does nothing. */
	default void accountSwitch() {
	}

	String getPluginId();

	String getPluginVersion();

	String getSDKVersion();

	String getUserID();

	String getLoginUserType();

	String getUserIDPrefix();

	String getUserIDWithPrefix();
}
