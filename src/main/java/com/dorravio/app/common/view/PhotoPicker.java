/*
 * Launches the system album picker or camera and turns whatever comes back into a plain file path:
 * the camera's own output file, a cache copy of a thumbnail or of album content, or a file URI's
 * own path. One process-wide instance carries two pieces of state. cameraFile links openCamera to
 * the later camera result, and processedPath carries processImage's output back to the
 * handleResult call whose callback ran it. Calls therefore go in this order: open, activity
 * result, handleResult, then processImage from inside the callback.
 */
package com.dorravio.app.common.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a photo from the camera or the album through Android's own intents. The activity passes
 * every onActivityResult to handleResult, which hands the photo's file path to the callback:
 * onCameraImage for a photo taken, onAlbumImage for one chosen. processImage, called from those
 * callbacks, turns the photo into an upload-sized JPEG, given to onProcessedImage right after.
 * A cancelled pick calls nothing.
 */
public final class PhotoPicker {

    /**
     * These are the request codes handleResult matches on. Any other code makes it return without
     * touching state, so they must differ from the activity's other request codes.
     */
    static final int REQUEST_CAMERA = 0x5C01;
    static final int REQUEST_ALBUM = 0x5C02;
    /**
     * This is the longest side allowed once decodeScaled has applied its power-of-two
     * downsampling.
     */
    private static final int MAX_SIDE = 1280;

    private static PhotoPicker instance;

    /**
     * Set by openCamera and cleared by every camera result. It lives only as long as the process,
     * so a camera result that arrives in a fresh process finds it null and can only use the
     * thumbnail extra.
     */
    private File cameraFile;
    /**
     * Handoff slot: processImage writes it, and handleResult reads and clears it after the camera
     * or album callback returns.
     */
    private String processedPath;

    /**
     * The instance is created lazily under the class lock, so every caller shares the same
     * cameraFile and processedPath.
     */
    public static synchronized PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    private PhotoPicker() {
    }

    public void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The result comes back under REQUEST_ALBUM, with the chosen item's URI as the result's
        // data.
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void openCamera(Activity activity) {
        // Under bdtBusiness/, the folder the app's FileProvider shares (xml/file_paths).
        File dir = new File(AppConfig.rootDir, "photo");
        // The result of mkdirs is ignored; it returns false when the folder already exists, which
        // is fine here.
        dir.mkdirs();
        // The timestamp gives each shot its own file. The file's length stays zero until the
        // camera writes to it, which is how handleResult tells a taken photo from a cancel.
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri output;
        // From API 24 a file URI handed to another app is refused, so a content URI from the
        // support FileProvider is used instead. The authority string must match the provider the
        // app declares.
        if (Build.VERSION.SDK_INT >= 24) {
            output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", cameraFile);
        } else {
            output = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These flags let the camera app write into the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Scales the photo down to at most MAX_SIDE pixels a side and saves it as a JPEG in the cache;
     * the callback of the handleResult call in progress gets its path through onProcessedImage.
     */
    public void processImage(Activity activity, String path) {
        // decodeScaled returns null when the file can't be decoded. Nothing is then saved and
        // processedPath stays as handleResult reset it, so no onProcessedImage follows.
        Bitmap bitmap = decodeScaled(path);
        if (bitmap == null) {
            return;
        }
        File out = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        FileUtils.saveBitmap(bitmap, out.getAbsolutePath());
        // A save that wrote nothing leaves length 0, and then no processed path is published.
        if (out.length() > 0) {
            processedPath = out.getAbsolutePath();
        }
    }

    /**
     * The source is chosen by requestCode alone. resultCode is not passed in, so a cancel shows up
     * only as an empty camera file or missing album data; both leave path null, and no callback is
     * called.
     */
    public void handleResult(Activity activity, int requestCode, Intent data, PhotoPickCallback callback) {
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.length() > 0) {
                path = cameraFile.getAbsolutePath();
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // A camera that ignores EXTRA_OUTPUT returns a thumbnail instead.
                path = saveThumbnail(activity, (Bitmap) data.getExtras().get("data"));
            }
            // Cleared even when nothing usable came back, so a later camera result can't reuse
            // this shot's file.
            cameraFile = null;
        } else if (requestCode == REQUEST_ALBUM) {
            if (data != null && data.getData() != null) {
                path = copyToCache(activity, data.getData());
            }
        } else {
            // Foreign request codes leave cameraFile alone, so a pending shot can still match its
            // own camera result.
            return;
        }
        if (path == null || callback == null) {
            return;
        }
        // Reset before the callback so that only a processImage run inside this callback gets
        // reported. For example, if onCameraImage calls processImage, the cache JPEG's path lands
        // here and is then passed on below.
        processedPath = null;
        if (requestCode == REQUEST_CAMERA) {
            callback.onCameraImage(path);
        } else {
            callback.onAlbumImage(path);
        }
        if (processedPath != null) {
            // The value is read and cleared before onProcessedImage runs, so it is delivered at
            // most once.
            String processed = processedPath;
            processedPath = null;
            callback.onProcessedImage(processed);
        }
    }

    /**
     * Reads only the image size first, then doubles the sample size until the longest side fits
     * within MAX_SIDE times the sample. A 4000×3000 photo goes 1 → 2 → 4, because 4000 > 1280 and
     * 4000 > 2560 but not > 5120, and it decodes at about 1000×750. If the size can't be read, the
     * loop doesn't run and the second decode returns null.
     */
    private static Bitmap decodeScaled(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) > MAX_SIDE * sample) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Used when the camera returned only a small Bitmap in the extras. It returns null when the
     * save left no bytes, and handleResult treats that as no photo.
     */
    private static String saveThumbnail(Activity activity, Bitmap bitmap) {
        File out = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        FileUtils.saveBitmap(bitmap, out.getAbsolutePath());
        return out.length() > 0 ? out.getAbsolutePath() : null;
    }

    /** The chosen picture is copied into the cache, so the callers get a plain file path. */
    private static String copyToCache(Activity activity, Uri uri) {
        // A file: URI already names a readable path, so it is passed through without copying.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Each pick gets its own timestamped cache file, so successive picks don't share a file.
        File out = new File(activity.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream stream = new FileOutputStream(out)) {
            // openInputStream can return null when the provider gives no stream; that counts as no
            // photo.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                stream.write(buffer, 0, n);
            }
            return out.length() > 0 ? out.getAbsolutePath() : null;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Where the picked photo came from; onProcessedImage follows a processImage call. */
    public interface PhotoPickCallback {
        void onCameraImage(String imagePath);

        void onAlbumImage(String imagePath);

        /**
         * Reached only when processImage ran inside one of the two calls above, during the same
         * handleResult.
         */
        void onProcessedImage(String imagePath);
    }
}
