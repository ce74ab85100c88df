/*
 * Groups device facts for the request body. It has no getters, so its values leave through
 * reflection-based serialisation such as JSONUtils.
 */
package com.telvovex.plugin.entity;

public class KSDeviceEntity {

    private String mac;
    private String model;
    private String deviceVersion;
    private String imei;
    private String imsi;
    /**
     * Kept as a String, so the int from DeviceUtils.getDensityDpi has to be converted before it is
     * set.
     */
    private String dpi;
    private String ip;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
