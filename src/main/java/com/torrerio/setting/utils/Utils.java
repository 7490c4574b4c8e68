/*
 * Helpers of the setting screens: the image picker of the opinion
 * screen and the mine page's cache size and clearing, as the common helpers do them.
 */
package com.torrerio.setting.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelectionModel;

import java.io.File;

public class Utils {

    public static PictureSelectionModel getPictureSelector(Activity activity) {
        return com.torrerio.sinfcloud.xui.Utils.getPictureSelector(activity);
    }

    public static boolean deleteDir(File dir) {
        return com.torrerio.sinfcloud.xui.Utils.deleteDir(dir);
    }

    public static String getCacheSize(File file) throws Exception {
        return com.torrerio.sinfcloud.xui.Utils.getCacheSize(file);
    }
}
