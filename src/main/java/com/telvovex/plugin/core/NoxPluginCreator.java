package com.telvovex.plugin.core;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.telvovex.plugin.utils.NoxLog;
import com.telvovex.plugin.utils.RefInvoker;

public class NoxPluginCreator {

    public static AssetManager createPluginAssetManager(Application application, String absolutePluginApkPath) {

        AssetManager manager;
        try {
            boolean standAlone = false;
            String[] assetPaths = buildAssetPath(standAlone, application.getApplicationInfo().sourceDir, absolutePluginApkPath);

            manager = AssetManager.class.newInstance();
            RefInvoker.invokeMethod(manager, AssetManager.class.getName(),
                    // if not standAlone, the first assets is plugin apk, the second is main apk.
                    "addAssetPaths", new Class[]{String[].class}, new Object[]{assetPaths});
        } catch (Exception e) {
            e.printStackTrace();
            manager = null;
        }
        return manager;
    }


    public static Resources createPluginResource(AssetManager assetMgr,Application application) {
        Resources pluginRes;
        try {
            Resources mainRes = application.getResources();

            pluginRes = new NoxPluginResourceWrapper(assetMgr, mainRes.getDisplayMetrics(), mainRes.getConfiguration());

        } catch (Exception e) {
            pluginRes = null;
            e.printStackTrace();
        }

        return pluginRes;
    }

    /**
     * standAlone packer should not include the host assets.
     */
    private static String[] buildAssetPath(
            boolean standAlone,
            String app,
            String plugin) {
        String[] assetPaths;
        if (!standAlone) {
            assetPaths = new String[2];
            assetPaths[0] = plugin;
            assetPaths[1] = app;
            NoxLog.d("create Plugin Resource from: ", assetPaths[0], assetPaths[1]);
        } else {
            assetPaths = new String[1];

            assetPaths[0] = plugin;
            NoxLog.d("create Plugin Resource from: ", assetPaths[0]);
        }

        return assetPaths;
    }

    public static NoxPluginClassLoader createPluginClassLoader(Context context, String absolutePluginApkPath) {
        return new NoxPluginClassLoader(absolutePluginApkPath,
                context.getCacheDir().getAbsolutePath(), null,
                context.getClassLoader());
    }

    public static Context getNewPluginContext(NoxPluginDescriptor pluginDescriptor) {
        return createPluginApplicationContext(
        		pluginDescriptor,
                pluginDescriptor.getPluginApplication(),
                pluginDescriptor.getPluginContext().getResources(),
                pluginDescriptor.getPluginContext().getClassLoader());
    }

    static Context createPluginApplicationContext(NoxPluginDescriptor pluginDescriptor,
                                                         Application application,
                                                         Resources pluginRes,
                                                         ClassLoader pluginClassLoader) {
        return new NoxPluginContextTheme(pluginDescriptor, application.getApplicationContext(), pluginRes, pluginClassLoader);
    }
}
