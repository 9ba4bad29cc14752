/*
 * Writes info-level log lines under a shared tag. Reassigning TAG changes it for all later calls.
 */
package com.zalleria.library.util;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    public static String TAG = "LogUtil";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
