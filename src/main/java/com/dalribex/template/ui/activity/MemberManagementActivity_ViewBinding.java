/*
 * Injects seventeen views from the member management layout into MemberManagementActivity fields
 * and later clears them. The constructor looks up each view by id inside source and casts it to
 * the declared type. unbind then sets each of those fields back to null. Calls must pair: one
 * construction, then at most one unbind.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;

public class MemberManagementActivity_ViewBinding<T extends MemberManagementActivity> implements Unbinder {
  /**
   * Held until unbind; null here means the bindings were already cleared.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view is not of the given
   * class, and the quoted field name appears in that error. A layout that drops or retypes one of
   * these views therefore fails at bind time rather than at first use.
   */
  @UiThread
  public MemberManagementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMemberManagementInvitationcode = Utils.findRequiredViewAsType(source, R.id.tv_member_management_invitationcode, "field 'tvMemberManagementInvitationcode'", TextView.class);
    target.tvCumulativeTime = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_time, "field 'tvCumulativeTime'", TextView.class);
    target.tvMemberManagementTotaltime = Utils.findRequiredViewAsType(source, R.id.tv_member_management_totaltime, "field 'tvMemberManagementTotaltime'", TextView.class);
    target.tvSaveOil = Utils.findRequiredViewAsType(source, R.id.tv_save_oil, "field 'tvSaveOil'", TextView.class);
    target.tvMemberManagementSavefuel = Utils.findRequiredViewAsType(source, R.id.tv_member_management_savefuel, "field 'tvMemberManagementSavefuel'", TextView.class);
    target.tvReduceEmission = Utils.findRequiredViewAsType(source, R.id.tv_reduce_emission, "field 'tvReduceEmission'", TextView.class);
    target.tvMemberManagementMileage = Utils.findRequiredViewAsType(source, R.id.tv_member_management_mileage, "field 'tvMemberManagementMileage'", TextView.class);
    target.llMemberManagementAccount = Utils.findRequiredViewAsType(source, R.id.ll_member_management_account, "field 'llMemberManagementAccount'", LinearLayout.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.llMemberManagementJifen = Utils.findRequiredViewAsType(source, R.id.ll_member_management_jifen, "field 'llMemberManagementJifen'", LinearLayout.class);
    target.llMemberManagementWebsiteletter = Utils.findRequiredViewAsType(source, R.id.ll_member_management_websiteletter, "field 'llMemberManagementWebsiteletter'", LinearLayout.class);
    target.tvNoAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_no_authentication, "field 'tvNoAuthentication'", TextView.class);
    target.llUserinfoToken = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_token, "field 'llUserinfoToken'", LinearLayout.class);
    target.llWz = Utils.findRequiredViewAsType(source, R.id.ll_wz, "field 'llWz'", LinearLayout.class);
    // tvPhone is looked up under text_phone, not tv_phone, and rlSetOne is cast to LinearLayout,
    // so the layout must keep that id and type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'tvPhone'", TextView.class);
    target.rlSetOne = Utils.findRequiredViewAsType(source, R.id.rl_set_one, "field 'rlSetOne'", LinearLayout.class);
    target.vipView = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'vipView'", ImageView.class);
  }

  /**
   * Nulling the fields lets the activity's views be released once the activity is gone. A second
   * unbind throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMemberManagementInvitationcode = null;
    target.tvCumulativeTime = null;
    target.tvMemberManagementTotaltime = null;
    target.tvSaveOil = null;
    target.tvMemberManagementSavefuel = null;
    target.tvReduceEmission = null;
    target.tvMemberManagementMileage = null;
    target.llMemberManagementAccount = null;
    target.tvJifen = null;
    target.llMemberManagementJifen = null;
    target.llMemberManagementWebsiteletter = null;
    target.tvNoAuthentication = null;
    target.llUserinfoToken = null;
    target.llWz = null;
    target.tvPhone = null;
    target.rlSetOne = null;
    target.vipView = null;

    // Cleared last, so the guard at the top rejects any later unbind.
    this.target = null;
  }
}
