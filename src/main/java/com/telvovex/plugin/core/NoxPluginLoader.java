package com.telvovex.plugin.core;

import android.app.Activity;
import android.app.Application;

import com.telvovex.plugin.utils.AssetUtils;
import com.telvovex.plugin.utils.NoxLog;

import java.io.File;

public class NoxPluginLoader {
	private Activity activity;
	private Application sApplication;
	private NoxPluginDescriptor pluginDescripter;
	private boolean loadDefault = false;

	private NoxPluginClassLoader noxClassLoader;

	public NoxPluginClassLoader getPluginClassLoader() {
		return noxClassLoader;
	}

	public Application getApplication() {
		return sApplication;
	}

	public NoxPluginLoader(Activity activity, NoxPluginDescriptor pluginDescripter) {
		this.activity = activity;
		this.sApplication = activity.getApplication();
		this.pluginDescripter = pluginDescripter;
		this.pluginDescripter.setHostActivity(activity);
		NoxPluginInjector.initInjector(this);
	}

	public boolean load(String path) {
		if(path != null && !path.equals("")) {
			loadDefault = false;
			return doLoad(path);
		} else {
			return loadDefault();
		}
	}

	public boolean loadDefault() {
		loadDefault = true;
		File localFile = AssetUtils.copyAndFetch(activity, "NoxPayAssets.bin", "NoxPayAssets.apk",
				"A67F69CB7921FA303843C424B7EA64C6");
		if (localFile == null || !localFile.exists()) {
			return false;
		}
		try {
			return doLoad(localFile.getAbsolutePath());
		} catch (Throwable localThrowable) {
			localThrowable.printStackTrace();

			return false;
		}
	}

	public boolean check() {
		boolean bool = false;
		if (noxClassLoader != null) {
			Object localClass = noxClassLoader.getClassObject(pluginDescripter.getCheckClass());
			if (localClass == null) {
				NoxLog.d("loading", "class not load ok");
			} else {
				bool = true;
			}
		}

		return bool;
	}
	private boolean doLoad(String local) {
		pluginDescripter.setInstalledPath(local);
		NoxPluginLoaderFactory.initLoader(pluginDescripter, sApplication);
		NoxPluginLoaderFactory.ensurePluginInited(pluginDescripter);
		noxClassLoader = pluginDescripter.getPluginClassLoader();
		return check();
	}
	public boolean isLoadDefault() {
		return this.loadDefault;
	}
}
