/*
 * Binds ChargeDetailActivity's flContent field to the fl_content FrameLayout, throwing at
 * construction if the view is missing or of another type, and sets the field back to null on
 * unbind.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class ChargeDetailActivity_ViewBinding<T extends ChargeDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChargeDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The binding is single use: once target is cleared, a further unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flContent = null;

        this.target = null;
    }
}
