/*
 * Stand-in for the Nox channel SDK's logout listener (com.telvovex.sdk is not served by any
 * registry).
 */
package com.telvovex.sdk.export.listener;

import com.telvovex.sdk.export.entity.KSUserEntity;

public interface OnLogoutListener {
    void finish(NoxEvent<KSUserEntity> noxEvent);
}
