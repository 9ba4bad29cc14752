/*
 * Puts a debounced click listener on ripple_next_step that calls clickNextStep. No field is bound,
 * so clickView is the only view kept. unbind detaches the listener and clears the target, and a
 * second call throws IllegalStateException.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class BindCardStepOneActivity_ViewBinding<T extends BindCardStepOneActivity> implements Unbinder {
    protected T target;

    private View clickView;

    @UiThread
    public BindCardStepOneActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // The description names only the method, since no field receives this view; a missing id
        // fails here.
        clickView = Utils.findRequiredView(source, R.id.ripple_next_step, "method 'clickNextStep'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View view) {
                target.clickNextStep();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
