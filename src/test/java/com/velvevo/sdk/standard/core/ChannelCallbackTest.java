/*
 * Feeds a reply with info.result 0 but no data object to LoginVerifyCallback and PayOrderCallback.
 * It checks that each one still answers the game instead of dropping the reply. SDKKitCore's
 * loginCallBack and payChannel are replaced with recorders. The expected list fixes the order: the
 * login failure with request code 1 and status -1, then the pay channel's finishRequest, then the
 * pay failure, which also arrives through loginCallBack as request code 6.
 */
package com.velvevo.sdk.standard.core;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.solvimex.sdkkit.framework.channel.plugins.ChannelListener;
import com.solvimex.sdkkit.framework.channel.plugins.ChannelPlugin;
import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.SDKKitResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channel flow's login check and pay order callbacks answer the game for every server reply. */
@RunWith(RobolectricTestRunner.class)
public class ChannelCallbackTest {

    @Test
    public void repliesWithoutDataAreReportedAsFailures() throws Exception {
        List<String> answers = new ArrayList<>();
        SDKKitCore core = SDKKitCore.getInstance();
        core.loginCallBack = new ISDKKitCallBack() {
            @Override
            public void onResponse(SDKKitResponse response, int requestCode) {
                answers.add(requestCode + " " + response.getHead().getStatus());
            }

            @Override
            public void onError(SDKKitResponse response, int requestCode) {
                answers.add("error " + requestCode);
            }
        };
        core.payChannel = new ChannelPlugin() {
            @Override
            public void request(int requestCode, Bundle bundle, ChannelListener listener) {
                answers.add("request " + requestCode);
            }

            @Override
            public void finishRequest() {
                answers.add("finished");
            }
        };
        // result 0 signals success, yet with no data both callbacks report status -1.
        JSONObject noData = new JSONObject("{\"info\":{\"result\":0}}");
        new LoginVerifyCallback(core, new SDKKitResponse()).onResult(noData);
        new PayOrderCallback(core, new Bundle()).onResult(noData);
        assertEquals(List.of("1 -1", "finished", "6 -1"), answers);
    }
}
