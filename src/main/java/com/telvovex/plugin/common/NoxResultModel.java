/*
 * Holds one task result for ICallback: an error number, a message and a typed payload, which
 * setRetData parses from JSON text into the given class through JSONUtils instead of taking a
 * ready object.
 */
package com.telvovex.plugin.common;

import com.telvovex.plugin.utils.JSONUtils;

public class NoxResultModel<V> {

    private int errNum;
    private String message;
    private V retData;

    public int getErrNum() {
        return errNum;
    }

    public void setErrNum(int errNum) {
        this.errNum = errNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public V getRetData() {
        return retData;
    }

    public void setRetData(String json, Class<V> clazz) {
        this.retData = JSONUtils.jsonToObject(json, clazz);
    }
}
