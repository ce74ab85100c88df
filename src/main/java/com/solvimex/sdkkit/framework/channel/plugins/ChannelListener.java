package com.solvimex.sdkkit.framework.channel.plugins;

/**
 * Marks the adapter that a ChannelPlugin answers to.
 */
public interface ChannelListener {
}
