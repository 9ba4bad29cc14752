/*
 * Wires AccountRechargeActivity's five view fields to their layout ids and routes taps on the
 * confirm ripple to charge. The constructor needs the inflated view tree, since each lookup is
 * required. unbind clears the fields, detaches the listener and drops the target, so it may run
 * only once.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalribex.template.widget.MaterialRippleLayout;
import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;

public class AccountRechargeActivity_ViewBinding<T extends AccountRechargeActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener it put on the ripple view.
     */
    private View clickView;

    @UiThread
    public AccountRechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivAccountrechargeIcon = Utils.findRequiredViewAsType(source, R.id.iv_accountrecharge_icon, "field 'ivAccountrechargeIcon'", ImageView.class);
        target.tvAccountrechargePaymenttype = Utils.findRequiredViewAsType(source, R.id.tv_accountrecharge_paymenttype, "field 'tvAccountrechargePaymenttype'", TextView.class);
        target.etAccountrechargeRechargesum = Utils.findRequiredViewAsType(source, R.id.et_accountrecharge_rechargesum, "field 'etAccountrechargeRechargesum'", ClearableEditText.class);
        target.btnAccountrechargeConfrim = Utils.findRequiredViewAsType(source, R.id.btn_accountrecharge_confrim, "field 'btnAccountrechargeConfrim'", Button.class);
        // One lookup serves both the ripple field and the click handler. The description names
        // both, for the error raised when the id is missing.
        clickView = Utils.findRequiredView(source, R.id.ripple_accountrecharge_comfrim, "field 'rippleAccountrechargeComfrim' and method 'charge'");
        target.rippleAccountrechargeComfrim = Utils.castView(clickView, R.id.ripple_accountrecharge_comfrim, "field 'rippleAccountrechargeComfrim'", MaterialRippleLayout.class);
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap does not submit the recharge twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View view) {
                target.charge(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAccountrechargeIcon = null;
        target.tvAccountrechargePaymenttype = null;
        target.etAccountrechargeRechargesum = null;
        target.btnAccountrechargeConfrim = null;
        target.rippleAccountrechargeComfrim = null;

        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
