package com.telvovex.plugin.core;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Window;

import com.telvovex.plugin.utils.NoxLog;
import com.telvovex.plugin.utils.RefInvoker;

import dalvik.system.DexClassLoader;

import java.lang.ref.WeakReference;
import java.util.Map;

public class NoxPluginInjector {

	private static final String TAG = "NoxPluginInjector";

	private static final String NAME_ACTIVITYTHREAD = "android.app.ActivityThread";
	private static final String NAME_CURRENT_ACTIVITYTHREAD = "currentActivityThread";
	private static final String NAME_INSTRUMENTATION = "mInstrumentation";

	private static NoxPluginLoader pluginLoader;

	public static void initInjector(NoxPluginLoader loader) {
		pluginLoader =  loader;
	}
	
	static Object getActivityThread() {
		NoxLog.d("从宿主程序中取出ActivityThread对象备用");
		
		return RefInvoker.invokeStaticMethod(
				NAME_ACTIVITYTHREAD, NAME_CURRENT_ACTIVITYTHREAD, 
				null, null);
	}
	
	/**
	 * 替换宿主程序的mInstrumentation
	 */
	static void injectInstrumentation() {

		Object activityThread = getActivityThread();
		NoxLog.d("替换宿主程序Intstrumentation");

		Instrumentation originalInstrumentation = (Instrumentation) RefInvoker
				.getFieldObject(
						activityThread, 
						NAME_ACTIVITYTHREAD,
						NAME_INSTRUMENTATION);

		RefInvoker.setFieldObject(
				activityThread, 
				NAME_ACTIVITYTHREAD,
				NAME_INSTRUMENTATION,
				new NoxPluginInstrumentationWrapper(originalInstrumentation));
	}
	
	/**
	 * 要检测并注入Instrumentation
	 */
	static void checkAndInjectInstrumentation(Activity activity, Instrumentation pluginInstrumentation) {
		Instrumentation instrumentation = (Instrumentation) RefInvoker.getFieldObject(
				activity, 
				Activity.class.getName(), 
				NAME_INSTRUMENTATION);
		
		if (!(instrumentation instanceof NoxPluginInstrumentationWrapper)) {
			RefInvoker.setFieldObject(
					activity, 
					Activity.class.getName(),
					NAME_INSTRUMENTATION, 
					pluginInstrumentation);
		}
	}
	
	private static String[] buildAssetPath(String app, String plugin) {
		String[] assetPaths = { app, plugin };
		
		// 针对某些定制ROM，需要改变Assets加载顺序
		if ("vivo".equalsIgnoreCase(Build.BRAND)
				|| "oppo".equalsIgnoreCase(Build.BRAND)
				|| "Coolpad".equalsIgnoreCase(Build.BRAND)) {
			assetPaths[0] = plugin;
			assetPaths[1] = app;
		}
		NoxLog.d(TAG, "create Plugin Resource from: " + assetPaths[0] + " " + assetPaths[1]);
		return assetPaths;
	}

	private static Resources createPluginResource(Application application,
			String absolutePluginApkPath) {
		Resources pluginRes;
		try {
			AssetManager assetMgr = createPluginAssetManager(application, absolutePluginApkPath);
			
			Resources mainRes = application.getResources();
			pluginRes = new NoxPluginResourceWrapper(
					assetMgr, 
					mainRes.getDisplayMetrics(), 
					mainRes.getConfiguration());
			
		} catch (Exception e) {
			pluginRes = null;
			e.printStackTrace();
		}

		return pluginRes;
	}

	private static Resources createPluginResource(Application application, AssetManager assetMgr) {
		Resources mainRes = application.getResources();
		return new NoxPluginResourceWrapper(
				assetMgr, 
				mainRes.getDisplayMetrics(), 
				mainRes.getConfiguration());
	}
	
