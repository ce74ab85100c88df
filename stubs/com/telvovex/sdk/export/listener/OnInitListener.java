/*
 * Stand-in for the Nox channel SDK's init listener (com.telvovex.sdk is not served by any
 * registry).
 */
package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSAppEntity;

public interface OnInitListener {
    void finish(NoxEvent<KSAppEntity> noxEvent);
}
