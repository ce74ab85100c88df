package com.solvimex.sdkkit.framework.net;

/**
 * Gets a finished NetTask; what 1 means the reply bytes are in task.getResponse().
 */
public interface TaskHandler {
	void handleTask(int what, NetTask task);
}
