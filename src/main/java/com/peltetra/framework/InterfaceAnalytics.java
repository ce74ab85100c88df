/*
 * Declares the calls an analytics plug-in answers: session start and stop, error and event logging
 * with optional parameters, timed event pairs, and its plug-in and SDK version strings.
 */
package com.peltetra.framework;

import java.util.Hashtable;

/**
 * An analytics plug-in.
 */
public interface InterfaceAnalytics {
	void startSession();

	void stopSession();

	void setSessionContinueMillis(int millis);

	void setCaptureUncaughtException(boolean enabled);

	void setDebugMode(boolean debug);

	void logError(String errorId, String message);

	void logEvent(String eventId);

	void logEvent(String eventId, Hashtable<String, String> parameters);

	void logTimedEventBegin(String eventId);

	void logTimedEventEnd(String eventId);

	String getPluginId();

	String getPluginVersion();

	String getSDKVersion();
}
