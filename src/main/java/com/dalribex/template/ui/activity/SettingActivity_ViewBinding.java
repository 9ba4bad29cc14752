/*
 * Connects SettingActivity's view fields to the inflated layout and later disconnects them. The
 * constructor looks up each view by id and assigns it to the target, and unbind clears the same
 * fields. A binding can be unbound once; a second unbind throws because target is already null.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class. A layout change that drops or retypes one of these views therefore fails here, when
    // the screen opens.
    target.rlBindPhone = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone, "field 'rlBindPhone'", RelativeLayout.class);
    target.rlEdiPass = Utils.findRequiredViewAsType(source, R.id.rl_edi_pass, "field 'rlEdiPass'", RelativeLayout.class);
    target.rlSetTwo = Utils.findRequiredViewAsType(source, R.id.rl_set_two, "field 'rlSetTwo'", RelativeLayout.class);
    target.rlBindCard = Utils.findRequiredViewAsType(source, R.id.rl_bind_card, "field 'rlBindCard'", RelativeLayout.class);
    target.rlExit = Utils.findRequiredViewAsType(source, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
    target.rlUserXieyi = Utils.findRequiredViewAsType(source, R.id.rl_user_xieyi, "field 'rlUserXieyi'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.rlAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlBindPhone = null;
    target.rlEdiPass = null;
    target.rlSetTwo = null;
    target.rlBindCard = null;
    target.rlExit = null;
    target.rlUserXieyi = null;
    target.tvCancel = null;
    target.version = null;
    target.rlAboutUs = null;

    // Clearing target last is what makes a repeated unbind reach the exception above.
    this.target = null;
  }
}
