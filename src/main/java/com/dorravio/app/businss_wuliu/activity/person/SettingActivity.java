/*
 * Shows the settings screen with the cache size label, which initData fills once and clearCache
 * refreshes. Three rows open the password screen, clear the cache or log out, and the last two run
 * only after a confirmation dialog. Clearing deletes the contents of the app's internal cache
 * directory, and of the external one when external storage is mounted.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.util.CacheUtils;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.widget.CommonToolbar;

import java.io.File;

/**
 * 设置: change the login password, see and clear the cache, log out.
 */
public class SettingActivity extends BaseActivity {

    private TextView tvCacheSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        ((CommonToolbar) findViewById(R.id.cmToolbar)).setTitle("设置");
        tvCacheSize = (TextView) findViewById(R.id.tv_cache_setting);
    }

    @Override
    public void initData() {
        tvCacheSize.setText(CacheUtils.getCacheSize(this));
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_password_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, PasswordSettingActivity.class));
            }
        });
        findViewById(R.id.rl_cache_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("清除缓存", "确定清除缓存吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCache();
                    }
                });
            }
        });
        findViewById(R.id.btn_logout_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("退出登录", "确定退出当前账号吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
            }
        });
    }

    /** Empties the cache directories CacheUtils measures; the directories themselves stay. */
    private void clearCache() {
        // The internal cache is always emptied; the external one is emptied only under the
        // condition below.
        clearDir(getCacheDir());
        // External storage is touched only when it is mounted. getExternalCacheDir can still
        // return null, which clearDir accepts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDir(getExternalCacheDir());
        }
        // Measured again after deleting, so the label shows what is actually left rather than an
        // assumed zero.
        tvCacheSize.setText(CacheUtils.getCacheSize(this));
        showToast("缓存已清除");
    }

    private static void clearDir(File dir) {
        // A null directory, or one whose listing fails, gives null, and the method returns without
        // deleting anything.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child, whether file or folder, goes to CacheUtils.deleteDirectory, while dir
            // itself is never deleted.
            CacheUtils.deleteDirectory(child);
        }
    }

    /** 退出登录: clears the session, stops the push service and opens the login screen alone. */
    private void logout() {
        toLogin();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
