/*
 * Tests the password-reset screen reached through the login screen's link. One test sends a code,
 * sees it filled in and replaces the stored password. The other walks each field check in order
 * until the server refuses a wrong code.
 */
package com.dalribex.template.account;

import com.dalribex.template.ui.activity.FindPasswordActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FindPasswordTest extends AccountHarness {

    /** The login screen's forgotten-password link, as a user reaches this screen. */
    private FindPasswordActivity openFindPassword() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_login_findpwd);
        return follow(login, FindPasswordActivity.class);
    }

    @Test
    public void sentCodeFillsTheFieldAndResetOpensLogin() {
        State.Account acc = account("13800000003");
        FindPasswordActivity f = openFindPassword();
        type(f, R.id.et_findpwd_phone, "13800000003");
        click(f, R.id.tv_findpwd_sendmail);
        // The screen fills the code field from the reply, so a non-empty field means the send
        // request has answered.
        waitUntil(() -> text(f, R.id.et_findpwd_inputcode).length() > 0);
        assertEquals(state().smsCodes.get("13800000003|2").code, text(f, R.id.et_findpwd_inputcode));
        // The send link is disabled once a code has gone out.
        assertFalse(f.findViewById(R.id.tv_findpwd_sendmail).isEnabled());
        type(f, R.id.et_findpwd_inputpwd, "newpw1");
        type(f, R.id.et_findpwd_confrimpwd, "newpw1");
        click(f, R.id.ripple_findpwd_confrim);
        // The screen finishes only after the server accepts the new password.
        waitUntil(f::isFinishing);
        assertEquals("密码重置成功", toast());
        assertEquals("newpw1", acc.password);
        // The login screen must have been started as this one closes.
        assertEquals(LoginActivity.class.getName(), started(f));
    }

    @Test
    public void eachCheckThenTheServersRefusal() {
        State.Account acc = account("13800000003");
        FindPasswordActivity f = openFindPassword();
        // Each click with one more field filled shows the next check's message. This fixes the
        // order as phone, phone format, code, new password, confirmation, then match.
        click(f, R.id.ripple_findpwd_confrim);
        assertEquals("请输入手机号", toast());
        // Seven digits fail the format check.
        type(f, R.id.et_findpwd_phone, "1380000");
        click(f, R.id.ripple_findpwd_confrim);
        assertEquals("请输入正确的手机号", toast());
        type(f, R.id.et_findpwd_phone, "13800000003");
        click(f, R.id.ripple_findpwd_confrim);
        assertEquals("您还没有输入验证码", toast());
        type(f, R.id.et_findpwd_inputcode, "000000");
        click(f, R.id.ripple_findpwd_confrim);
        assertEquals("请输入新密码", toast());
        type(f, R.id.et_findpwd_inputpwd, "newpw1");
        click(f, R.id.ripple_findpwd_confrim);
        assertEquals("请确认新密码", toast());
        type(f, R.id.et_findpwd_confrimpwd, "newpw2");
        click(f, R.id.ripple_findpwd_confrim);
        assertEquals("两次密码不一致", toast());
        type(f, R.id.et_findpwd_confrimpwd, "newpw1");
        click(f, R.id.ripple_findpwd_confrim);
        waitUntil(() -> "验证码错误或已过期".equals(toast()));
        // The stored password stays unchanged and the screen stays open.
        assertEquals("123456", acc.password);
        assertTrue(!f.isFinishing());
    }
}
