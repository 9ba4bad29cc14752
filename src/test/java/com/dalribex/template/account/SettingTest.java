/*
 * Checks the settings screen. Each row must start its screen, and the version text must match. The
 * bind-card flow must run through its three steps. Switching account and logging out must both
 * clear the session. Sessions come from signIn before the screen opens, and a signed-out session
 * reads as customer id -1.
 */
package com.dalribex.template.account;

import android.app.Dialog;

import com.dalribex.template.session.UserSession;
import com.dalribex.template.ui.activity.AboutUsActivity;
import com.dalribex.template.ui.activity.AgreeMentActivity;
import com.dalribex.template.ui.activity.BindCardStepOneActivity;
import com.dalribex.template.ui.activity.BindCardStepThreeActivity;
import com.dalribex.template.ui.activity.BindCardStepTwoActivity;
import com.dalribex.template.ui.activity.BindMobilePhoneActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.SettingActivity;
import com.dalribex.template.ui.activity.UpdatePassWordActivity;
import com.lixin.androidapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AccountHarness {

    @Test
    public void rowsOpenTheirScreensAndTheVersionIsShown() {
        SettingActivity s = open(SettingActivity.class);
        // The about screen below shows the same 1.0, behind the 版本号 prefix.
        assertEquals("1.0", text(s, R.id.version));
        click(s, R.id.rl_bind_phone);
        BindMobilePhoneActivity bind = follow(s, BindMobilePhoneActivity.class);
        // The phone-binding screen's explanatory text is searched among all texts of its window.
        assertTrue(texts(bind.getWindow().getDecorView()).contains("您的账号使用注册时的手机号登录"));
        click(s, R.id.rl_edi_pass);
        follow(s, UpdatePassWordActivity.class);
        click(s, R.id.rl_user_xieyi);
        follow(s, AgreeMentActivity.class);
        click(s, R.id.rl_about_us);
        AboutUsActivity about = follow(s, AboutUsActivity.class);
        assertEquals("版本号1.0", text(about, R.id.version_name));
    }

    @Test
    public void bindCardStepsEndInDone() {
        SettingActivity s = open(SettingActivity.class);
        click(s, R.id.rl_bind_card);
        BindCardStepOneActivity one = follow(s, BindCardStepOneActivity.class);
        // Each step's next button starts the following step; the last step's done button shows 完成
        // instead of starting a screen.
        click(one, R.id.ripple_next_step);
        BindCardStepTwoActivity two = follow(one, BindCardStepTwoActivity.class);
        click(two, R.id.ripple_next_step);
        BindCardStepThreeActivity three = follow(two, BindCardStepThreeActivity.class);
        click(three, R.id.ripple_done);
        assertEquals("完成", toast());
    }

    @Test
    public void switchAccountLogsOutAndCloses() {
        signIn("13800000005");
        SettingActivity s = open(SettingActivity.class);
        // Switching account signs out at once, with no confirmation dialog, unlike tv_cancel
        // below.
        click(s, R.id.rl_exit);
        assertEquals("-1", UserSession.getCustomerId());
        assertTrue(s.isFinishing());
    }

    @Test
    public void logoutAsksAndItsConfirmLogsOutToMain() {
        State.Account acc = signIn("13800000005");
        SettingActivity s = open(SettingActivity.class);
        click(s, R.id.tv_cancel);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定退出吗？"));
        // Cancelling closes the dialog and leaves the session with the account's id.
        click(d.findViewById(R.id.lib_confirm_cancel));
        assertFalse(d.isShowing());
        assertEquals(acc.id, UserSession.getCustomerId());
        // The cancelled dialog is gone, so it is opened again before confirming; confirming signs
        // out and starts the main screen.
        click(s, R.id.tv_cancel);
        d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.lib_confirm_ok));
        assertEquals("-1", UserSession.getCustomerId());
        assertEquals(MainActivity.class.getName(), started(s));
    }
}
