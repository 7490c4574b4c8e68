/*
 * Copies a folder (or a file) of the app's assets to a storage path on a background thread: the
 * folder's files and subfolders land under the target path. The outcome reaches the callback set
 * with setFileOperateCallback on the main thread.
 */
package com.torrerio.sinfcloud.baselibrary.commonutils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One instance per process holds the application context, a main-thread handler and a single
 * callback that every copy reports to.
 */
public class CopyAssetsFileUtil {

    /**
     * Created by the first getInstance call; later calls return it and ignore the context they
     * pass.
     */
    private static CopyAssetsFileUtil instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read on the main thread only when a copy ends, so a callback set just after copyAssetsToSD
     * still gets the result; concurrent copies all report to whichever callback is set at that
     * moment.
     */
    private FileOperateCallback callback;

    private CopyAssetsFileUtil(Context context) {
        // The application context keeps the long-lived singleton from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized CopyAssetsFileUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CopyAssetsFileUtil(context);
        }
        return instance;
    }

    public CopyAssetsFileUtil copyAssetsToSD(final String srcPath, final String sdPath) {
        // Each call starts its own thread; returning this lets the caller chain
        // setFileOperateCallback right after, e.g. getInstance(ctx).copyAssetsToSD("maps",
        // path).setFileOperateCallback(cb).
        new Thread(() -> {
            try {
                copy(context.getAssets(), srcPath, new File(sdPath));
                handler.post(() -> {
                    if (callback != null) callback.onSuccess();
                });
            } catch (IOException e) {
                // The message is taken on the worker thread; it may be null, and that null is what
                // onFailed receives.
                final String error = e.getMessage();
                handler.post(() -> {
                    if (callback != null) callback.onFailed(error);
                });
            }
        }).start();
        return this;
    }

    private void copy(AssetManager assets, String srcPath, File target) throws IOException {
        // An empty child list means srcPath is a file or does not exist; a missing path makes
        // assets.open throw, which ends up in onFailed.
        String[] names = assets.list(srcPath);
        if (names == null || names.length == 0) {
            // No children: srcPath is a file, written into the target folder under its own name.
            target.mkdirs();
            // "maps/a.png" gives "a.png"; a path without a slash is used whole, since lastIndexOf
            // gives -1 and -1 + 1 is 0.
            String name = srcPath.substring(srcPath.lastIndexOf('/') + 1);
            try (InputStream in = assets.open(srcPath);
                 OutputStream out = new FileOutputStream(new File(target, name))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return;
        }
        target.mkdirs();
        // E.g. srcPath "maps" holding a.png and tiles/1.png, copied to /sd/x, gives /sd/x/a.png
        // and /sd/x/tiles/1.png.
        for (String name : names) {
            String child = srcPath + "/" + name;
            String[] grandChildren = assets.list(child);
            // A child with children of its own becomes a subfolder of target; a leaf is passed the
            // same target, so the file branch above writes it into target under its own name.
            if (grandChildren != null && grandChildren.length > 0) {
                copy(assets, child, new File(target, name));
            } else {
                copy(assets, child, target);
            }
        }
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }
}
