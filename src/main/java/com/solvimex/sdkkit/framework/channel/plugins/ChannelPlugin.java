package com.solvimex.sdkkit.framework.channel.plugins;

import android.os.Bundle;

/**
 * A channel's own request flow, such as its pay channel: request starts a call with its request
 * code, finishRequest ends the one in progress.
 */
public interface ChannelPlugin {

	void request(int requestCode, Bundle bundle, ChannelListener listener);

	void finishRequest();
}
