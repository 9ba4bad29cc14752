package com.permission.helper;

/**
 * Stand-in for the permission helper's PermissionCallback: the answer to
 * PermissionHelper.request.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied(String deniedPermission);
}
