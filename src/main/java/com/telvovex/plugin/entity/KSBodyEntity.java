/*
 * Carries the outer request fields: sign method, app, device, version and the inner content as
 * text. It has setters only; JSONUtils reads the private fields when the body is serialised.
 */
package com.telvovex.plugin.entity;

import com.telvovex.sdk.export.entity.KSAppEntity;

/** The body a task posts: app and device info around the signed content. */
public class KSBodyEntity {

    private int signMethod;
    private KSAppEntity app;
    private KSDeviceEntity device;
    private String version;
    /**
     * A String, so the inner entity is sent as a JSON string value, not as a nested object.
     */
    private String contentBody;

    public void setSignMethod(int signMethod) {
        this.signMethod = signMethod;
    }

    public void setApp(KSAppEntity app) {
        this.app = app;
    }

    public void setDevice(KSDeviceEntity device) {
        this.device = device;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContentBody(String contentBody) {
        this.contentBody = contentBody;
    }
}
