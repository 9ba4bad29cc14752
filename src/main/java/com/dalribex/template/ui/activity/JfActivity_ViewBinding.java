/*
 * Binds the fl_content frame of a JfActivity to its flContent field and clears it on unbind, in
 * the same way as the InvoiceActivity binding. Calling unbind after the bindings are cleared
 * throws IllegalStateException.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class JfActivity_ViewBinding<T extends JfActivity> implements Unbinder {
  protected T target;

  @UiThread
  public JfActivity_ViewBinding(T target, View source) {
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
