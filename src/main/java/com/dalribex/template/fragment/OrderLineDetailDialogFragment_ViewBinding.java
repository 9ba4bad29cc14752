/*
 * Binds the dialog's tap-to-close area and its content frame from the inflated layout and sends
 * taps on the area to onClick; unbind clears both fields and the listener.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class OrderLineDetailDialogFragment_ViewBinding<T extends OrderLineDetailDialogFragment> implements Unbinder {
  protected T target;

  private View llHalfClickView;

  @UiThread
  public OrderLineDetailDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks ll_half; the field is a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.ll_half, "field 'llHalf' and method 'onClick'");
    target.llHalf = view;
    llHalfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });

    // Throws if fl_content is absent or is not a FrameLayout.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llHalf = null;
    target.flContent = null;

    llHalfClickView.setOnClickListener(null);
    llHalfClickView = null;

    this.target = null;
  }
}
