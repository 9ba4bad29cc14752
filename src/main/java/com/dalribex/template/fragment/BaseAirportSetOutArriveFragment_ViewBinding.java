/*
 * Binds the airport set-out/arrive fragment's views. It looks up each view by id in the inflated
 * source view and stores it in the target fragment's matching field. Three row containers get
 * click handlers. The constructor must run after the layout exists, because a missing id fails the
 * lookup at once. unbind() is the inverse and may run only once: it nulls every field it set,
 * detaches the three listeners and drops the target. The three saved click views are the state
 * that lets unbind reach the listeners it attached.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;
import com.zalleria.library.view.gallery.GalleryFlow;

public class BaseAirportSetOutArriveFragment_ViewBinding<T extends BaseAirportSetOutArriveFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled here; it is generic so a subclass of the fragment can reuse
   * this binder, and it is set to null by unbind to mark the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the activity row; nothing else reads
   * it.
   */
  private View actViewClickTarget;

  /**
   * Holds the flight-time row so its listener can be removed in unbind.
   */
  private View useAirTimeClickTarget;

  /**
   * Holds the car-time row so its listener can be removed in unbind.
   */
  private View useCarTimeClickTarget;

  /**
   * Every lookup is required, so a layout lacking any of these ids throws during construction and
   * no field is left half bound; the quoted description string names the field in that error.
   */
  @UiThread
  public BaseAirportSetOutArriveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable row, because each row is first found as a
    // plain View and then cast.
    View view;
    target.recySetoutArrive = Utils.findRequiredViewAsType(source, R.id.recy_setout_arrive, "field 'recySetoutArrive'", GalleryFlow.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvAdressPark = Utils.findRequiredViewAsType(source, R.id.tv_adress_park, "field 'tvAdressPark'", TextView.class);
    target.tvBatteryLife = Utils.findRequiredViewAsType(source, R.id.tv_battery_life, "field 'tvBatteryLife'", TextView.class);
    target.tvDistanceHow = Utils.findRequiredViewAsType(source, R.id.tv_distance_how, "field 'tvDistanceHow'", TextView.class);
    target.tvDistanceWalk = Utils.findRequiredViewAsType(source, R.id.tv_distance_walk, "field 'tvDistanceWalk'", TextView.class);
    target.tvColorRental = Utils.findRequiredViewAsType(source, R.id.tv_color_rental, "field 'tvColorRental'", TextView.class);
    target.tvAct = Utils.findRequiredViewAsType(source, R.id.tv_act, "field 'tvAct'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGongliPrice = Utils.findRequiredViewAsType(source, R.id.tv_gongli_price, "field 'tvGongliPrice'", TextView.class);
    // Rows that carry both a field and a handler are found untyped first, so that the same View
    // instance can be cast into the field and also kept for listener removal; the description
    // names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.rl_act_view, "field 'rlActView' and method 'onClickFee'");
    target.rlActView = Utils.castView(view, R.id.rl_act_view, "field 'rlActView'", RelativeLayout.class);
    actViewClickTarget = view;
    // The debouncing listener drops a second tap that arrives before it re-enables itself on the
    // main thread, so a quick double tap calls onClickFee only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFee();
      }
    });
    target.tvHangbanDate = Utils.findRequiredViewAsType(source, R.id.tv_hangban_date, "field 'tvHangbanDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_use_air_time, "field 'rlUseAirTime' and method 'onClick'");
    target.rlUseAirTime = Utils.castView(view, R.id.rl_use_air_time, "field 'rlUseAirTime'", RelativeLayout.class);
    useAirTimeClickTarget = view;
    // This row and the car-time row both forward to the same target.onClick and pass the clicked
    // view, so the fragment gets one entry point for both.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.clear_edit_text, "field 'clearEditText'", ClearableEditText.class);
    target.airportNum = Utils.findRequiredViewAsType(source, R.id.airport_num, "field 'airportNum'", TextView.class);
    target.tvUserCarDate = Utils.findRequiredViewAsType(source, R.id.tv_user_car_date, "field 'tvUserCarDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_use_car_time, "field 'rlUseCarTime' and method 'onClick'");
    target.rlUseCarTime = Utils.castView(view, R.id.rl_use_car_time, "field 'rlUseCarTime'", RelativeLayout.class);
    useCarTimeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCarInsurance = Utils.findRequiredViewAsType(source, R.id.tv_car_insurance, "field 'tvCarInsurance'", TextView.class);
    target.tvMianpeiPrice = Utils.findRequiredViewAsType(source, R.id.tv_mianpei_price, "field 'tvMianpeiPrice'", TextView.class);
    target.rlUseCarDurance = Utils.findRequiredViewAsType(source, R.id.rl_use_car_durance, "field 'rlUseCarDurance'", RelativeLayout.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    target.switchCarInsurance = Utils.findRequiredViewAsType(source, R.id.switch_car_insurance, "field 'switchCarInsurance'", SwitchCompat.class);
    target.tvSendCarServiceWeek = Utils.findRequiredViewAsType(source, R.id.tv_send_car_service_week, "field 'tvSendCarServiceWeek'", TextView.class);
    target.switchSendCarService = Utils.findRequiredViewAsType(source, R.id.switch_send_car_service, "field 'switchSendCarService'", SwitchCompat.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.switchCompany = Utils.findRequiredViewAsType(source, R.id.switch_company, "field 'switchCompany'", SwitchCompat.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    // This divider is kept as a plain View with no cast, so any view type under that id is
    // accepted.
    target.viewLineCompany = Utils.findRequiredView(source, R.id.view_line_company, "field 'viewLineCompany'");
    target.rbtnGoAir = Utils.findRequiredViewAsType(source, R.id.rbtn_go_air, "field 'rbtnGoAir'", RadioButton.class);
    target.rbtnArriveAir = Utils.findRequiredViewAsType(source, R.id.rbtn_arrive_air, "field 'rbtnArriveAir'", RadioButton.class);
    target.rgAir = Utils.findRequiredViewAsType(source, R.id.rg_air, "field 'rgAir'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently nulling fields twice, because the first
    // call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views once its view hierarchy is gone;
    // any later use of these fields in the fragment will throw a NullPointerException.
    target.recySetoutArrive = null;
    target.tvCarInfo = null;
    target.tvCarName = null;
    target.tvAdressPark = null;
    target.tvBatteryLife = null;
    target.tvDistanceHow = null;
    target.tvDistanceWalk = null;
    target.tvColorRental = null;
    target.tvAct = null;
    target.tvPrice = null;
    target.tvGongliPrice = null;
    target.rlActView = null;
    target.tvHangbanDate = null;
    target.rlUseAirTime = null;
    target.clearEditText = null;
    target.airportNum = null;
    target.tvUserCarDate = null;
    target.rlUseCarTime = null;
    target.tvCarInsurance = null;
    target.tvMianpeiPrice = null;
    target.rlUseCarDurance = null;
    target.tvInsurance = null;
    target.switchCarInsurance = null;
    target.tvSendCarServiceWeek = null;
    target.switchSendCarService = null;
    target.tvEnterpriseName = null;
    target.switchCompany = null;
    target.rlCompany = null;
    target.viewLineCompany = null;
    target.rbtnGoAir = null;
    target.rbtnArriveAir = null;
    target.rgAir = null;

    // Each anonymous listener captures target, so it is detached before the reference is dropped;
    // otherwise a view that is still alive would keep the fragment reachable.
    actViewClickTarget.setOnClickListener(null);
    actViewClickTarget = null;
    useAirTimeClickTarget.setOnClickListener(null);
    useAirTimeClickTarget = null;
    useCarTimeClickTarget.setOnClickListener(null);
    useCarTimeClickTarget = null;

    this.target = null;
  }
}
