/*
 * Starts MainActivity under Robolectric. It checks that the plug-ins' init results reach the
 * game's listeners and that lifecycle calls reach NoxSDKPlatform, SDKKitStatisticSDK and
 * UMGameAgent.
 */
package com.peldevik.sl.android.yeshen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetra.framework.KuaifaWrapper;
import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;
import com.telvovex.sdk.NoxSDKPlatform;
import com.umeng.analytics.game.UMGameAgent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: MainActivity with the stand-ins running (and its lifecycle). The README's
 * start command runs `starts`, which prints what the game's listeners received.
 */
public class StartTest extends ChainTestBase {

    @Test
    public void starts() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Echoes each println(String) line to the real console and keeps a copy in printed, which
        // the wait below searches.
        System.setOut(new PrintStream(printed, true) {
            @Override
            public void println(String line) {
                console.println(line);
                super.println(line);
            }
        });
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // User result 0 and pay result 5 are the successful init codes, also awaited in
            // KuaifaChainTest.
            waitFor(() -> printed.toString().contains("user result: 0") && printed.toString().contains("pay result: 5"));
        } finally {
            // Restored in finally, so a timeout does not leave later tests printing into the
            // buffer.
            System.setOut(console);
        }
    }

    @Test
    public void lifecycleReachesThePlugins() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the wrapper holds its SDK, so the lifecycle calls below reach it.
        waitFor(() -> KuaifaWrapper.getInstance().getSDK() != null);
        controller.pause().resume().pause().stop().destroy();
        // stop adds no entry, so the five calls pause, resume, pause, stop and destroy record
        // four.
        assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), NoxSDKPlatform.lifecycle);
        assertTrue(SDKKitStatisticSDK.getInstance().frontTime > 0);
        assertTrue(UMGameAgent.events.containsAll(Arrays.asList("resume", "pause")));
    }
}
