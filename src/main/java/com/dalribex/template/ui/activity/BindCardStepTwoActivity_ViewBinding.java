/*
 * Wires the next-step button of BindCardStepTwoActivity's layout to its nextStep method, throwing
 * at construction if the layout lacks that view. The view is kept so unbind can remove the
 * listener and release both the view and the activity.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class BindCardStepTwoActivity_ViewBinding<T extends BindCardStepTwoActivity> implements Unbinder {
    protected T target;

    private View nextStepView;

    @UiThread
    public BindCardStepTwoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ripple_next_step, "method 'nextStep'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextStep();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A cleared target means unbind already ran; a second call throws instead of passing
        // silently.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        nextStepView.setOnClickListener(null);
        nextStepView = null;

        this.target = null;
    }
}
