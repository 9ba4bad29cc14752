/*
 * One call that shows a network-error prompt in the given context.
 */
package com.zalleria.library;

import android.content.Context;

/**
 * 网络异常时的提示
 */
public interface NetworkErrorListener {

    void showNetworkDialog(Context context);
}
