package com.solvimex.sdkkit.framework.mw.entity;

import android.os.Bundle;

/**
 * Parameters of a platform call, handed on to the channel adapter as a Bundle.
 */
public class ParamsContainer {

	private final Bundle bundle = new Bundle();

	public void putString(String key, String value) {
		bundle.putString(key, value);
	}

	public void putInt(String key, int value) {
		bundle.putInt(key, value);
	}

	public Bundle getBundle() {
		return bundle;
	}
}
