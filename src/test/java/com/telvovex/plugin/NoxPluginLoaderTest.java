/*
 * Checks that NoxPluginLoader.load installs NoxPluginInstrumentationWrapper and returns true only
 * when the descriptor's check class loads. It also checks that loadDefault refuses when its known
 * asset is absent. The test's own class name serves as a check class that is surely on the class
 * path.
 */
package com.telvovex.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;

import com.telvovex.plugin.core.NoxPluginDescriptor;
import com.telvovex.plugin.core.NoxPluginInstrumentationWrapper;
import com.telvovex.plugin.core.NoxPluginLoader;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Loading a plug-in apk and checking that its check class loads. */
@RunWith(RobolectricTestRunner.class)
public class NoxPluginLoaderTest {

    private final Instrumentation original = ActivityThread.currentActivityThread().getInstrumentation();
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void restoreInstrumentation() {
        // Written directly into the mInstrumentation field by reflection.
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mInstrumentation", original);
    }

    @Test
    public void checkIsTrueOnlyWhenTheCheckClassLoads() throws Exception {
        // The same empty temp file is used for both loads, so only the check class name decides
        // whether load returns true or false.
        File apk = File.createTempFile("plugin", ".apk");
        apk.deleteOnExit();

        assertTrue(new NoxPluginLoader(activity, new NoxPluginDescriptor(getClass().getName())).load(apk.getPath()));
        assertTrue(ActivityThread.currentActivityThread().getInstrumentation() instanceof NoxPluginInstrumentationWrapper);
        // A host activity created through the wrapper goes to the original instrumentation.
        assertTrue(Robolectric.buildActivity(Activity.class).create().get().getWindow() != null);

        assertFalse(new NoxPluginLoader(activity, new NoxPluginDescriptor("com.example.NoSuchPlugin")).load(apk.getPath()));
    }

    @Test
    public void loadDefaultRefusesWithoutTheKnownAsset() {
        assertFalse(new NoxPluginLoader(activity, new NoxPluginDescriptor(getClass().getName())).loadDefault());
    }
}
