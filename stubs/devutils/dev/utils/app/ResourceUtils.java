// Stand-in for DevUtils: ResourceUtils, the application's resources, raw files and assets.
package dev.utils.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import dev.utils.DevUtils;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    private static Context context() {
        return DevUtils.getContext();
    }

    public static int getColor(int id) {
        return context().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return context().getColorStateList(id);
    }

    public static Drawable getDrawable(int id) {
        return context().getDrawable(id);
    }

    public static Bitmap getBitmap(int id) {
        return BitmapFactory.decodeResource(context().getResources(), id);
    }

    public static String getString(int id) {
        return context().getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return context().getResources().getStringArray(id);
    }

    /** Id of a resource of this application by name and type (e.g. "mipmap"), 0 when absent. */
    public static int getIdentifier(String name, String defType) {
        Context context = context();
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    /** The raw resource read as UTF-8 text, null when it cannot be read. */
    public static String readStringFromRaw(int id) {
        try (InputStream in = context().getResources().openRawResource(id)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The asset read as UTF-8 text, null when it cannot be read. */
    public static String readStringFromAssets(String fileName) {
        byte[] bytes = readBytesFromAssets(fileName);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** The asset's bytes, null when it cannot be read. */
    public static byte[] readBytesFromAssets(String fileName) {
        if (fileName == null) return null;
        try (InputStream in = context().getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
