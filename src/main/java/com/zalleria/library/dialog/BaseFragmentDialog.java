package com.zalleria.library.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.URLUtil;

import com.lixin.androidapp.R;

/**
 * 全屏透明的弹窗Fragment基类，内容由子类的布局决定
 */
public class BaseFragmentDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.lib_FullScreenDialog);
    }

    /** Adds the dialog even when the host is stopped (a late reply); it shows when the host is back. */
    public void showDialog(FragmentActivity host, DialogFragment dialog) {
        host.getSupportFragmentManager().beginTransaction()
                .add(dialog, dialog.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    public boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /**
     * http或https地址
     */
    public boolean isUrlValid(String url) {
        return URLUtil.isNetworkUrl(url);
    }
}
