package com.telvovex.plugin.entity;

import com.telvovex.plugin.utils.JSONUtils;

public class KSBaseEntity {

    private String sign;

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** The entity as JSON: what BaseTask signs before the sign is set. */
    @Override
    public String toString() {
        return JSONUtils.objectToJson(this);
    }
}
