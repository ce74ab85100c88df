/*
 * Builds the loading pieces for one plug-in and keeps the last descriptor it was given in a static
 * field for this package. initLoader reads the install path and has NoxPluginCreator build a class
 * loader, an asset manager and resources from it. It then stores them on the descriptor.
 * ensurePluginInited replaces Instrumentation behind a static flag.
 */
package com.telvovex.plugin.core;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;

public class NoxPluginLoaderFactory {

    /**
     * Static and overwritten by each initLoader call, so getNoxPluginDescriptor sees only the most
     * recent plug-in.
     */
    private static NoxPluginDescriptor pluginDescriptor;
    private static boolean instrumentationInjected = false;

    public static void initLoader(NoxPluginDescriptor descriptor, Application application) {
        pluginDescriptor = descriptor;
        String path = descriptor.getInstalledPath();

        NoxPluginClassLoader classLoader = NoxPluginCreator.createPluginClassLoader(application, path);
        // The asset manager has to exist before the Resources that are built on top of it.
        AssetManager assetManager = NoxPluginCreator.createPluginAssetManager(application, path);
        Resources resources = NoxPluginCreator.createPluginResource(assetManager, application);

        descriptor.setPluginClassLoader(classLoader);
        descriptor.setPluginApplication(application);
        // The first plug-in context; getNewPluginContext derives later ones from it.
        descriptor.setPluginContext(NoxPluginCreator.createPluginApplicationContext(
                descriptor, application, resources, classLoader));
    }

    public static void ensurePluginInited(NoxPluginDescriptor descriptor) {
        // The flag is set only after injectInstrumentation returns, so an exception there leaves
        // it false and a later call tries again.
        if (!instrumentationInjected) {
            NoxPluginInjector.injectInstrumentation();
            instrumentationInjected = true;
        }
    }

    static NoxPluginDescriptor getNoxPluginDescriptor() {
        return pluginDescriptor;
    }
}
