/*
 * Tests the member centre. A signed-out visit goes to login. With a signed-in stub account, the
 * screen shows the account's figures and each row starts its screen. The invitation code is shared
 * as a register link. The balance row is gated first by identity approval, then by member type.
 * The avatar is replaced by camera and by gallery. openLoaded waits until the balance text is
 * filled, and the tests treat that as the member info having arrived.
 */
package com.dalribex.template.member;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalribex.template.ui.activity.CouponActivity;
import com.dalribex.template.ui.activity.EvAccountActivity;
import com.dalribex.template.ui.activity.InvoiceActivity;
import com.dalribex.template.ui.activity.JfActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.MemberManagementActivity;
import com.dalribex.template.ui.activity.OrderListActivity;
import com.dalribex.template.ui.activity.UserInfoTokenActivity;
import com.dalribex.template.ui.activity.WebsiteLetterActivity;
import com.lixin.androidapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberManagementTest extends MemberHarness {

    private MemberManagementActivity openLoaded() {
        MemberManagementActivity a = open(MemberManagementActivity.class);
        waitUntil(() -> text(a, R.id.tv_member_money).length() > 0);
        return a;
    }

    private static String started(Activity a) {
        // Strips everything up to the last dot of the short class name, so
        // .ui.activity.SettingActivity becomes SettingActivity and screens can be named without
        // opening them.
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void loggedOutMemberIsSentToLogin() {
        follow(open(MemberManagementActivity.class), LoginActivity.class);
    }

    @Test
    public void showsTheMembersInfoAndEachRowOpensItsScreen() {
        State.Account acc = signIn("13800138000");
        acc.integrate = 120;
        acc.remainMoney = new BigDecimal("58.5");
        acc.identityApprove = "3";
        acc.memberType = 1;
        acc.invitationCode = "R77";
        state().addMessage(acc.id, "t", "c");
        // Two hours and 10 km of driving are pinned to the shown 2.0h, 0.80L and 2.00kg.
        finishedOrder(acc, 2, 10, "30");
        MemberManagementActivity a = openLoaded();
        // subList(2, 21) takes the 19 texts after the screen's first two, in layout order.
        // identityApprove 3 reads 认证中, and the one message added gives the 1 beside 站内信.
        assertEquals(Arrays.asList("138****8000", "邀请码：R77", "2.0h", "累计用车", "0.80L", "节省油耗", "2.00kg", "减少排放",
                "账户余额", "¥58.50", "优惠券", "0", "积分", "120", "我的订单", "站内信", "1", "身份认证", "认证中"),
                texts(a.findViewById(R.id.iv_member_management_portrait).getRootView()).subList(2, 21));
        // memberType 1 makes the VIP badge visible.
        assertTrue(a.findViewById(R.id.iv_vip).isShown());

        int[] rows = {R.id.ll_member_management_websiteletter, R.id.ll_fp, R.id.ll_order,
                R.id.ll_member_management_coupon, R.id.ll_member_management_jifen, R.id.ll_userinfo_token};
        Class<?>[] screens = {WebsiteLetterActivity.class, InvoiceActivity.class, OrderListActivity.class,
                CouponActivity.class, JfActivity.class, UserInfoTokenActivity.class};
        // started consumes each started intent, so each click is checked against its own screen.
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(screens[i].getSimpleName(), started(a));
        }
        shadowOf(a).clickMenuItem(R.id.action_set);
        assertEquals("SettingActivity", started(a));
    }

    @Test
    public void tappingTheInvitationCodeSharesTheRegisterLink() {
        signIn("13800138003").invitationCode = "R78";
        MemberManagementActivity a = openLoaded();
        click(a, R.id.tv_member_management_invitationcode);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the registration link carrying the account's invitation code
        // as recommendCode.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/do.jsp?method=registerRC&recommendCode=R78"));
    }

    @Test
    public void balanceRowAsksForIdentityThenDepositThenOpensTheAccount() {
        State.Account acc = signIn("13800138001");
        MemberManagementActivity a = openLoaded();
        click(a, R.id.ll_member_management_account);
        // With the new account's default approval, the tip asks for identity verification and its
        // confirm starts UserInfoTokenActivity.
        assertEquals("您还未通过信征认证，请先认证", text(ShadowDialog.getLatestDialog(), R.id.base_tip_message));
        tapDialog(R.id.base_tip_confirm);
        assertEquals("UserInfoTokenActivity", started(a));

        // Approved but with the default member type, the tip mentions the deposit (押金) and leads
        // to MemberPayActivity; each stage opens a fresh screen so the changed account is read
        // again.
        acc.identityApprove = "1";
        MemberManagementActivity b = openLoaded();
        click(b, R.id.ll_member_management_account);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.base_tip_message).contains("押金"));
        tapDialog(R.id.base_tip_confirm);
        assertEquals("MemberPayActivity", started(b));

        acc.memberType = 1;
        acc.remainMoney = new BigDecimal("12");
        // memberType 1 opens the account screen directly, where 12 shows as ¥12.00.
        MemberManagementActivity c = openLoaded();
        click(c, R.id.ll_member_management_account);
        EvAccountActivity account = follow(c, EvAccountActivity.class);
        assertEquals("¥12.00", text(account, R.id.tv_account_money));
    }

    @Test
    public void changesTheAvatarByCameraAndByGallery() throws Exception {
        State.Account acc = signIn("13800138002");
        MemberManagementActivity a = openLoaded();
        click(a, R.id.iv_member_management_portrait);
        givePhoto(a, 0);
        // After the camera upload, imgPath must be set and name a file the stub holds.
        waitUntil(() -> !acc.imgPath.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(state().files.containsKey(acc.imgPath));
        String first = acc.imgPath;
        ImageView portrait = (ImageView) a.findViewById(R.id.iv_member_management_portrait);
        // A GlideDrawable in the portrait shows the new avatar was loaded.
        waitUntil(() -> portrait.getDrawable() instanceof GlideDrawable);
        click(a, R.id.iv_member_management_portrait);
        givePhoto(a, 1);
        // The gallery upload must replace the camera path with a different one.
        waitUntil(() -> !acc.imgPath.equals(first) && !ShadowDialog.getLatestDialog().isShowing());
    }
}
