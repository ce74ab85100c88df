/*
 * Stand-in for the statistics SDK's init listener (not served by any registry).
 */
package com.sdkkit.gameplatform.statistic.util;

public interface InitListener {
    void onSuccess();

    void onFailed();
}
