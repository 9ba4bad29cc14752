/*
 * Connects AboutUsActivity's versionName field to the layout's version_name TextView, and unbind
 * clears it again. The constructor needs the inflated view tree, because the lookup is required.
 * unbind may run only once, since a second call finds target null and throws.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

/**
 * 关于我们界面的视图绑定
 */
public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AboutUsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.versionName = null;

        this.target = null;
    }
}
