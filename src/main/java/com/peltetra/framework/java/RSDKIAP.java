package com.peltetra.framework.java;

/**
 * The game's side of pay: its listener and the result of the current pay attempt.
 */
public class RSDKIAP {

	/** The game's pay listener. */
	public interface PayResultListener {
		void onPayResult(int code, String msg);
	}

	private static RSDKIAP sInstance = null;
	private PayResultListener mListener = null;
	/** The code of the current attempt's last result, -1 while none came yet. */
	private int mPayState = -1;

	public static synchronized RSDKIAP getInstance() {
		if (sInstance == null) {
			sInstance = new RSDKIAP();
		}
		return sInstance;
	}

	public void setPayResultListener(PayResultListener listener) {
		mListener = listener;
	}

	public void resetPayState() {
		mPayState = -1;
	}

	public int getPayState() {
		return mPayState;
	}

	public void onPayResult(int code, String msg) {
		mPayState = code;
		if (mListener != null) {
			mListener.onPayResult(code, msg);
		}
	}
}
