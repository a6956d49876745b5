/*
 * Returns the AES key: the key held in AppConfig.settings when it is non-empty, whatever its
 * length, otherwise the first 16 characters of the built-in string.
 */
package com.dorravio.app.common.d.config;

import android.text.TextUtils;

import com.dorravio.app.common.util.AppSettings;

public final class AesKeyProvider {
    public static String getAesKey() {
    	 AppSettings settings = AppConfig.settings;
        if (!TextUtils.isEmpty(settings.getKey())) {
            return settings.getKey();
        } else {
            String key = "YOUR_AES_KEY_PLACEHOLDER";
            return key.substring(0,16);// 返回16位密钥
        }
    }
}
