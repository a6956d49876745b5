package com.dorravio.app.common.util;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file system path of a path or a file:// URI string. */
    public static String getRealPath(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    /** Writes the bitmap to path (PNG if the name ends in .png, else JPEG), making its folder. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            // If mkdirs fails, opening the stream throws FileNotFoundException, which the catch
            // below handles.
            dir.mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality 90 only affects JPEG. PNG ignores it.
            bitmap.compress(format, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
