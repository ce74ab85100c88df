/*
 * Receives a NoxResultModel, through success or through failure.
 */
package com.telvovex.plugin.common.callback;

import com.telvovex.plugin.common.NoxResultModel;

public interface ICallback<V> {

    void success(NoxResultModel<V> result);

    void failure(NoxResultModel<V> result);
}
