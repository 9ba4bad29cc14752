/*
 * Fills each view field of the target fragment from the inflated layout when constructed, and
 * wires two clickable rows to the fragment's handlers; unbind() undoes all of it. Every lookup
 * searches source, so the constructor must run after the fragment's view is inflated. The two
 * click views are also kept here, so that unbind() can detach the listeners it set. A binding can
 * be unbound only once.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.gallery.GalleryFlow;

/**
 * Binds the views of fragment_base_super_buiness_tab on BaseWeekTabSuperBuinessFragment. rl_act_view
 * clicks go to onClickFee() and rl_select_date clicks to clickSeclectedDate(). The two weekly tabs
 * bind nothing of their own, so ButterKnife uses this binding for them too.
 */
public class BaseWeekTabSuperBuinessFragment_ViewBinding<T extends BaseWeekTabSuperBuinessFragment> implements Unbinder {
  /**
   * The fragment whose fields this binding fills and whose handlers the click listeners call.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the listener set on it; the matching field on the target is
   * nulled separately.
   */
  private View rlActViewClickView;

  private View rlSelectDateClickView;

  @UiThread
  public BaseWeekTabSuperBuinessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view has another type. A layout missing any of these views therefore fails at bind
    // time rather than later.
    target.gallerySupervalues = Utils.findRequiredViewAsType(source, R.id.gallery_supervalues, "field 'gallerySupervalues'", GalleryFlow.class);
    target.tvAdressPark = Utils.findRequiredViewAsType(source, R.id.tv_adress_park, "field 'tvAdressPark'", TextView.class);
    target.tvDistanceHow = Utils.findRequiredViewAsType(source, R.id.tv_distance_how, "field 'tvDistanceHow'", TextView.class);
    target.tvDistanceWalk = Utils.findRequiredViewAsType(source, R.id.tv_distance_walk, "field 'tvDistanceWalk'", TextView.class);
    target.tvCarInsurance = Utils.findRequiredViewAsType(source, R.id.tv_car_insurance, "field 'tvCarInsurance'", TextView.class);
    target.tvMianpeiPrice = Utils.findRequiredViewAsType(source, R.id.tv_mianpei_price, "field 'tvMianpeiPrice'", TextView.class);
    target.switchSendCarService = Utils.findRequiredViewAsType(source, R.id.switch_send_car_service, "field 'switchSendCarService'", SwitchCompat.class);
    target.tvSendCarServiceWeek = Utils.findRequiredViewAsType(source, R.id.tv_send_car_service_week, "field 'tvSendCarServiceWeek'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    // Bound as a plain View, so no type check is made for it.
    target.viewAct = Utils.findRequiredView(source, R.id.view_act, "field 'viewAct'");
    target.tvAct = Utils.findRequiredViewAsType(source, R.id.tv_act, "field 'tvAct'", TextView.class);
    // The row is looked up once as a View for the listener and then cast for the field, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_act_view, "field 'rlActView' and method 'onClickFee'");
    target.rlActView = Utils.castView(view, R.id.rl_act_view, "field 'rlActView'", RelativeLayout.class);
    rlActViewClickView = view;
    // DebouncingOnClickListener lets one click through and ignores further debounced clicks until
    // the re-enable it posts to the main thread runs, so a quick double tap calls onClickFee()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFee();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBatteryLife = Utils.findRequiredViewAsType(source, R.id.tv_battery_life, "field 'tvBatteryLife'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    target.switchCarInsurance = Utils.findRequiredViewAsType(source, R.id.switch_car_insurance, "field 'switchCarInsurance'", SwitchCompat.class);
    target.tvCarColorRental = Utils.findRequiredViewAsType(source, R.id.tv_car_color_rental, "field 'tvCarColorRental'", TextView.class);
    target.rlUseCarDurance = Utils.findRequiredViewAsType(source, R.id.rl_use_car_durance, "field 'rlUseCarDurance'", RelativeLayout.class);
    // Same pattern as rl_act_view: one lookup, a checked cast for the field, and the raw view kept
    // for unbind().
    view = Utils.findRequiredView(source, R.id.rl_select_date, "field 'rlSelectDate' and method 'clickSeclectedDate'");
    target.rlSelectDate = Utils.castView(view, R.id.rl_select_date, "field 'rlSelectDate'", RelativeLayout.class);
    rlSelectDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickSeclectedDate();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.switchCompany = Utils.findRequiredViewAsType(source, R.id.switch_company, "field 'switchCompany'", SwitchCompat.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.viewLineCompany = Utils.findRequiredView(source, R.id.view_line_company, "field 'viewLineCompany'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local, so the guard and the nulling below all use one value.
    T target = this.target;
    // A second unbind() throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding views of a discarded layout; any use of
    // them after this throws NullPointerException.
    target.gallerySupervalues = null;
    target.tvAdressPark = null;
    target.tvDistanceHow = null;
    target.tvDistanceWalk = null;
    target.tvCarInsurance = null;
    target.tvMianpeiPrice = null;
    target.switchSendCarService = null;
    target.tvSendCarServiceWeek = null;
    target.tvCarInfo = null;
    target.viewAct = null;
    target.tvAct = null;
    target.rlActView = null;
    target.tvPrice = null;
    target.tvBatteryLife = null;
    target.tvCarName = null;
    target.tvInsurance = null;
    target.switchCarInsurance = null;
    target.tvCarColorRental = null;
    target.rlUseCarDurance = null;
    target.rlSelectDate = null;
    target.tvDate = null;
    target.tvEnterpriseName = null;
    target.switchCompany = null;
    target.rlCompany = null;
    target.viewLineCompany = null;

    // Removing each listener drops the anonymous listener's hold on the target.
    rlActViewClickView.setOnClickListener(null);
    rlActViewClickView = null;
    rlSelectDateClickView.setOnClickListener(null);
    rlSelectDateClickView = null;

    this.target = null;
  }
}
