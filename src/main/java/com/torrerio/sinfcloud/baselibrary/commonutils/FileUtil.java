/*
 * Small file helpers: read a text file, write a text file into a folder, save a bitmap as a JPEG
 * under a folder of external storage, and tell whether a path exists.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Failures are printed and returned as null or false, not thrown; both text methods use UTF-8.
 */
public class FileUtil {

    /**
     * 读取文本文件，不存在或读取失败时返回null
     */
    public static String ReadTxtFile(String path) {
        // Same as the File overload below.
        return ReadTxtFile(new File(path));
    }

    public static String ReadTxtFile(File file) {
        try {
            // Reads the whole file into memory; a missing file throws an IOException and so yields
            // null.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 写入文本文件(覆盖)
     */
    public static boolean saveFile(String dirPath, String fileName, String content) {
        File dir = new File(dirPath);
        // The mkdirs result is not checked: a folder that cannot be made shows up as a
        // FileOutputStream exception, and so false.
        dir.mkdirs();
        // FileOutputStream truncates an existing file, and try-with-resources closes it; a null
        // content throws a NullPointerException, which is not caught here.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 图片保存到外部存储的dirName目录，以当前时间命名，返回文件路径，失败返回null
     */
    @SuppressWarnings("deprecation")
    public static String saveBitmap(String dirName, Bitmap bitmap) {
        // Resolved against the external storage root each call.
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        // Named by the current milliseconds; two saves in the same millisecond into the same
        // folder overwrite each other.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; the stream is closed before the path
            // returns.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean fileIsExist(String path) {
        // A null path gives false instead of throwing; a folder counts as existing too.
        return path != null && new File(path).exists();
    }
}
