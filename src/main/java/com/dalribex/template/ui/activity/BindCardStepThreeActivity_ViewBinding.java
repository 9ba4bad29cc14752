/*
 * Wires the done button of BindCardStepThreeActivity's layout to its complete method. The
 * constructor finds the view, throwing if the layout lacks it, and keeps it so unbind can later
 * drop the click listener and release both the view and the activity.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class BindCardStepThreeActivity_ViewBinding<T extends BindCardStepThreeActivity> implements Unbinder {
    protected T target;

    private View rippleDoneView;

    @UiThread
    public BindCardStepThreeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ripple_done, "method 'complete'");
        rippleDoneView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // runs complete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        rippleDoneView.setOnClickListener(null);
        rippleDoneView = null;

        this.target = null;
    }
}
