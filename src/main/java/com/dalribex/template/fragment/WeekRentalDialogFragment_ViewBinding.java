/*
 * Connects WeekRentalDialogFragment's view fields to the views found by id in the inflated layout,
 * and routes the close icon's click to the fragment's onClick. The constructor does every lookup
 * at once. unbind reverses this by clearing the fields and the listener, and it may run only once
 * per binding.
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

public class WeekRentalDialogFragment_ViewBinding<T extends WeekRentalDialogFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  protected T target;

  /**
   * Keeps the close icon so unbind can still detach its listener after the fragment's own field is
   * cleared.
   */
  private View slideCloseView;

  @UiThread
  public WeekRentalDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is a required one, so a layout lacking any of these ids fails here instead of
    // leaving a null field behind.
    target.tvFragmentDialogDurence = Utils.findRequiredViewAsType(source, R.id.tv_fragment_dialog_durence, "field 'tvFragmentDialogDurence'", TextView.class);
    target.tvFragmentDialogAdress = Utils.findRequiredViewAsType(source, R.id.tv_fragment_dialog_adress, "field 'tvFragmentDialogAdress'", TextView.class);
    target.rbtnSuperValues = Utils.findRequiredViewAsType(source, R.id.rbtn_super_values, "field 'rbtnSuperValues'", RadioButton.class);
    target.rbtnBusines = Utils.findRequiredViewAsType(source, R.id.rbtn_busines, "field 'rbtnBusines'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ivSlideImage = Utils.findRequiredViewAsType(source, R.id.iv_slide_image, "field 'ivSlideImage'", ImageView.class);
    View view;
    // The close icon is fetched untyped first, because the same view serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_slide_close, "field 'ivSlideClose' and method 'onClick'");
    target.ivSlideClose = Utils.castView(view, R.id.iv_slide_close, "field 'ivSlideClose'", ImageView.class);
    slideCloseView = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous one is still pending, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFragmentDialogDurence = null;
    target.tvFragmentDialogAdress = null;
    target.rbtnSuperValues = null;
    target.rbtnBusines = null;
    target.radioGroup = null;
    target.flContent = null;
    target.scrollView = null;
    target.ivSlideImage = null;
    target.ivSlideClose = null;

    // Removing the listener cuts the view's path back to the fragment, which the anonymous
    // listener holds through target.
    slideCloseView.setOnClickListener(null);
    slideCloseView = null;

    this.target = null;
  }
}
