/*
 * Binds the fl_content frame of an InvoiceActivity to its flContent field and clears it again on
 * unbind. A second unbind throws because the target reference is already null.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class InvoiceActivity_ViewBinding<T extends InvoiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InvoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if fl_content is absent or is not a FrameLayout.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContent = null;

    this.target = null;
  }
}
