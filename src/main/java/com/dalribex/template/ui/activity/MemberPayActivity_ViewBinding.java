/*
 * Binds four MemberPayActivity views and wires the pay button to onPay, then undoes both in
 * unbind. The button is kept in payButton so unbind can remove the listener it installed. A second
 * unbind throws.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class MemberPayActivity_ViewBinding<T extends MemberPayActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener and drop the reference.
   */
  private View payButton;

  @UiThread
  public MemberPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.chargeListView = Utils.findRequiredViewAsType(source, R.id.lv_charge_way, "field 'chargeListView'", ListView.class);
    target.protocolView = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'protocolView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneView'", TextView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tv_protocol_tips, "field 'tipsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPay'");
    payButton = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // fast double tap calls onPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chargeListView = null;
    target.protocolView = null;
    target.phoneView = null;
    target.tipsView = null;

    // The listener is removed before the reference is dropped, so the button no longer points back
    // at the activity.
    payButton.setOnClickListener(null);
    payButton = null;

    this.target = null;
  }
}
