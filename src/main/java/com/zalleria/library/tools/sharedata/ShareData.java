/*
 * Static access to one private SharedPreferences file. init must run before setShareIntData, or
 * preferences is still null.
 */
package com.zalleria.library.tools.sharedata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地共享数据（SharedPreferences），使用前先init
 */
public class ShareData {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void setShareIntData(String key, int value) {
        // apply() updates memory now and writes to disk in the background.
        preferences.edit().putInt(key, value).apply();
    }
}
