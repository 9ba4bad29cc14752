/*
 * Binds the views of PreFeeActivity's layout into its fields, routes taps on the time row to its
 * onClick, and undoes both on unbind.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalribex.template.widget.AddAddressView;
import com.lixin.androidapp.R;

public class PreFeeActivity_ViewBinding<T extends PreFeeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View selectTimeView;

  @UiThread
  public PreFeeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or holds another view type,
    // so the layout must contain all of these views.
    target.tvTitleAddress = Utils.findRequiredViewAsType(source, R.id.tv_title_address, "field 'tvTitleAddress'", TextView.class);
    target.tvFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_fee_title, "field 'tvFeeTitle'", TextView.class);
    target.tvFeeTime = Utils.findRequiredViewAsType(source, R.id.tv_fee_time, "field 'tvFeeTime'", TextView.class);
    target.tvFeeTimeSign = Utils.findRequiredViewAsType(source, R.id.tv_fee_time_sign, "field 'tvFeeTimeSign'", TextView.class);
    target.tvFeeKms = Utils.findRequiredViewAsType(source, R.id.tv_fee_kms, "field 'tvFeeKms'", TextView.class);
    target.tvFeeKmsSign = Utils.findRequiredViewAsType(source, R.id.tv_fee_kms_sign, "field 'tvFeeKmsSign'", TextView.class);
    target.rlFee = Utils.findRequiredViewAsType(source, R.id.rl_fee, "field 'rlFee'", RelativeLayout.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.addAddress = Utils.findRequiredViewAsType(source, R.id.addAddress, "field 'addAddress'", AddAddressView.class);
    target.tvFeeSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_fee_select_time, "field 'tvFeeSelectTime'", TextView.class);
    // The time row is looked up once, then cast for the field and given the click listener. The
    // debouncing listener drops taps that follow too closely on one already handled.
    selectTimeView = Utils.findRequiredView(source, R.id.rl_select_time, "field 'rlSelectTime' and method 'onClick'");
    target.rlSelectTime = Utils.castView(selectTimeView, R.id.rl_select_time, "field 'rlSelectTime'", RelativeLayout.class);
    selectTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.scrollMain = Utils.findRequiredViewAsType(source, R.id.scroll_main, "field 'scrollMain'", ScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws because target is already null; the fields are nulled so the binding
    // stops holding the activity's views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleAddress = null;
    target.tvFeeTitle = null;
    target.tvFeeTime = null;
    target.tvFeeTimeSign = null;
    target.tvFeeKms = null;
    target.tvFeeKmsSign = null;
    target.rlFee = null;
    target.tvTotalFee = null;
    target.addAddress = null;
    target.tvFeeSelectTime = null;
    target.rlSelectTime = null;
    target.scrollMain = null;

    // The listener is removed before the view is dropped, so the row no longer calls into the
    // activity.
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;

    this.target = null;
  }
}
