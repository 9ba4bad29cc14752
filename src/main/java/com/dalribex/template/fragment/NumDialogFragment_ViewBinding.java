/*
 * Connects NumDialogFragment's four views to an inflated layout. Tapping the half-screen area
 * dismisses the dialog, tapping the confirm text submits the choice, and the picker and divider
 * are only stored. unbind clears the fields and both click listeners, and it throws if called
 * twice.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalribex.template.widget.NumPickView;
import com.lixin.androidapp.R;

public class NumDialogFragment_ViewBinding<T extends NumDialogFragment> implements Unbinder {
  protected T target;

  private View viewHalfClickView;

  private View comitClickView;

  @UiThread
  public NumDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is absent from the layout, and names the field in its
    // message.
    view = Utils.findRequiredView(source, R.id.view_half, "field 'viewHalf' and method 'dismissDialog'");
    target.viewHalf = view;
    viewHalfClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which keeps a quick double tap from acting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismissDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_park_comit, "field 'tvParkComit' and method 'comitSelectedContent'");
    target.tvParkComit = Utils.castView(view, R.id.tv_park_comit, "field 'tvParkComit'", TextView.class);
    comitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed on to match comitSelectedContent's View parameter.
        target.comitSelectedContent(clickedView);
      }
    });

    target.lineview = Utils.findRequiredView(source, R.id.lineview, "field 'lineview'");
    target.pickView = Utils.findRequiredViewAsType(source, R.id.pick_view, "field 'pickView'", NumPickView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewHalf = null;
    target.tvParkComit = null;
    target.lineview = null;
    target.pickView = null;

    // Listeners are removed through the saved views, since the fragment's fields were just set to
    // null.
    viewHalfClickView.setOnClickListener(null);
    viewHalfClickView = null;
    comitClickView.setOnClickListener(null);
    comitClickView = null;

    this.target = null;
  }
}
