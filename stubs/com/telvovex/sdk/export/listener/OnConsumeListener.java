/*
 * Stand-in for the Nox channel SDK's consume listener (com.telvovex.sdk is not served by any
 * registry).
 */
package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSConsumeEntity;

public interface OnConsumeListener {
    void finish(NoxEvent<KSConsumeEntity> noxEvent);
}
