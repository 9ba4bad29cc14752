/*
 * Connects the views of an order-detail layout to fields of an OrderDetailFragment and routes taps
 * on ten of those views to the fragment's btnPaySelect and onClick handlers. The constructor does
 * all the lookups against the given root view, on the UI thread, and attaches a debouncing click
 * listener to each clickable view. It keeps each of those ten views in its own field because the
 * fragment's field may hold a cast copy of the same object. unbind() later reads those fields to
 * detach the listeners, then clears every fragment field and its own reference to the fragment.
 * Call the constructor once per inflated view and unbind() once when those views are discarded.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalribex.template.widget.MaterialRippleLayout;
import com.lixin.androidapp.R;

/**
 * Binds the 41 views of activity_order_detail on OrderDetailFragment. The four car buttons,
 * layout_coupon and btn_submit go to onClick(View); the four pay options go to btnPaySelect(View).
 */
public class OrderDetailFragment_ViewBinding<T extends OrderDetailFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; it stays non-null from construction until the end
   * of unbind(), and null means the bindings are already cleared.
   */
  protected T target;

  /**
   * This and the nine fields below keep the exact View object that received a click listener, so
   * unbind() can call setOnClickListener(null) on it without going back through the fragment.
   */
  private View layoutPayWeixinClickView;

  private View layoutPayCardClickView;

  private View layoutPayAlipayClickView;

  private View layoutPayAccountClickView;

  private View layoutCouponClickView;

  private View btnSubmitClickView;

  private View ibtnWhistleClickView;

  private View ibtnOpenClickView;

  private View ibtnCloseClickView;

  private View ibtnGiveBackClickView;

  /**
   * source is the root of the inflated layout. Every id below is looked up under it, so each one
   * must exist in that tree.
   */
  @UiThread
  public OrderDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so the untyped lookup result can be given a listener after
    // it has been cast into the fragment field.
    View view;
    // For a view that only needs a field, findRequiredViewAsType does the lookup and the cast in
    // one call. If the id is missing or has another type, the description string names the field
    // in the error.
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_car_model = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
    target.mTvGetCarAdress = Utils.findRequiredViewAsType(source, R.id.tv_car_adress, "field 'mTvGetCarAdress'", TextView.class);
    target.tv_interval = Utils.findRequiredViewAsType(source, R.id.tv_interval, "field 'tv_interval'", TextView.class);
    target.tv_total_cost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'tv_total_cost'", TextView.class);
    target.tv_rental_money = Utils.findRequiredViewAsType(source, R.id.tv_rental_money, "field 'tv_rental_money'", TextView.class);
    target.tv_coupon_money = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tv_coupon_money'", TextView.class);
    target.tv_get_car_time = Utils.findRequiredViewAsType(source, R.id.tv_get_car_time, "field 'tv_get_car_time'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_return_time = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tv_return_time'", TextView.class);
    target.layout_car_controll_one = Utils.findRequiredViewAsType(source, R.id.layout_car_controll_one, "field 'layout_car_controll_one'", LinearLayout.class);
    target.layout_car_controll_two = Utils.findRequiredViewAsType(source, R.id.layout_car_controll_two, "field 'layout_car_controll_two'", LinearLayout.class);
    target.tv_timing = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tv_timing'", TextView.class);
    target.tv_charging_status = Utils.findRequiredViewAsType(source, R.id.tv_charging_status, "field 'tv_charging_status'", TextView.class);
    target.layout_pay_option = Utils.findRequiredViewAsType(source, R.id.layout_pay_option, "field 'layout_pay_option'", LinearLayout.class);
    // Clickable views take two steps: an untyped lookup, whose description names both the field
    // and the handler, then castView into the typed field. The same object is then stored for
    // unbind() and given the listener.
    view = Utils.findRequiredView(source, R.id.layout_pay_weixin, "field 'layout_pay_weixin' and method 'btnPaySelect'");
    target.layout_pay_weixin = Utils.castView(view, R.id.layout_pay_weixin, "field 'layout_pay_weixin'", LinearLayout.class);
    layoutPayWeixinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed on, so the single btnPaySelect handler has to tell the four
        // pay options apart by that view.
        target.btnPaySelect(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pay_card, "field 'layout_pay_card' and method 'btnPaySelect'");
    target.layout_pay_card = Utils.castView(view, R.id.layout_pay_card, "field 'layout_pay_card'", LinearLayout.class);
    layoutPayCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnPaySelect(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pay_alipay, "field 'layout_pay_alipay' and method 'btnPaySelect'");
    target.layout_pay_alipay = Utils.castView(view, R.id.layout_pay_alipay, "field 'layout_pay_alipay'", LinearLayout.class);
    layoutPayAlipayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnPaySelect(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pay_account, "field 'layout_pay_account' and method 'btnPaySelect'");
    target.layout_pay_account = Utils.castView(view, R.id.layout_pay_account, "field 'layout_pay_account'", LinearLayout.class);
    layoutPayAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnPaySelect(clickedView);
      }
    });
    // layout_coupon and btn_submit share onClick with the four car buttons further down, so
    // onClick has to branch on the view it is given.
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon' and method 'onClick'");
    target.layout_coupon = Utils.castView(view, R.id.layout_coupon, "field 'layout_coupon'", LinearLayout.class);
    layoutCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Like the pay options, this passes the clicked view so the shared handler can identify
        // its source.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // scrollMain is bound without a listener, so only the fragment uses it.
    target.scrollMain = Utils.findRequiredViewAsType(source, R.id.scroll_main, "field 'scrollMain'", ScrollView.class);
    // The id is tv_whistle, but castView requires that view to be an ImageButton. A layout that
    // places another widget type at this id makes binding fail.
    view = Utils.findRequiredView(source, R.id.tv_whistle, "field 'ibtn_whistle' and method 'onClick'");
    target.ibtn_whistle = Utils.castView(view, R.id.tv_whistle, "field 'ibtn_whistle'", ImageButton.class);
    ibtnWhistleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The ids tv_open, tv_close and tv_give_back follow the same rule: each must be an ImageButton
    // in the layout for its castView to succeed.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'ibtn_open' and method 'onClick'");
    target.ibtn_open = Utils.castView(view, R.id.tv_open, "field 'ibtn_open'", ImageButton.class);
    ibtnOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'ibtn_close' and method 'onClick'");
    target.ibtn_close = Utils.castView(view, R.id.tv_close, "field 'ibtn_close'", ImageButton.class);
    ibtnCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_back, "field 'ibtn_give_back' and method 'onClick'");
    target.ibtn_give_back = Utils.castView(view, R.id.tv_give_back, "field 'ibtn_give_back'", ImageButton.class);
    ibtnGiveBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every click on the give-back button reaches the same onClick as the other car buttons
        // and the submit button.
        target.onClick(clickedView);
      }
    });
    // Text views for the lock, return and find-car labels and the password row. Each is only found
    // and cast, with no listener.
    target.mTvOpenLock = Utils.findRequiredViewAsType(source, R.id.tv_open_lock_text, "field 'mTvOpenLock'", TextView.class);
    target.mTvLockText = Utils.findRequiredViewAsType(source, R.id.tv_lock_text, "field 'mTvLockText'", TextView.class);
    target.mTvGaveCar = Utils.findRequiredViewAsType(source, R.id.tv_gave_text, "field 'mTvGaveCar'", TextView.class);
    target.mTvXunChe = Utils.findRequiredViewAsType(source, R.id.tv_xunche_text, "field 'mTvXunChe'", TextView.class);
    target.mTvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mTvPassword'", TextView.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.rlOnClickPrice = Utils.findRequiredViewAsType(source, R.id.rl_onclick_price, "field 'rlOnClickPrice'", RelativeLayout.class);
    target.ivDetailCost = Utils.findRequiredViewAsType(source, R.id.iv_detail_cost, "field 'ivDetailCost'", ImageView.class);
    target.tvActContent = Utils.findRequiredViewAsType(source, R.id.tv_act_content, "field 'tvActContent'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.tvGongliPrice = Utils.findRequiredViewAsType(source, R.id.tv_gongli, "field 'tvGongliPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.iv_car_status = Utils.findRequiredViewAsType(source, R.id.iv_car_status, "field 'iv_car_status'", ImageView.class);
    // ripple_submit is bound separately from btn_submit and must be a MaterialRippleLayout.
    target.ripple_submit = Utils.findRequiredViewAsType(source, R.id.ripple_submit, "field 'ripple_submit'", MaterialRippleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is tested and used for the clearing. this.target is only set to null after
    // every step has run.
    T target = this.target;
    // A second unbind() throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the fragment from keeping references to views of a layout that has
    // been discarded.
    target.iv_car = null;
    target.tv_car_model = null;
    target.mTvGetCarAdress = null;
    target.tv_interval = null;
    target.tv_total_cost = null;
    target.tv_rental_money = null;
    target.tv_coupon_money = null;
    target.tv_get_car_time = null;
    target.tv_order_time = null;
    target.tv_return_time = null;
    target.layout_car_controll_one = null;
    target.layout_car_controll_two = null;
    target.tv_timing = null;
    target.tv_charging_status = null;
    target.layout_pay_option = null;
    target.layout_pay_weixin = null;
    target.layout_pay_card = null;
    target.layout_pay_alipay = null;
    target.layout_pay_account = null;
    target.layout_coupon = null;
    target.btn_submit = null;
    target.scrollMain = null;
    target.ibtn_whistle = null;
    target.ibtn_open = null;
    target.ibtn_close = null;
    target.ibtn_give_back = null;
    target.mTvOpenLock = null;
    target.mTvLockText = null;
    target.mTvGaveCar = null;
    target.mTvXunChe = null;
    target.mTvPassword = null;
    target.llPassword = null;
    target.rlOnClickPrice = null;
    target.ivDetailCost = null;
    target.tvActContent = null;
    target.tvPrice = null;
    target.ivSelected = null;
    target.tvGongliPrice = null;
    target.tvTime = null;
    target.iv_car_status = null;
    target.ripple_submit = null;

    // Removing each listener drops the anonymous listener's hold on the target.
    layoutPayWeixinClickView.setOnClickListener(null);
    // Each stored view reference is dropped right after its listener is removed.
    layoutPayWeixinClickView = null;
    layoutPayCardClickView.setOnClickListener(null);
    layoutPayCardClickView = null;
    layoutPayAlipayClickView.setOnClickListener(null);
    layoutPayAlipayClickView = null;
    layoutPayAccountClickView.setOnClickListener(null);
    layoutPayAccountClickView = null;
    layoutCouponClickView.setOnClickListener(null);
    layoutCouponClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    ibtnWhistleClickView.setOnClickListener(null);
    ibtnWhistleClickView = null;
    ibtnOpenClickView.setOnClickListener(null);
    ibtnOpenClickView = null;
    ibtnCloseClickView.setOnClickListener(null);
    ibtnCloseClickView = null;
    ibtnGiveBackClickView.setOnClickListener(null);
    ibtnGiveBackClickView = null;

    this.target = null;
  }
}
