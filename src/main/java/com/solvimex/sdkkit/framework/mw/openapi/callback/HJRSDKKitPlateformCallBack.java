package com.solvimex.sdkkit.framework.mw.openapi.callback;

/**
 * The game's side of HJRSDKKitPlateformCore: ret is 1 on success and 0 on failure.
 */
public interface HJRSDKKitPlateformCallBack {

	void initCallBack(int ret, String msg);

	void loginCallBack(String appId, String hjrid, String token, String redirect_content,
			boolean isSwichAccount, int ret, String msg);

	void logoutCallBack(int ret, String msg);

	void payCallBack(String orderId, int ret, String msg);

	void pushReceiveCallBack(int ret, String msg);

	void getOrderResultCallBack(String orderInfo, int ret, String msg);

	void exitGameCallBack(int ret, String msg);
}
