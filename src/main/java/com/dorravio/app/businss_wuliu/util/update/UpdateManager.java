/*
 * Runs the in-app update. checkVersion posts a version query whose answer passes through
 * ConfigLoadCallback into VersionListCallback. That callback fills this manager's description,
 * newVersion, dialog, messageView and progressBar fields and starts the transfer through
 * downloader. The TransferCallback methods then update that same dialog, and the progress value
 * they store is what the dialog buttons check before acting. A finished file is handed to the
 * installer only if its package name and signatures match the running app, and the process then
 * ends.
 */
package com.dorravio.app.businss_wuliu.util.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.contract.FileTransfer;
import com.dorravio.app.businss_wuliu.listener.ListenerHolder;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ModelData;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.CommonDialog;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.util.Arrays;

public final class UpdateManager implements FileTransfer.TransferCallback {

    public Context context;
    String description;
    ListenerHolder downloader;
    TextView messageView;
    ProgressBar progressBar;
    CommonDialog dialog;
    /**
     * Zero means no transfer has started; once it is above zero, VersionListCallback's buttons
     * show a busy toast instead of acting.
     */
    int progress = 0;
    String newVersion;

    public UpdateManager(Context context) {
        this.context = context;
        downloader = new ListenerHolder(this);
    }

    /**
     * 检查新版本: the first row {APP_VERSION, APP_PATH, APP_DESC} of the answer goes to
     * VersionListCallback, which offers the update dialog. The manager's context must be an
     * Activity, since the dialog needs one.
     */
    public void checkVersion() {
        OkGo.<ApiResponse<ModelData>>post("https://app-server.example/app/getVersion")
                .params("terminal_type", 11)
                .execute(new ConfigLoadCallback(new UpdateConfig(context), (Activity) context, new VersionListCallback(this)));
    }

    @Override
    public final void onProgress(int value) {
        // Stored even when there is no dialog, so a later button press still sees a running
        // transfer.
        progress = value;
        if (dialog != null) {
            // At 100 the dialog closes instead of showing a full bar; progressBar and messageView
            // are assigned by VersionListCallback right after it creates the dialog, so a non-null
            // dialog means they are set.
            if (value == 100) {
                dialog.dismiss();
            } else {
                progressBar.setProgress(value);
                messageView.setText("下载进度" + value + "%");
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public final void onFileUrl(String url) {
        ToastUtils.showToast(context, url);
    }

    @Override
    public final void onFileReady(File toInstall) {
        try {
            if (!isSignedLikeThisApp(toInstall)) {
                return;
            }
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException, which the catch below only logs; the Uri is built
            // on every release, even where it goes unused.
            String authority = context.getPackageName() + ".fileProvider";
            Uri fileUri = FileProvider.getUriForFile(context, authority, toInstall);

            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(fileUri, "application/vnd.android.package-archive");
            } else {
                install.setDataAndType(Uri.fromFile(toInstall), "application/vnd.android.package-archive");
            }

            context.startActivity(install);
            Process.killProcess(Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the archive parses, declares this app's package name, carries at least one
     * signature, and its signature array equals the installed one element by element and in order.
     */
    private boolean isSignedLikeThisApp(File apk) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        return archive != null
                && context.getPackageName().equals(archive.packageName)
                && archive.signatures != null
                && archive.signatures.length > 0
                && Arrays.equals(archive.signatures, installed.signatures);
    }

    /**
     * Returns 1, -1 or 0 for v1 newer, older or equal, comparing dot-separated numeric segments;
     * both arguments must be non-null and each compared segment must parse as an int, or
     * NumberFormatException escapes. If v2 has no dot and differs from v1, the result is 0 without
     * comparing.
     */
    public static int compareVersions(String v1, String v2) {
        int result = 0;
        if (v1.equals(v2)) return result;

        if (v2.contains(".")) {
            String[] vals1 = v1.split("\\.");
            String[] vals2 = v2.split("\\.");
            int minLength = Math.min(vals1.length, vals2.length);
            int diff = 0;
            int i;

            // 逐段比较，遇到第一个不相等的段即停止
            for (i = 0; i < minLength; i++) {
                // Example: "1.3.7" vs "1.4" gives 0 at index 0 and 3-4=-1 at index 1, so the loop
                // stops and the method returns -1.
                diff = Integer.parseInt(vals1[i]) - Integer.parseInt(vals2[i]);
                if (diff != 0) {
                    break;
                }
            }
            if (diff == 0) {
                // 公共部分相同时，由较长版本剩余的非零段决定大小
                for (int j = i; j < vals1.length; j++) {
                    if (Integer.parseInt(vals1[j]) > 0) {
                        return 1;
                    }
                }
                // i still equals minLength here because the loop above did not break, so only v2's
                // extra segments are scanned.
                for (; i < vals2.length; i++) {
                    if (Integer.parseInt(vals2[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            }
            return diff > 0 ? 1 : -1;
        }
        return result;
    }
}
