/*
 * Binds the home rental fragment's views. It copies each view found by id under the source view
 * into the fragment's fields, and wires the current-order row and the map close icon to the
 * fragment's handlers. Construction does all lookups eagerly, so every id must exist in the
 * layout. unbind() undoes the wiring once: it clears each field, detaches both listeners and
 * finally nulls target, which makes a repeated call throw.
 */
package com.dalribex.template.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class BaseHomeRentalFragment_ViewBinding<T extends BaseHomeRentalFragment> implements Unbinder {
  /**
   * The bound fragment; unbind nulls it, and that null is the signal that the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Order row kept only so unbind can remove its click listener.
   */
  private View rlHasOrderClickTarget;

  /**
   * Close icon kept only so unbind can remove its click listener.
   */
  private View ivCloseMapClickTarget;

  /**
   * Lookups that cannot find an id throw and name the field from the description string, so a
   * layout change that removes a view shows up here, not later as a null field.
   */
  @UiThread
  public BaseHomeRentalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.btnShowLocation = Utils.findRequiredViewAsType(source, R.id.btn_show_location, "field 'btnShowLocation'", ImageButton.class);
    target.tvRentalCar = Utils.findRequiredViewAsType(source, R.id.tv_rental_car, "field 'tvRentalCar'", Button.class);
    target.llHourLayout = Utils.findRequiredViewAsType(source, R.id.ll_hour_layout, "field 'llHourLayout'", LinearLayout.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The order row is found as a plain View, cast into rlHasOrder, and kept in
    // rlHasOrderClickTarget, so the same instance is both bound and detachable.
    view = Utils.findRequiredView(source, R.id.rl_has_order, "field 'rlHasOrder' and method 'onOrderClick'");
    target.rlHasOrder = Utils.castView(view, R.id.rl_has_order, "field 'rlHasOrder'", RelativeLayout.class);
    rlHasOrderClickTarget = view;
    // Debounced, so a fast double tap on the order row calls onOrderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrderClick();
      }
    });
    target.recyclerviewTitle = Utils.findRequiredViewAsType(source, R.id.recyclerview_title, "field 'recyclerviewTitle'", RecyclerView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    // The tab line is bound as an untyped View, so its concrete class in the layout can change
    // without breaking this cast.
    target.llTabLine = Utils.findRequiredView(source, R.id.ll_tab_line, "field 'llTabLine'");
    target.flContentMap = Utils.findRequiredViewAsType(source, R.id.fl_content_map, "field 'flContentMap'", FrameLayout.class);
    // Despite its prefix, this field is cast to RelativeLayout, so the view under ll_view_map must
    // be a RelativeLayout or one of its subclasses.
    target.llViewMap = Utils.findRequiredViewAsType(source, R.id.ll_view_map, "field 'llViewMap'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close_map, "field 'ivCloseMap' and method 'onClickClose'");
    target.ivCloseMap = Utils.castView(view, R.id.iv_close_map, "field 'ivCloseMap'", ImageView.class);
    ivCloseMapClickTarget = view;
    // Tapping the close icon calls the fragment's onClickClose with no argument, so that handler
    // cannot tell which view fired it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.dragview = Utils.findRequiredViewAsType(source, R.id.dragview, "field 'dragview'", LinearLayout.class);
    target.ivSelectedPosition = Utils.findRequiredViewAsType(source, R.id.iv_selected_position, "field 'ivSelectedPosition'", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llBottomBtnLoc = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn_loc, "field 'llBottomBtnLoc'", LinearLayout.class);
    target.btnRentalCar = Utils.findRequiredViewAsType(source, R.id.btn_rental_car, "field 'btnRentalCar'", Button.class);
    target.btnPreMoney = Utils.findRequiredViewAsType(source, R.id.btn_pre_money, "field 'btnPreMoney'", Button.class);
    target.llBtnCotainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_cotainer, "field 'llBtnCotainer'", LinearLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tvAdressLocation = Utils.findRequiredViewAsType(source, R.id.tv_adress_location, "field 'tvAdressLocation'", TextView.class);
    target.rlAdress = Utils.findRequiredViewAsType(source, R.id.rl_adress, "field 'rlAdress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call leaves target null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each view reference is cleared so the fragment does not keep the map view and lists alive
    // after its view is destroyed.
    target.recyclerview = null;
    target.btnShowLocation = null;
    target.tvRentalCar = null;
    target.llHourLayout = null;
    target.ivCar = null;
    target.tvCarInfo = null;
    target.tvOrderStatus = null;
    target.tvPrice = null;
    target.rlHasOrder = null;
    target.recyclerviewTitle = null;
    target.rlItem = null;
    target.llTabLine = null;
    target.flContentMap = null;
    target.llViewMap = null;
    target.ivCloseMap = null;
    target.slidingLayout = null;
    target.dragview = null;
    target.ivSelectedPosition = null;
    target.ivTitle = null;
    target.toolbar = null;
    target.llBottomBtnLoc = null;
    target.btnRentalCar = null;
    target.btnPreMoney = null;
    target.llBtnCotainer = null;
    target.mapView = null;
    target.tvAdressLocation = null;
    target.rlAdress = null;

    // Both anonymous listeners capture target, so they are removed before the saved views are
    // dropped.
    rlHasOrderClickTarget.setOnClickListener(null);
    rlHasOrderClickTarget = null;
    ivCloseMapClickTarget.setOnClickListener(null);
    ivCloseMapClickTarget = null;

    this.target = null;
  }
}
