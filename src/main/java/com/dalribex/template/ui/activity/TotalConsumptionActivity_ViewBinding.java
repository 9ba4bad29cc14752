/*
 * Assigns TotalConsumptionActivity's one bound field, the pull-to-refresh list, from the layout
 * and clears it in unbind. The lookup throws if the id is missing or the view is not a
 * PullToRefreshListView, and a second unbind throws because target is already null.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.pulltorefresh.PullToRefreshListView;

public class TotalConsumptionActivity_ViewBinding<T extends TotalConsumptionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TotalConsumptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.refTotalMoney = Utils.findRequiredViewAsType(source, R.id.ref_total_money, "field 'refTotalMoney'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refTotalMoney = null;

    this.target = null;
  }
}
