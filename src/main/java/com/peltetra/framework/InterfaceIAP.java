package com.peltetra.framework;

import java.util.Hashtable;

/**
 * A pay plug-in. Results reach the game through IAPWrapper.onPayResult.
 */
public interface InterfaceIAP {
	void payForProduct(Hashtable<String, String> cpInfo);

	String getOrderId();

	void setDebugMode(boolean debug);

	String getPluginId();

	String getPluginVersion();

	String getSDKVersion();
}