	private static AssetManager createPluginAssetManager(Application application, String absolutePluginApkPath) {
		AssetManager manager;
		try {
			String[] assetPaths = buildAssetPath(
					application.getApplicationInfo().sourceDir,
					absolutePluginApkPath);
			
			manager = AssetManager.class.newInstance();
			RefInvoker.invokeMethod(
					manager,
					AssetManager.class.getName(),
					"addAssetPaths",
					new Class[] { String[].class }, 
					new Object[] { assetPaths });
			
		} catch (Exception e) {
			manager = null;
			e.printStackTrace();
		}
		return manager;
	}

	
	static void injectResources(String injectClassName, AssetManager assetMgr, Resources pluginRes) {
		try {
			// 替换插件assets
			RefInvoker.setStaticObject(pluginLoader.getPluginClassLoader(),
					injectClassName,
					"assetManager",
					assetMgr);

			// 替换插件resources
			RefInvoker.setStaticObject(pluginLoader.getPluginClassLoader(),
					injectClassName, 
					"resources", 
					pluginRes);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	static boolean injectClassLoader(Activity activity, DexClassLoader loader) {

		try {
			Object mainThread = RefInvoker.getFieldObject(activity,
					Activity.class,
					"mMainThread");

			// ActivityThread.java
			// ArrayMap<String, WeakReference<LoadedApk>> mPackages = new
			// ArrayMap<String, WeakReference<LoadedApk>>();
			// WeakReference<LoadedApk> ref =
			// mPackages.get(r.packageInfo.packageName);
			Map<String, WeakReference<?>> map = (Map<String, WeakReference<?>>) RefInvoker.getFieldObject(mainThread, mainThread.getClass(), "mPackages");

			WeakReference<?> ref = map.get(activity.getPackageName());
			Object apk = ref.get();
			// Made loader not created by LoadedAPK.getClassLoader().
			RefInvoker.setFieldObject(apk, apk.getClass().getName(), "mClassLoader", loader);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 解决Activity.mResources为空问题
	 */
	static void injectActivityContext(final Activity activity) {

		// 1.Create the PluginInstance Context.
		Context pluginContext = NoxPluginCreator.getNewPluginContext(NoxPluginLoaderFactory.getNoxPluginDescriptor());

		// 2.Reset the ContextWrapper.mBase to the new PluginContext.
		RefInvoker.setFieldObject(activity, ContextWrapper.class.getName(), "mBase", null);

		RefInvoker.invokeMethod(activity, ContextThemeWrapper.class.getName(), "attachBaseContext",
				new Class[] { Context.class }, new Object[] { pluginContext });

		// 3.Clear activity's mResources so it is fetched again from the PluginContext.
		RefInvoker.setFieldObject(activity, ContextThemeWrapper.class.getName(), "mResources", null);
		int pluginAppTheme = 0;
		ActivityInfo activityInfo = (ActivityInfo)RefInvoker.getFieldObject(activity,Activity.class.getName(),"mActivityInfo");
		if (pluginAppTheme == 0) {
			pluginAppTheme = activityInfo.getThemeResource();
		}
		// 如果是插件的theme,如此设置
		if (pluginAppTheme != 0) {
			// 清除mTheme，因为要在setTheme的时候要重新赋值
			RefInvoker.setFieldObject(activity, ContextThemeWrapper.class.getName(), "mTheme", null);
			activity.setTheme(pluginAppTheme);

		}
		((NoxPluginContextTheme) pluginContext).mTheme = null;
		pluginContext.setTheme(pluginAppTheme);

		// 4.reset the Window Context.
		RefInvoker.setFieldObject(activity.getWindow(), Window.class.getName(), "mContext", pluginContext);
		RefInvoker.setFieldObject(activity.getWindow(), Window.class.getName(), "mWindowStyle", null);
		RefInvoker.setFieldObject(activity.getWindow(), activity.getWindow().getClass().getName(), "mLayoutInflater",
				LayoutInflater.from(pluginContext));
		// PhoneWindow.setPrivateFactory(); but must call after
		// PhoneWindow.init();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			RefInvoker.invokeMethod(activity.getWindow().getLayoutInflater(), LayoutInflater.class.getName(),
					"setPrivateFactory", new Class[] { LayoutInflater.Factory2.class }, new Object[] { activity });
		}

	}
}
