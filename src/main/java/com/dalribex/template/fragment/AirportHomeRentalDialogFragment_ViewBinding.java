/*
 * Binds AirportHomeRentalDialogFragment for ButterKnife. The constructor assigns nine view fields
 * from source and also attaches a click listener to the close image that calls target.onClick. It
 * keeps that view in ivSlideCloseView so unbind can detach the listener. unbind nulls every field,
 * removes the listener and clears the target, so a second call throws IllegalStateException.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class AirportHomeRentalDialogFragment_ViewBinding<T extends AirportHomeRentalDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can reach the close view after the target's field has been nulled.
   */
  private View ivSlideCloseView;

  @UiThread
  public AirportHomeRentalDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvFragmentDialogDurence = Utils.findRequiredViewAsType(source, R.id.tv_fragment_dialog_durence, "field 'tvFragmentDialogDurence'", TextView.class);
    target.tvFragmentDialogAdress = Utils.findRequiredViewAsType(source, R.id.tv_fragment_dialog_adress, "field 'tvFragmentDialogAdress'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.rbtnSetOut = Utils.findRequiredViewAsType(source, R.id.rbtn_set_out, "field 'rbtnSetOut'", RadioButton.class);
    target.rbtnArrive = Utils.findRequiredViewAsType(source, R.id.rbtn_arrive, "field 'rbtnArrive'", RadioButton.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ivSlideImage = Utils.findRequiredViewAsType(source, R.id.iv_slide_image, "field 'ivSlideImage'", ImageView.class);
    // The close view serves both a field and the onClick method, so it is found once and then
    // cast. The description names both for the error message if the id is missing.
    View view = Utils.findRequiredView(source, R.id.iv_slide_close, "field 'ivSlideClose' and method 'onClick'");
    target.ivSlideClose = Utils.castView(view, R.id.iv_slide_close, "field 'ivSlideClose'", ImageView.class);
    ivSlideCloseView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the fragment's no-argument onClick, which turns map mode off when a MapManager is
        // set.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFragmentDialogDurence = null;
    target.tvFragmentDialogAdress = null;
    target.radioGroup = null;
    target.flContent = null;
    target.rbtnSetOut = null;
    target.rbtnArrive = null;
    target.scrollView = null;
    target.ivSlideImage = null;
    target.ivSlideClose = null;

    // Removing the listener stops the view from holding a reference to the fragment through the
    // anonymous listener.
    ivSlideCloseView.setOnClickListener(null);
    ivSlideCloseView = null;

    this.target = null;
  }
}
