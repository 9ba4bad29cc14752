/*
 * Connects the four annotated fields of a RegistActivity to their views by id, and sets them back
 * to null on unbind.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RegistActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, and the quoted text names
        // the field in that error.
        target.llRegisterFirstStep = Utils.findRequiredViewAsType(source, R.id.ll_register_first_step, "field 'llRegisterFirstStep'", LinearLayout.class);
        target.llRegisterSecondStep = Utils.findRequiredViewAsType(source, R.id.ll_register_second_step, "field 'llRegisterSecondStep'", LinearLayout.class);
        target.pvlRegistInviteCode = Utils.findRequiredViewAsType(source, R.id.pvl_regist_invite_code, "field 'pvlRegistInviteCode'", ClearableEditText.class);
        target.protocolView = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'protocolView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llRegisterFirstStep = null;
        target.llRegisterSecondStep = null;
        target.pvlRegistInviteCode = null;
        target.protocolView = null;

        this.target = null;
    }
}
