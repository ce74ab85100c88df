/*
 * Stand-in for the Nox channel SDK's signed-in user (com.telvovex.sdk is not served by any
 * registry).
 */
package com.telvovex.sdk.export.entity;

public class KSUserEntity {
    private final String uid;

    public KSUserEntity(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
