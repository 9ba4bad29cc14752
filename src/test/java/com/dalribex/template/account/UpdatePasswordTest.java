/*
 * Tests the change-password screen reached from the settings rows. fill types the old, new and
 * repeated passwords and submits. A successful change updates the stub account and signs out. It
 * then returns to login with the screens above it cleared. The second test tries each local check
 * in the screen's order, then an old password the server refuses.
 */
package com.dalribex.template.account;

import android.content.Intent;

import com.dalribex.template.session.UserSession;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.SettingActivity;
import com.dalribex.template.ui.activity.UpdatePassWordActivity;
import com.lixin.androidapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdatePasswordTest extends AccountHarness {

    private UpdatePassWordActivity openUpdate() {
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.rl_edi_pass);
        return follow(setting, UpdatePassWordActivity.class);
    }

    private void fill(UpdatePassWordActivity u, String old, String pw, String again) {
        type(u, R.id.et_ond_pas, old);
        type(u, R.id.et_new_pas, pw);
        type(u, R.id.et_update_pas_again, again);
        click(u, R.id.ripple_findpwd_confrim);
    }

    @Test
    public void changesThePasswordThenLogsOutToLogin() {
        State.Account acc = signIn("13800000004");
        UpdatePassWordActivity u = openUpdate();
        fill(u, "123456", "654321", "654321");
        // The screen finishes only after the server confirms, so the toast and the account's
        // password are checked afterwards.
        waitUntil(u::isFinishing);
        assertEquals("修改密码成功", toast());
        assertEquals("654321", acc.password);
        assertEquals("-1", UserSession.getCustomerId());
        Intent next = shadowOf(u).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set on the login intent, so screens above login are
        // removed.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void eachCheckInItsOrderAndAWrongOldPasswordRefused() {
        State.Account acc = signIn("13800000004");
        UpdatePassWordActivity u = openUpdate();
        // Each row holds old, new and repeated password and the expected refusal. Each row repairs
        // the field the row before tripped, so their order mirrors the screen's order of checks.
        // Five and nine characters both fail the 6 to 8 rule.
        String[][] cases = {
                {"", "654321", "654321", "请输入登录密码"},
                {"12345", "654321", "654321", "密码长度为6-8位"},
                {"123456", "", "654321", "请输入新密码"},
                {"123456", "123456789", "123456789", "密码长度为6-8位"},
                {"123456", "654321", "", "请再次输入新密码"},
                {"123456", "654321", "654320", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            fill(u, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        // 111111 passes every local check, so only the server can refuse it; the password, the
        // session and the screen all stay as they were.
        fill(u, "111111", "654321", "654321");
        // The reply has come when the request's loading dialog closes.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("123456", acc.password);
        assertEquals(acc.id, UserSession.getCustomerId());
        assertFalse(u.isFinishing());
    }
}
