package com.telvovex.plugin.core;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The plug-in's Resources, over the asset manager that holds the plug-in apk. */
public class NoxPluginResourceWrapper extends Resources {

    public NoxPluginResourceWrapper(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }
}
