/*
 * Looks up the webView and progress views in the given source and stores them on
 * AgreeMentActivity; unbind nulls both fields and the target. Every lookup is required, so a
 * layout missing either id fails at bind time. Calling unbind twice throws IllegalStateException.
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

public class AgreeMentActivity_ViewBinding<T extends AgreeMentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AgreeMentActivity_ViewBinding(T target, View source) {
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
