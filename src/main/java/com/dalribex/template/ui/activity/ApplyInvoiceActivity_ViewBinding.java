/*
 * Binds ApplyInvoiceActivity's seven text fields and the confirm ripple to their layout ids and
 * sends confirm taps to applayVoice. All lookups are required, so a layout lacking any id fails
 * when the binding is built. unbind nulls each field, removes the listener and clears the target,
 * after which another unbind throws.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalribex.template.widget.MaterialRippleLayout;
import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;

public class ApplyInvoiceActivity_ViewBinding<T extends ApplyInvoiceActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can detach the listener from the ripple view.
     */
    private View clickView;

    @UiThread
    public ApplyInvoiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.etInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.et_invoice_money, "field 'etInvoiceMoney'", ClearableEditText.class);
        target.etInvoiceName = Utils.findRequiredViewAsType(source, R.id.et_invoice_name, "field 'etInvoiceName'", ClearableEditText.class);
        target.etFindpwdInputpwd = Utils.findRequiredViewAsType(source, R.id.et_findpwd_inputpwd, "field 'etFindpwdInputpwd'", ClearableEditText.class);
        target.etEmailAdress = Utils.findRequiredViewAsType(source, R.id.et_email_adress, "field 'etEmailAdress'", ClearableEditText.class);
        target.etZipcode = Utils.findRequiredViewAsType(source, R.id.et_zipcode, "field 'etZipcode'", ClearableEditText.class);
        target.etContactMan = Utils.findRequiredViewAsType(source, R.id.et_contact_man, "field 'etContactMan'", ClearableEditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearableEditText.class);
        // The same view is found once, cast to MaterialRippleLayout for the field and given the
        // click listener. The description names both, for the missing-view error.
        clickView = Utils.findRequiredView(source, R.id.ripple_findpwd_confrim, "field 'rippleFindpwdConfrim' and method 'applayVoice'");
        target.rippleFindpwdConfrim = Utils.castView(clickView, R.id.ripple_findpwd_confrim, "field 'rippleFindpwdConfrim'", MaterialRippleLayout.class);
        // Debouncing ignores a click that follows another at once, so a double tap cannot send two
        // invoice requests.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick( View view) {
                target.applayVoice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etInvoiceMoney = null;
        target.etInvoiceName = null;
        target.etFindpwdInputpwd = null;
        target.etEmailAdress = null;
        target.etZipcode = null;
        target.etContactMan = null;
        target.etMobile = null;
        target.rippleFindpwdConfrim = null;

        // Removing the listener stops a later tap from calling applayVoice on the released
        // activity.
        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
