package com.telvovex.plugin.core;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

/**
 * Stands in for the host's Instrumentation: an activity of the plug-in gets the plug-in context
 * before it is created; every other activity goes to the original unchanged.
 */
public class NoxPluginInstrumentationWrapper extends Instrumentation {

    private final Instrumentation original;

    public NoxPluginInstrumentationWrapper(Instrumentation original) {
        this.original = original;
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        if (activity.getClass().getClassLoader() instanceof NoxPluginClassLoader) {
            NoxPluginInjector.injectActivityContext(activity);
            NoxPluginInjector.checkAndInjectInstrumentation(activity, this);
        }
        original.callActivityOnCreate(activity, icicle);
    }
}
