/*
 * Binds the user-info upload screen's views to the fields of a UserInfoTokenActivity and routes
 * four clicks to its methods: the submit text goes to comitPhoto, and the three upload rows go to
 * setSelectPhoto, setUserSelectPhoto and setUserInfoPhoto. The constructor fills every field and
 * attaches the listeners. unbind later nulls those fields, takes the listeners off the four
 * clickable views kept here, and then drops the target, so it can run only once per binding.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;

public class UserInfoTokenActivity_ViewBinding<T extends UserInfoTokenActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value here is how unbind
   * detects a second call.
   */
  protected T target;

  /**
   * This field and the three below it keep the clickable views themselves, because unbind nulls
   * the activity's fields first and still needs these references to remove the listeners.
   */
  private View comitView;

  private View upUserCarImgView;

  private View upUserTokenImgView;

  private View upUserImgView;

  @UiThread
  public UserInfoTokenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException naming the field if the id
    // is missing or the view has another type, so a layout change fails here instead of later.
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", ClearableEditText.class);
    target.etUserNum = Utils.findRequiredViewAsType(source, R.id.et_user_num, "field 'etUserNum'", ClearableEditText.class);
    target.tvUpUserCarImg = Utils.findRequiredViewAsType(source, R.id.tv_up_user_car_img, "field 'tvUpUserCarImg'", TextView.class);
    target.tvUpUserTokenImg = Utils.findRequiredViewAsType(source, R.id.tv_up_user_token_img, "field 'tvUpUserTokenImg'", TextView.class);
    // The lookup and the cast are split so the same raw view can both fill the field and receive
    // the click listener; the message names the method as well, for a clearer error.
    view = Utils.findRequiredView(source, R.id.tv_comit, "field 'tvComit' and method 'comitPhoto'");
    target.tvComit = Utils.castView(view, R.id.tv_comit, "field 'tvComit'", TextView.class);
    comitView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before an earlier
    // debounced click has been reset on the main thread, so a fast double tap calls comitPhoto
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comitPhoto();
      }
    });
    target.ivCarCard = Utils.findRequiredViewAsType(source, R.id.iv_car_card, "field 'ivCarCard'", ImageView.class);
    target.ivUserCard = Utils.findRequiredViewAsType(source, R.id.iv_user_card, "field 'ivUserCard'", ImageView.class);
    target.ivUserInfoCard = Utils.findRequiredViewAsType(source, R.id.iv_user_papers, "field 'ivUserInfoCard'", ImageView.class);
    // The same lookup, cast and listener pattern as the submit view, here for the first upload row
    // and setSelectPhoto.
    view = Utils.findRequiredView(source, R.id.rl_up_user_car_img, "field 'rlUpUserCarImg' and method 'setSelectPhoto'");
    target.rlUpUserCarImg = Utils.castView(view, R.id.rl_up_user_car_img, "field 'rlUpUserCarImg'", RelativeLayout.class);
    upUserCarImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSelectPhoto();
      }
    });
    // Second upload row, wired to setUserSelectPhoto.
    view = Utils.findRequiredView(source, R.id.rl_up_user_token_img, "field 'rlUpUserTokenImg' and method 'setUserSelectPhoto'");
    target.rlUpUserTokenImg = Utils.castView(view, R.id.rl_up_user_token_img, "field 'rlUpUserTokenImg'", RelativeLayout.class);
    upUserTokenImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUserSelectPhoto();
      }
    });
    target.tv_bg_drive_papers = Utils.findRequiredViewAsType(source, R.id.tv_bg_drive_papers, "field 'tv_bg_drive_papers'", TextView.class);
    target.tv_bg_user_and_papers = Utils.findRequiredViewAsType(source, R.id.tv_bg_user_and_papers, "field 'tv_bg_user_and_papers'", TextView.class);
    target.tv_bg_user_papers = Utils.findRequiredViewAsType(source, R.id.tv_bg_user_papers, "field 'tv_bg_user_papers'", TextView.class);
    target.tv_up_user_img = Utils.findRequiredViewAsType(source, R.id.tv_up_user_img, "field 'tv_up_user_img'", TextView.class);
    // Third upload row, wired to setUserInfoPhoto; its field keeps the snake_case name declared in
    // the activity.
    view = Utils.findRequiredView(source, R.id.rl_up_user_img, "field 'rl_up_user_img' and method 'setUserInfoPhoto'");
    target.rl_up_user_img = Utils.castView(view, R.id.rl_up_user_img, "field 'rl_up_user_img'", RelativeLayout.class);
    upUserImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUserInfoPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the last step of the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserName = null;
    target.etUserNum = null;
    target.tvUpUserCarImg = null;
    target.tvUpUserTokenImg = null;
    target.tvComit = null;
    target.ivCarCard = null;
    target.ivUserCard = null;
    target.ivUserInfoCard = null;
    target.rlUpUserCarImg = null;
    target.rlUpUserTokenImg = null;
    target.tv_bg_drive_papers = null;
    target.tv_bg_user_and_papers = null;
    target.tv_bg_user_papers = null;
    target.tv_up_user_img = null;
    target.rl_up_user_img = null;

    // Removing each listener stops the anonymous classes, which hold the activity, from being kept
    // alive by views that outlive it.
    comitView.setOnClickListener(null);
    comitView = null;
    upUserCarImgView.setOnClickListener(null);
    upUserCarImgView = null;
    upUserTokenImgView.setOnClickListener(null);
    upUserTokenImgView = null;
    upUserImgView.setOnClickListener(null);
    upUserImgView = null;

    this.target = null;
  }
}
