package com.telvovex.plugin.common.context;

import android.content.Context;

import com.telvovex.plugin.entity.KSDeviceEntity;
import com.telvovex.plugin.utils.DeviceUtils;
import com.telvovex.plugin.utils.NetworkUtils;
import com.telvovex.sdk.export.entity.KSAppEntity;

public class NoxPluginContext {

    protected Context context;
    protected KSAppEntity appEntity;
    protected KSDeviceEntity deviceInfo = null;
    public NoxPluginContext(Context context, KSAppEntity appEntity) {
        this.context = context;
        this.appEntity = appEntity;
        initDeviceInfo();
    }

    public Context getContext() {
        return context;
    }

    public KSAppEntity getAppEntity() {
        return appEntity;
    }

    protected void initDeviceInfo() {

        deviceInfo = new KSDeviceEntity();
        deviceInfo.setMac(DeviceUtils.getMacAddress(context));
        deviceInfo.setModel(DeviceUtils.getModel());
        deviceInfo.setDeviceVersion(DeviceUtils.getDeviceVersion());
        deviceInfo.setImei(DeviceUtils.getImei(context));
        deviceInfo.setImsi(DeviceUtils.getImsi(context));
        deviceInfo.setDpi(String.valueOf(DeviceUtils.getDensityDpi(context)));
        deviceInfo.setIp(NetworkUtils.getHostIp());
    }
    public KSDeviceEntity getDeviceInfo() {
        if(deviceInfo == null) {
            initDeviceInfo();
        }
        return deviceInfo;
    }
}
