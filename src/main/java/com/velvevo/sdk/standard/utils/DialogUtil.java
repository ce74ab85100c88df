/*
 * Shows a modal exit confirmation and turns the user's choice into an SDKKitResponse for the
 * callback. It must be called with a live activity on the UI thread, as AlertDialog requires.
 */
package com.velvevo.sdk.standard.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

public class DialogUtil {

	/**
	 * Asks whether to leave the game. Confirm answers status 1 and cancel status -1, both with
	 * request code 8.
	 */
	public static void showExitDialog(Activity activity, final ISDKKitCallBack callBack) {
		// Not cancelable, so the back key and touches outside do not dismiss it; it closes through
		// one of the two buttons.
		new AlertDialog.Builder(activity)
				.setTitle("退出游戏")
				.setMessage("确定要退出游戏吗？")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exitResponse(callBack, 1, "退出游戏");
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						exitResponse(callBack, -1, "取消退出");
					}
				})
				.show();
	}

	/**
	 * Sets the request code both in the head and as the callback argument. The status tells
	 * confirm (1) from cancel (-1), and the message is the button's wording.
	 */
	private static void exitResponse(ISDKKitCallBack callBack, int status, String msg) {
		SDKKitResponse response = new SDKKitResponse();
		response.getHead().setStatus(status);
		response.getHead().setErrorMsg(msg);
		response.getHead().setRequestCode(8);
		// Called from a click listener on the UI thread, so the callback runs there too.
		callBack.onResponse(response, 8);
	}
}
