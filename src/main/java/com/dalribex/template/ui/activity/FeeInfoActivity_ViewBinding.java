/*
 * Assigns FeeInfoActivity's WebView and progress bar from the layout by id, failing if either is
 * missing or of another type, and unbind clears both fields and the target; calling unbind twice
 * throws.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class FeeInfoActivity_ViewBinding<T extends FeeInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FeeInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.progress = null;

        this.target = null;
    }
}
