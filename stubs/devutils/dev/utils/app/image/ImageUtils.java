// Stand-in for DevUtils: ImageUtils, bitmap decoding from and saving to files (JPEG, PNG).
package dev.utils.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** The image file decoded, null when it is missing or not an image. */
    public static Bitmap decodeFile(String filePath) {
        return filePath == null ? null : BitmapFactory.decodeFile(filePath);
    }

    public static boolean saveBitmapToSDCardJPEG(Bitmap bitmap, String filePath) {
        return save(bitmap, filePath, Bitmap.CompressFormat.JPEG);
    }

    public static boolean saveBitmapToSDCardPNG(Bitmap bitmap, String filePath) {
        return save(bitmap, filePath, Bitmap.CompressFormat.PNG);
    }

    /** Writes the bitmap at full quality, making the folder if missing. */
    private static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        if (bitmap == null || filePath == null) return false;
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
