/*
 * Keeps one shared helper that asks Android only for permissions not yet granted, then reports the
 * first refusal or success through the stored callback, cleared after each result.
 */
package com.permission.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the permission helper (com.permission.helper): asks Android for the permissions not
 * yet granted, and calls back onGranted, or onDenied with the first permission refused, once the
 * activity hands the result to handleResult.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 100;
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    private PermissionCallback callback;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        this.callback = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void handleResult(String[] permissions, int[] grantResults) {
        PermissionCallback callback = this.callback;
        this.callback = null;
        if (callback == null) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }
}
