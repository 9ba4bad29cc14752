/*
 * Binds UpdatePassWordActivity's confirm ripple and three password inputs from the layout, routes
 * taps on the ripple to comitPassWorld, and reverses both in unbind. Each lookup throws if the id
 * is missing or the view has another type, so a broken layout fails when the screen opens rather
 * than on first use.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalribex.template.widget.MaterialRippleLayout;
import com.dalribex.template.widget.PwdVisibleLayout;
import com.lixin.androidapp.R;

public class UpdatePassWordActivity_ViewBinding<T extends UpdatePassWordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener set in the constructor.
   */
  private View confirmClickView;

  @UiThread
  public UpdatePassWordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ripple_findpwd_confrim, "field 'rippleFindpwdConfrim' and method 'comitPassWorld'");
    target.rippleFindpwdConfrim = Utils.castView(view, R.id.ripple_findpwd_confrim, "field 'rippleFindpwdConfrim'", MaterialRippleLayout.class);
    confirmClickView = view;
    // The debouncing listener ignores a repeat tap that comes before the main thread has
    // re-enabled clicks, so a quick double tap calls comitPassWorld only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comitPassWorld();
      }
    });
    target.etOndPas = Utils.findRequiredViewAsType(source, R.id.et_ond_pas, "field 'etOndPas'", PwdVisibleLayout.class);
    target.etNewPas = Utils.findRequiredViewAsType(source, R.id.et_new_pas, "field 'etNewPas'", PwdVisibleLayout.class);
    target.etUpdatePasAgain = Utils.findRequiredViewAsType(source, R.id.et_update_pas_again, "field 'etUpdatePasAgain'", PwdVisibleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rippleFindpwdConfrim = null;
    target.etOndPas = null;
    target.etNewPas = null;
    target.etUpdatePasAgain = null;

    confirmClickView.setOnClickListener(null);
    confirmClickView = null;

    this.target = null;
  }
}
