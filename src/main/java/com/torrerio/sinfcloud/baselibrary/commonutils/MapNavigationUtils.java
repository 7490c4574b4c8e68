/*
 * Route planning in the installed map apps (Amap, Baidu Maps, Tencent Maps): whether each is
 * installed, and opening each with a start and an end point through its URI scheme.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.torrerio.sinfcloud.baselibrary.utils.AppGlobals;

/**
 * Each app's package name serves twice: for the install checks and to pin the intent in open to
 * that app.
 */
public class MapNavigationUtils {

    /**
     * Package names of Amap, Baidu Maps and Tencent Maps.
     */
    private static final String GAODE = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String TENCENT = "com.tencent.map";

    /**
     * The install checks use the context from AppGlobals, so they need no caller context.
     */
    public static boolean isGdMapInstalled() {
        return JudgmentApplicationUtils.isAvilible(AppGlobals.INSTANCE.get(), GAODE);
    }

    public static boolean isBaiduMapInstalled() {
        return JudgmentApplicationUtils.isAvilible(AppGlobals.INSTANCE.get(), BAIDU);
    }

    public static boolean isTencentMapInstalled() {
        return JudgmentApplicationUtils.isAvilible(AppGlobals.INSTANCE.get(), TENCENT);
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Place names go through Uri.encode so spaces, Chinese text and & survive; coordinates are
        // appended as Java double text, e.g. 30.5, and sourceApplication is the calling app's
        // package.
        open(context, GAODE, "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname)
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&t=0");
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Each end point is one encoded value "latlng:lat,lon|name:…", so its comma and bar are
        // escaped; coord_type gcj02 tells Baidu Maps the coordinates are GCJ-02.
        open(context, BAIDU, "baidumap://map/direction?origin=" + Uri.encode("latlng:" + slat + "," + slon + "|name:" + sname)
                + "&destination=" + Uri.encode("latlng:" + dlat + "," + dlon + "|name:" + dname)
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Names are encoded but the "lat,lon" pairs are not; the lat,lon order matches the
        // parameters.
        open(context, TENCENT, "qqmap://map/routeplan?type=drive&from=" + Uri.encode(sname) + "&fromcoord=" + slat + "," + slon
                + "&to=" + Uri.encode(dname) + "&tocoord=" + dlat + "," + dlon + "&referer=" + context.getPackageName());
    }

    private static void open(Context context, String packageName, String uri) {
        // ACTION_VIEW on the app's URI scheme opens its route planner.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package means no chooser appears; if that app is missing, startActivity
        // throws ActivityNotFoundException, so callers check the matching isXxxInstalled first.
        intent.setPackage(packageName);
        // NEW_TASK lets a non-activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
