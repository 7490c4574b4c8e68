/*
 * Loads layouts from a separate APK: a reflectively built AssetManager pointing at apkPath is
 * wrapped in a Resources that reuses the host's display metrics and configuration. During
 * inflation, the Activity's base-context resources and its theme are swapped through reflected
 * private fields, then restored. The cached asset manager, plugin resources, plugin theme and the
 * saved originals live in static fields shared by hookActivity and unhookActivity, which bracket
 * each plugin inflation. When pluginEnabled is false, host resources are used unchanged.
 */
package com.torrerio.indoor;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 室内导航资源适配帮助类
 */
class NaviResourceHelper {

    private static AssetManager assetManager = null;
    private static Resources pluginResources = null;
    private static android.content.res.Resources originalResources = null;

    public static boolean pluginEnabled = false;
    private static String naviApkName = "NaviLib.apk";
    /**
     * Computed once at class load; setApkPath only has an effect if called before the asset
     * manager is first created and cached.
     */
    private static String storageRoot = Environment.getExternalStorageDirectory() + "/";
    private static String apkPath = storageRoot + naviApkName;
    private static Resources.Theme PLUGIN_THEME = null;
    private static Resources.Theme originalTheme = null;
    private static Field ThemeField = null;
    private static Field ResourcesField = null;

    public static void setApkPath(String path){
        apkPath = path;
    }


    public static Resources getPluginResources(Context context) {
        if (!pluginEnabled) {
            return context.getResources();
        }

        android.content.res.Resources hostResources = context.getResources();
        // Each call builds a new Resources and overwrites the static pluginResources, which
        // hookActivity later installs into the Activity.
        pluginResources = new Resources(assetManager,hostResources.getDisplayMetrics(),hostResources.getConfiguration());;
        return pluginResources;
    }

    public static View inflate2(Context context, int resource, ViewGroup root) {

        if (!pluginEnabled) {
            // With the plugin disabled, the layout comes from host resources, and the finally
            // block closes the parser even if inflation throws.
            XmlResourceParser parser = getPluginResources(context).getXml(resource);
            try {
                return LayoutInflater.from(context).inflate(parser, root);
            } finally {
                parser.close();
            }
        }
        //设置当前Activity状态为Plugin资源
        Activity activity = (Activity) context;
        boolean hooked=hookActivity(activity);
        // pluginResources is filled either by getPluginResources or by getPluginTheme during the
        // first hook.
        XmlResourceParser layout = pluginResources.getXml(resource);
        //Inflate
        View view = LayoutInflater.from(context).inflate(layout, root);
        // Restore only when the swap succeeded, so a failed hook never overwrites fields with
        // stale originals.
        if(hooked) {
            unhookActivity(activity);
        }
        layout.close();
        return view;
    }

    private static AssetManager createAssetManager() {
        try {
            // If any reflective step fails, the static field keeps its previous value, which may
            // be null, and that value is returned.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, apkPath);
            NaviResourceHelper.assetManager = assetManager;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return NaviResourceHelper.assetManager;
    }

    private static Resources createResources(Context context, AssetManager asset) {
        android.content.res.Resources hostResources = context.getResources();
        pluginResources = new Resources(assetManager,hostResources.getDisplayMetrics(),hostResources.getConfiguration());;
        return pluginResources;
    }


    /**
     * 劫持Activity
     *
     * @param activity Activity
     * @return 是否劫持成功
     */
    private static boolean hookActivity(Activity activity) {
        try {
            // Field lookups are cached after the first success; if one stays null, the later get
            // throws, the Throwable handler catches it and the method returns false.
            if(ThemeField==null)
                findThemeField();

            if(ResourcesField==null)
                findResourcesField();

            if(PLUGIN_THEME==null){
                PLUGIN_THEME=getPluginTheme(activity);
            }

            // Originals are read before being replaced so that unhookActivity can put them back.
            Context baseContext = activity.getBaseContext();
            originalResources = (android.content.res.Resources) ResourcesField.get(baseContext);
            originalTheme = (Resources.Theme) ThemeField.get(activity);
            ResourcesField.set(baseContext, pluginResources);
            ThemeField.set(activity, PLUGIN_THEME);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Resources.Theme getPluginTheme(Activity activity){

        if(PLUGIN_THEME==null){
            if(assetManager==null)
                assetManager = createAssetManager();

            if(pluginResources==null)
                pluginResources=createResources(activity,assetManager);

            PLUGIN_THEME = pluginResources.newTheme();
            // Resolved by name through reflection; if the lookup fails, -1 is passed to
            // applyStyle.
            int style=getResourceId("com.android.internal.R.style.Theme");
            PLUGIN_THEME.applyStyle(style, true);
        }

        return PLUGIN_THEME;
    }

    private static Field findThemeField() {

        try {
            Class clazz = Class.forName("android.view.ContextThemeWrapper");
            ThemeField = clazz.getDeclaredField("mTheme");
            ThemeField.setAccessible(true);
        } catch (Throwable ignored) {
        }
        return ThemeField;
    }

    private static Field findResourcesField() {
        try {
            Class<?> clz = Class.forName("android.app.ContextImpl");
            ResourcesField = clz.getDeclaredField("mResources");
            ResourcesField.setAccessible(true);
        } catch (Throwable e) {
        }
        return ResourcesField;
    }

    public static int getResourceId(String idStr) {
        int id = -1;
        try {
            // For "com.android.internal.R.style.Theme": the package part ends just after ".R"
            // ("com.android.internal.R"), the type is "style", the name is "Theme", and the loaded
            // class is "com.android.internal.R$style"; any failure yields -1.
            String packageName = idStr.substring(0, idStr.indexOf(".R.") + 2);
            String type = idStr.substring(0, idStr.lastIndexOf("."));
            type = type.substring(type.lastIndexOf(".") + 1, type.length());
            String name = idStr.substring(idStr.lastIndexOf(".") + 1, idStr.length());
            Class clazz = Class.forName(packageName + "$" + type);
            Field field = clazz.getDeclaredField(name);
            id = field.getInt(null);
        } catch (Throwable ignored) {
        }
        return id;
    }


    private static void unhookActivity(Activity activity) {
        //判断是否已经被替换
        if(originalResources==null)
            return;
        try {
            ResourcesField.set(activity.getBaseContext(), originalResources);
            ThemeField.set(activity, originalTheme);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Cleared even when restoring fails, which makes a repeated unhook a no-op.
            originalResources = null;
        }
    }
}
