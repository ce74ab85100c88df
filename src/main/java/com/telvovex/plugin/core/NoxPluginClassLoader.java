/*
 * Loads plug-in classes from a dex path through DexClassLoader. It adds a lookup that logs a class
 * that won't load and answers null instead of throwing.
 */
package com.telvovex.plugin.core;

import com.telvovex.plugin.utils.NoxLog;

import dalvik.system.DexClassLoader;

public class NoxPluginClassLoader extends DexClassLoader {

    public NoxPluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    /** The class, or null when it won't load. */
    public Class<?> getClassObject(String className) {
        try {
            // loadClass asks the parent loader first, so a class the host already has comes from
            // the host.
            return loadClass(className);
        } catch (Exception e) {
            NoxLog.d("class not loaded:", className, e.toString());
            return null;
        }
    }
}
