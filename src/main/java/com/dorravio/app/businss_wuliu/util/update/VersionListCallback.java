/*
 * Decides from the first row of the version answer whether to offer an update. If so, it builds a
 * non-cancelable dialog and stores its views on the UpdateManager, where the manager's progress
 * callback updates them. The dialog is built once per manager, and later checks only show it
 * again. The upgrade button starts the download from the URL kept in AppConfig.currentAccount.
 * Both buttons refuse to act while the manager's progress is above zero.
 */
package com.dorravio.app.businss_wuliu.util.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.callback.ListCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.util.ToastUtils;
import com.dorravio.app.common.view.CommonDialog;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * Description：<br>
 * 根据返回的版本信息判断是否需要更新，并弹出更新对话框
 */
public final class VersionListCallback implements ListCallback {

    final UpdateManager manager;

    public VersionListCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onListLoaded(List<LinkedTreeMap<String, String>> rowList) {
        // The package info only gates the rest; if the lookup fails, nothing happens.
        PackageManager pm = manager.context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(manager.context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != pi) {
            // rowList must hold at least one row, or get(0) throws; a missing APP_VERSION key
            // gives null, which makes compareVersions throw.
            manager.newVersion = rowList.get(0).get("APP_VERSION");
            String url = rowList.get(0).get("APP_PATH");
            manager.description = rowList.get(0).get("APP_DESC");

            // The full download URL goes into AppConfig.currentAccount, which the upgrade button
            // reads later, and the new version into AppConfig.currentToken.
            AppConfig.currentAccount = "https://app-server.example/" + url;
            AppConfig.currentToken = manager.newVersion;

            // Only -1, meaning a server version above the hard-coded 1.3.7, leads on; "1.4.0"
            // gives -1, while "1.3.7" or "1.2" end the method with no dialog.
            int compare = UpdateManager.compareVersions("1.3.7", manager.newVersion);

            if (compare == -1) {
                // 检查新版本更新信息
                if (manager.dialog != null) {
                    // A dialog left from an earlier check is shown again as it is, keeping its
                    // bound views and its relabelled upgrade button.
                    if (!((Activity) manager.context).isFinishing()) {
                        manager.dialog.show();
                    }
                    return;
                }
                final View layout = LayoutInflater.from(manager.context).inflate(R.layout.versions_dialog, null);

                CommonDialog.Builder builder = new CommonDialog.Builder(manager.context, 6);
                builder.cancelable = false;
                builder.contentView = layout;
                manager.dialog = builder.create();
                // Showing a dialog for an Activity that is finishing is skipped because its window
                // is going away.
                if (!((Activity) manager.context).isFinishing()) {
                    manager.dialog.show();
                }
                manager.messageView = (TextView) layout.findViewById(R.id.tv_version_message);
                manager.progressBar = (ProgressBar) layout.findViewById(R.id.pgb_progress_versions);
                manager.messageView.setText(manager.description);
                TextView vertionCodeView = (TextView) layout.findViewById(R.id.tv_version_code);
                vertionCodeView.setText("当前版本1.3.7  更新版本" + manager.newVersion);
                Button cacelButton = (Button) layout.findViewById(R.id.but_bugengxin_version);
                final Button sureButton = (Button) layout.findViewById(R.id.but_shengji_version);
                cacelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A transfer already running means closing is refused.
                        if (manager.progress > 0) {
                            ToastUtils.showToast(manager.context, "更新中");
                        } else {
                            manager.dialog.dismiss();
                        }
                    }
                });
                sureButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (manager.progress > 0) {
                            ToastUtils.showToast(manager.context, "更新中");
                        } else {
                            sureButton.setText("更新中");
                            // Downloads from the URL stored in AppConfig.currentAccount when the
                            // dialog was built.
                            manager.downloader.transferUrl(AppConfig.currentAccount);
                        }
                    }
                });
                manager.dialog.setCanceledOnTouchOutside(false);
                manager.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // The listener fires for both key down and key up, and while the dialog
                        // shows both are consumed, so back cannot close it; other keys return
                        // false and are handled normally.
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                        //监控/拦截/屏蔽返回键
                        {
                            return manager.dialog != null && manager.dialog.isShowing();

                        }
                        return false;
                    }
                });
            }
        }
    }
}
