/*
 * Binds JfenListFragment's content view and exchange button from an inflated layout and sends
 * button taps to its onClick; unbind undoes both and may run only once.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalribex.template.widget.JfenView;
import com.lixin.androidapp.R;

public class JfenListFragment_ViewBinding<T extends JfenListFragment> implements Unbinder {
  protected T target;

  private View btnDhClickView;

  @UiThread
  public JfenListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a JfenView, so a layout
    // without it fails as soon as binding runs.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", JfenView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_dh, "field 'btnDh' and method 'onClick'");
    target.btnDh = Utils.castView(view, R.id.btn_dh, "field 'btnDh'", Button.class);
    btnDhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContent = null;
    target.btnDh = null;

    // Dropping the listener keeps taps from reaching a fragment whose fields were just cleared.
    btnDhClickView.setOnClickListener(null);
    btnDhClickView = null;

    this.target = null;
  }
}
