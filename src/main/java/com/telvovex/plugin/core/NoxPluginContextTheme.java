/*
 * Gives plug-in code a Context whose resources, class loader, theme and layout inflater come from
 * the plug-in, while every other call goes to the wrapped base context. The theme is built lazily
 * from the plug-in Resources on the first getTheme call. setTheme either records the style for
 * that moment or applies it straight onto an existing theme.
 */
package com.telvovex.plugin.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * Like ContextThemeWrapper, over the host's application context, but with the plug-in's
 * Resources, ClassLoader and a theme of its own.
 */
public class NoxPluginContextTheme extends ContextWrapper {

    private final Resources resources;
    private final ClassLoader classLoader;
    private int themeResource;
    private LayoutInflater inflater;
    /**
     * Package-private; it stays null until getTheme first runs, unless code in this package sets
     * it.
     */
    Resources.Theme mTheme;

    public NoxPluginContextTheme(NoxPluginDescriptor pluginDescriptor, Context base, Resources resources, ClassLoader classLoader) {
        super(base);
        this.resources = resources;
        this.classLoader = classLoader;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public void setTheme(int resid) {
        themeResource = resid;
        if (mTheme != null) {
            // Passing true for force lets the new style override attributes the theme already has.
            mTheme.applyStyle(resid, true);
        }
    }

    @Override
    public Resources.Theme getTheme() {
        if (mTheme == null) {
            mTheme = resources.newTheme();
            // 0 means setTheme was never called, so the fresh theme is left without an applied
            // style.
            if (themeResource != 0) {
                mTheme.applyStyle(themeResource, true);
            }
        }
        return mTheme;
    }

    // Views inflated through this context get the plug-in's resources and theme.
    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (inflater == null) {
                // cloneInContext binds the clone to this wrapper, so inflated views resolve
                // resources and classes through the plug-in. The clone is cached, so each request
                // returns the same inflater.
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return inflater;
        }
        return super.getSystemService(name);
    }
}
