/*
 * Records one plug-in's state: a class name fixed at construction, a host activity and install
 * path set from outside, and the class loader, application and context that
 * NoxPluginLoaderFactory.initLoader fills in. Those three setters are package-private, so only
 * code in this package can replace them.
 */
package com.telvovex.plugin.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** One plug-in: the class that proves it loaded, where it is, and what was built for it. */
public class NoxPluginDescriptor {

    /**
     * Final, so a descriptor stands for one check class for its whole life.
     */
    private final String checkClass;
    private Activity hostActivity;
    private String installedPath;
    private NoxPluginClassLoader pluginClassLoader;
    private Application pluginApplication;
    private Context pluginContext;

    public NoxPluginDescriptor(String checkClass) {
        this.checkClass = checkClass;
    }

    public String getCheckClass() {
        return checkClass;
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    public String getInstalledPath() {
        return installedPath;
    }

    /**
     * Must be set before initLoader, which reads it to build the class loader and the asset
     * manager.
     */
    public void setInstalledPath(String installedPath) {
        this.installedPath = installedPath;
    }

    public NoxPluginClassLoader getPluginClassLoader() {
        return pluginClassLoader;
    }

    /**
     * Package-private: callers outside this package can only read the loader.
     */
    void setPluginClassLoader(NoxPluginClassLoader pluginClassLoader) {
        this.pluginClassLoader = pluginClassLoader;
    }

    public Application getPluginApplication() {
        return pluginApplication;
    }

    void setPluginApplication(Application pluginApplication) {
        this.pluginApplication = pluginApplication;
    }

    /**
     * Stays null until a setter in this package runs, as initLoader does.
     */
    public Context getPluginContext() {
        return pluginContext;
    }

    void setPluginContext(Context pluginContext) {
        this.pluginContext = pluginContext;
    }
}
