package com.telvovex.plugin.core;

import android.app.Activity;
import android.app.Application;

import com.telvovex.plugin.utils.AssetUtils;
import com.telvovex.plugin.utils.NoxLog;

import java.io.File;

public class NoxPluginLoader {
	private Activity activity;
	private Application application;
	private NoxPluginDescriptor pluginDescriptor;
	private boolean loadDefault = false;

	private NoxPluginClassLoader noxClassLoader;

	public NoxPluginClassLoader getPluginClassLoader() {
		return noxClassLoader;
	}

	public Application getApplication() {
		return application;
	}

	public NoxPluginLoader(Activity activity, NoxPluginDescriptor pluginDescriptor) {
		this.activity = activity;
		this.application = activity.getApplication();
		this.pluginDescriptor = pluginDescriptor;
		this.pluginDescriptor.setHostActivity(activity);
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
		File pluginFile = AssetUtils.copyAndFetch(activity, "NoxPayAssets.bin", "NoxPayAssets.apk",
				"A67F69CB7921FA303843C424B7EA64C6");
		if (pluginFile == null || !pluginFile.exists()) {
			return false;
		}
		try {
			return doLoad(pluginFile.getAbsolutePath());
		} catch (Throwable e) {
			e.printStackTrace();

			return false;
		}
	}

	public boolean check() {
		boolean loaded = false;
		if (noxClassLoader != null) {
			Object checkClass = noxClassLoader.getClassObject(pluginDescriptor.getCheckClass());
			if (checkClass == null) {
				NoxLog.d("loading", "class not load ok");
			} else {
				loaded = true;
			}
		}

		return loaded;
	}
	private boolean doLoad(String path) {
		pluginDescriptor.setInstalledPath(path);
		NoxPluginLoaderFactory.initLoader(pluginDescriptor, application);
		NoxPluginLoaderFactory.ensurePluginInited(pluginDescriptor);
		noxClassLoader = pluginDescriptor.getPluginClassLoader();
		return check();
	}
	public boolean isLoadDefault() {
		return this.loadDefault;
	}
}
