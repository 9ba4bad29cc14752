/*
 * Null-or-empty check that delegates to the platform's TextUtils.
 */
package com.zalleria.library.util;

import android.text.TextUtils;

/**
 * 输入检查
 */
public class TextChecker {

    /**
     * null或空串
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
