package com.dorravio.app.businss_wuliu.util.update;

import android.os.Handler;
import android.os.Looper;

import com.dorravio.app.common.d.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本安装包
 * <pre>
 *     下载到 bdtBusiness/apk/ (FileProvider 的 external-path), 进度、文件与提示文字
 *     都在主线程通过 SelectorCallback 返回
 * </pre>
 */
public final class FileSelector {

    /**
     * Download progress in percent (100 when done), the finished file, and a message text.
     */
    public interface SelectorCallback {

        void onNumber(int number);

        void onFile(File file);

        void onText(String text);
    }

    /**
     * Bound to the main looper, so every SelectorCallback method runs on the UI thread and may
     * touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts the download on a worker thread. A failure reports progress 0, so the update dialog
     * may be closed or the download started again, and then the message.
     */
    public static void download(final String url, final SelectorCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = fetch(url, callback);
                    // 100 is posted only after fetch returns, together with the finished file.
                    post(callback, 100, file, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    post(callback, 0, null, "下载失败，请稍后重试");
                }
            }
        }, "apk-download").start();
    }

    private static File fetch(String url, SelectorCallback callback) throws Exception {
        File dir = new File(AppConfig.rootDir, "apk");
        // An existing directory is reused. If mkdirs fails, the download is reported as failed.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        // The file is named after the last path segment. A url ending in /app.apk saves as
        // app.apk, and one ending in / saves as update.apk.
        String name = url.substring(url.lastIndexOf('/') + 1);
        // A file with the same name is overwritten.
        File file = new File(dir, name.isEmpty() ? "update.apk" : name);

        // execute() blocks, which is why this runs on the worker thread.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        ResponseBody body = response.body();
        // On a non-2xx status or a missing body, the response is closed and the code goes into the
        // failure.
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IllegalStateException("HTTP " + response.code());
        }
        // Unknown length is -1, and progress then stays at 1 until the end.
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int last = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // 0 would let a second download start, and 100 is kept for the end, where it closes the
                // dialog.
                int percent = total > 0 ? (int) Math.max(1, Math.min(99, done * 100 / total)) : 1;
                // Posting only on change sends at most 99 updates, not one for every 8 KB read.
                if (percent != last) {
                    last = percent;
                    post(callback, percent, null, null);
                }
            }
        } finally {
            // A failed read still closes both streams. The partly written file stays on disk until
            // the next attempt overwrites it.
            out.close();
            response.close();
        }
        return file;
    }

    /**
     * Posts run in the order they were made, on the main thread.
     */
    private static void post(final SelectorCallback callback, final int number, final File file, final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNumber(number);
                if (file != null) {
                    callback.onFile(file);
                }
                if (text != null) {
                    callback.onText(text);
                }
            }
        });
    }
}
