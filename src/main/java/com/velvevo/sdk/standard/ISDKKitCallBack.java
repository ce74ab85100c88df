package com.velvevo.sdk.standard;

import com.velvevo.sdk.standard.beans.SDKKitResponse;

/**
 * Result of an ISDKKitCore call. requestCode tells which call answered: 0 init, 1 login, 3 logout,
 * 6 pay, 7 user center, 8 exit, 16 order status.
 */
public interface ISDKKitCallBack {

	void onResponse(SDKKitResponse response, int requestCode);

	void onError(SDKKitResponse response, int requestCode);
}
