/*
 * The constructor looks up each required view in source by id and stores it in the target's field,
 * throwing if an id is absent or the view has the wrong type. It keeps the close view so its
 * listener can be removed later. Clicks on that view go through a debouncing listener to
 * target.onClick. The binding holds target until unbind runs; afterwards every bound field of the
 * target is null.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalribex.template.widget.EVListView;
import com.lixin.androidapp.R;
import com.zalleria.library.view.gallery.GalleryFlow;

/**
 * Binds the 29 views of layout_car_info on TimeHomeRentalDialogFragment and routes iv_slide_close
 * clicks to onClick(); unbind() undoes all of it.
 */
public class TimeHomeRentalDialogFragment_ViewBinding<T extends TimeHomeRentalDialogFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which also treats null here as the sign that bindings
   * are already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.ivSlideClose so unbind can still reach the view to remove its listener
   * after that field is nulled.
   */
  private View ivSlideCloseClickView;

  @UiThread
  public TimeHomeRentalDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Holds the one view that gets a click binding; every other view is assigned straight to its
    // field.
    View view;
    // The description string is used in the exception thrown when the id is missing; the AsType
    // lookups below also check the view's class.
    target.qyLine = Utils.findRequiredView(source, R.id.qy_line, "field 'qyLine'");
    target.residueTitleView = Utils.findRequiredViewAsType(source, R.id.tv_residue_title, "field 'residueTitleView'", TextView.class);
    target.galleryTime = Utils.findRequiredViewAsType(source, R.id.gallery_time, "field 'galleryTime'", GalleryFlow.class);
    target.carView = Utils.findRequiredViewAsType(source, R.id.iv_car_position, "field 'carView'", ImageView.class);
    target.rlActView = Utils.findRequiredViewAsType(source, R.id.rl_act_view, "field 'rlActView'", RelativeLayout.class);
    target.viewAct = Utils.findRequiredView(source, R.id.view_act, "field 'viewAct'");
    target.tvAct = Utils.findRequiredViewAsType(source, R.id.tv_act, "field 'tvAct'", TextView.class);
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
    target.tvBatteryLife = Utils.findRequiredViewAsType(source, R.id.tv_battery_life, "field 'tvBatteryLife'", TextView.class);
    target.tvCarColorRental = Utils.findRequiredViewAsType(source, R.id.tv_car_color_rental, "field 'tvCarColorRental'", TextView.class);
    target.rlQy = Utils.findRequiredViewAsType(source, R.id.rl_qy, "field 'rlQy'", RelativeLayout.class);
    target.switchEnterpriseAccount = Utils.findRequiredViewAsType(source, R.id.switch_enterprise_account, "field 'switchEnterpriseAccount'", SwitchCompat.class);
    target.tvEnterpriseAccount = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_account, "field 'tvEnterpriseAccount'", TextView.class);
    target.insuranceView = Utils.findRequiredViewAsType(source, R.id.lv_insurance, "field 'insuranceView'", EVListView.class);
    target.insureLine = Utils.findRequiredView(source, R.id.line_insurance, "field 'insureLine'");
    target.serviceView = Utils.findRequiredViewAsType(source, R.id.lv_service, "field 'serviceView'", EVListView.class);
    target.switchService = Utils.findRequiredViewAsType(source, R.id.switch_service, "field 'switchService'", SwitchCompat.class);
    target.serviceLine = Utils.findRequiredView(source, R.id.line_service, "field 'serviceLine'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGongliPrice = Utils.findRequiredViewAsType(source, R.id.tv_gongli_price, "field 'tvGongliPrice'", TextView.class);
    target.tvCarLocation = Utils.findRequiredViewAsType(source, R.id.tv_car_location, "field 'tvCarLocation'", TextView.class);
    target.tvDistanceWalk = Utils.findRequiredViewAsType(source, R.id.tv_distance_walk, "field 'tvDistanceWalk'", TextView.class);
    target.tvDistanceHow = Utils.findRequiredViewAsType(source, R.id.tv_distance_how, "field 'tvDistanceHow'", TextView.class);
    target.rlSendCar = Utils.findRequiredViewAsType(source, R.id.rl_send_car, "field 'rlSendCar'", RelativeLayout.class);
    target.tvSendCarService = Utils.findRequiredViewAsType(source, R.id.tv_send_car_service, "field 'tvSendCarService'", TextView.class);
    target.rlSendCarLine = Utils.findRequiredView(source, R.id.rl_send_car_line, "field 'rlSendCarLine'");
    target.listScrollView = Utils.findRequiredViewAsType(source, R.id.list_scrollView, "field 'listScrollView'", ScrollView.class);
    target.ivSlideImage = Utils.findRequiredViewAsType(source, R.id.iv_slide_image, "field 'ivSlideImage'", ImageView.class);
    // Lookup and cast are split so the raw view can take the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_slide_close, "field 'ivSlideClose' and method 'onClick'");
    target.ivSlideClose = Utils.castView(view, R.id.iv_slide_close, "field 'ivSlideClose'", ImageView.class);
    ivSlideCloseClickView = view;
    // ButterKnife's debouncing listener ignores further clicks on debounced views until the main
    // thread re-enables them after the current click.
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
    // A second unbind() throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, code that reads the fields sees null instead of views from a layout
    // that is gone.
    target.qyLine = null;
    target.residueTitleView = null;
    target.galleryTime = null;
    target.carView = null;
    target.rlActView = null;
    target.viewAct = null;
    target.tvAct = null;
    target.tvCarModel = null;
    target.tvBatteryLife = null;
    target.tvCarColorRental = null;
    target.rlQy = null;
    target.switchEnterpriseAccount = null;
    target.tvEnterpriseAccount = null;
    target.insuranceView = null;
    target.insureLine = null;
    target.serviceView = null;
    target.switchService = null;
    target.serviceLine = null;
    target.tvPrice = null;
    target.tvGongliPrice = null;
    target.tvCarLocation = null;
    target.tvDistanceWalk = null;
    target.tvDistanceHow = null;
    target.rlSendCar = null;
    target.tvSendCarService = null;
    target.rlSendCarLine = null;
    target.listScrollView = null;
    target.ivSlideImage = null;
    target.ivSlideClose = null;

    // Removing each listener drops the anonymous listener's hold on the target.
    ivSlideCloseClickView.setOnClickListener(null);
    ivSlideCloseClickView = null;

    this.target = null;
  }
}
