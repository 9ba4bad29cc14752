/*
 * Base fragment with shared helpers: short toasts, a non-empty string check, starting an activity,
 * a connectivity check, one progress dialog at a time, and replacing a fragment inside a host
 * activity's container. The dialog helpers share the progressDialog field. Each showDialog
 * overload ends in the three-argument version, which closes any open dialog before creating the
 * next one. Helpers that use getActivity() need the fragment to be attached.
 */
package com.zalleria.library.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Fragment基类：提示、跳转、加载框和子界面切换
 */
public class BaseFragment extends Fragment {

    /**
     * Holds at most one dialog. It is null whenever no dialog has been created since the last
     * dismissDialog.
     */
    private ProgressDialog progressDialog;

    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isNotEmpty(String s) {
        // A string of spaces counts as not empty. Only null and "" return false.
        return s != null && s.length() > 0;
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns false when there is no active network, and also when one exists but is not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * 显示加载框，已显示的先关闭
     */
    public void showDialog(Context context, boolean cancelable, String msg) {
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(cancelable);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void showDialog(Context context, boolean cancelable) {
        showDialog(context, cancelable, "加载中...");
    }

    public void showDialog(String msg) {
        // Uses the hosting activity and a cancelable dialog.
        showDialog(getActivity(), true, msg);
    }

    /**
     * 关闭加载框，没有显示时什么也不做
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showDialog always builds a new
        // one.
        progressDialog = null;
    }

    /**
     * 把fragment放进host的containerId，替换其中原有的。事务异步提交，
     * 调用方在返回后、界面创建前还可以给fragment设置数据。
     */
    public void showFragment(FragmentActivity host, Fragment fragment, int containerId) {
        // Uses commit() rather than commitAllowingStateLoss(), so call it before the host has
        // saved its instance state.
        host.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }
}
