package com.peldevik.sl.android.yeshen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.UserWrapper;
import com.peltetra.framework.java.RSDKIAP;
import com.sdkkit.gameplatform.statistic.util.C;
import com.solvimex.sdkkit.framework.net.NetTask;
import com.solvimex.sdkkit.framework.queue.RequestQueue;
import com.solvimex.sdkkit.framework.util.MetaDataUtil;
import com.telvovex.sdk.NoxSDKPlatform;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Starts the stand-in server, clears the singletons a game process would start with fresh, and
 * records what the game's user and pay listeners receive as "code msg".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChainTestBase {
    private static final String[] SINGLETONS = {
        "com.peltetra.framework.KuaifaWrapper:mInstance", "com.peltetra.framework.UmengWrapper:mInstance",
        "com.velvevo.sdk.standard.core.SDKKitCore:sdkinstance",
        "com.solvimex.sdkkit.framework.channel.http.HttpInvokeHelper:instance",
        "com.solvimex.sdkkit.framework.util.ParamsHelper:instance", "com.telvovex.sdk.NoxSDKPlatform:instance",
        "com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK:instance",
        "com.peltetra.framework.java.RSDKIAP:sInstance"};

    protected final List<String> userResults = new CopyOnWriteArrayList<>();
    protected final List<String> payResults = new CopyOnWriteArrayList<>();
    protected Activity activity;
    private Bundle savedSettings;

    @Before
    public void setUpChain() throws Exception {
        // Lets the SDKKit requests an earlier test left queued finish before their state is cleared.
        CountDownLatch drained = new CountDownLatch(1);
        RequestQueue.getInstance().add(
                new NetTask(null, "http://127.0.0.1:1/", null, "", (what, task) -> drained.countDown()));
        drained.await(30, TimeUnit.SECONDS);
        for (String singleton : SINGLETONS) {
            String[] parts = singleton.split(":");
            field(Class.forName(parts[0]), parts[1]).set(null, null);
        }
        ((List<?>) field(PluginWrapper.class, "sActivityCallbacks").get(null)).clear();
        C.isActive = false;
        NoxSDKPlatform.setAccount(null);
        NoxSDKPlatform.setPaid(false);
        NoxSDKPlatform.lifecycle.clear();
        UMGameAgent.events.clear();
        StandInServer.reports.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInServer.start(Uri.parse(MetaDataUtil.getValue(activity, "r_login_url")).getPort());
        savedSettings = new Bundle(settings());
        PluginWrapper.init(activity);
        UserWrapper.setUserActionListener((code, msg) -> userResults.add(code + " " + msg));
        RSDKIAP.getInstance().setPayResultListener((code, msg) -> payResults.add(code + " " + msg));
    }

    @After
    public void restoreSettings() {
        settings().clear();
        settings().putAll(savedSettings);
    }

    /** The app's meta-data settings as the package manager keeps them; restored after each test. */
    protected Bundle settings() {
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData;
    }

    protected static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 1000) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for a result with the code and gives its message. */
    protected static String waitForCode(List<String> results, int code) throws InterruptedException {
        waitFor(() -> results.stream().anyMatch(r -> r.startsWith(code + " ")));
        return results.stream().filter(r -> r.startsWith(code + " ")).findFirst().get().substring((code + " ").length());
    }

    /** Runs what is queued now and what it posts, for a short while, with no condition. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
