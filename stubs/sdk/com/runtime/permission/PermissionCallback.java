package com.runtime.permission;

/**
 * Stand-in for the runtime permission helper's PermissionCallback: the answer to
 * PermissionHelper.checkPermission.
 */
public interface PermissionCallback {

    void onSuccess();

    void onFailture(String failureInfo);
}
