/*
 * Drives the registration screen the way a user reaches it, from the login screen's 注册 menu item,
 * and checks each outcome against the stub server's state. One test registers with the SMS code
 * the stub recorded. It expects a stored account, a signed-in session and the
 * identity-verification screen. Another walks the form's checks in the order the screen applies
 * them, until the server refuses a wrong code. The last follows the agreement link and the menu's
 * way back to login. Submitting needs sendCode first, since a missing code is the first thing
 * refused.
 */
package com.dalribex.template.account;

import android.webkit.WebView;

import com.dalribex.template.session.UserSession;
import com.dalribex.template.ui.activity.AgreeMentActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.RegistActivity;
import com.dalribex.template.ui.activity.UserInfoTokenActivity;
import com.lixin.androidapp.R;
import com.zalleria.library.IConfig;

import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistTest extends AccountHarness {

    /** The login screen's 注册 item, as a user reaches registration. */
    private RegistActivity openRegist() {
        LoginActivity login = open(LoginActivity.class);
        menu(login, "注册");
        return follow(login, RegistActivity.class);
    }

    /**
     * Types the phone, taps send, then waits until the send button turns disabled, the sign that
     * the countdown has begun. Only after this can the code the stub stored for the phone be read.
     */
    private void sendCode(RegistActivity r, String phone) {
        type(r, R.id.et_regist_phone, phone);
        tap(r, R.id.tv_regist_sendmail);
        waitUntil(() -> !r.findViewById(R.id.tv_regist_sendmail).isEnabled());
    }

    @Test
    public void registersWithTheSmsCodeAndOpensIdentityVerification() {
        // The inviter must exist before registering so its invitation code is one the server
        // knows; the new account is expected to carry it as recommendcode.
        State.Account inviter = account("13900000009");
        RegistActivity r = openRegist();
        sendCode(r, "13800000002");
        String counting = text(r, R.id.tv_regist_sendmail);
        assertTrue(counting, counting.endsWith("秒后重新获取"));
        // Moving the main looper's clock on by three seconds must change the countdown text, so
        // the text is shown to tick rather than being set once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(counting, text(r, R.id.tv_regist_sendmail));
        // The code is read from the stub's record under the key the registration request produced,
        // so the test never depends on its value.
        type(r, R.id.et_regist_inputcode, state().smsCodes.get("13800000002|1").code);
        type(r, R.id.pvl_regist_password, "abc123");
        type(r, R.id.pvl_regist_password2, "abc123");
        type(r, R.id.et_regist_nickname, "小王");
        type(r, R.id.pvl_regist_invite_code, inviter.invitationCode);
        tap(r, R.id.btn_regist_confrim);
        // Both conditions are awaited, because the account is stored when the server handles the
        // request and the screen finishes only after the reply.
        waitUntil(() -> state().accounts.containsKey("13800000002") && r.isFinishing());
        State.Account acc = state().accounts.get("13800000002");
        assertEquals("abc123", acc.password);
        assertEquals("小王", acc.nickName);
        assertEquals(inviter.invitationCode, acc.recommendcode);
        // The session takes the new account's id, so registration also signs the user in.
        assertEquals(acc.id, UserSession.getCustomerId());
        assertEquals(UserInfoTokenActivity.class.getName(), started(r));
    }

    @Test
    public void eachCheckInItsOrderThenTheServersRefusal() {
        RegistActivity r = openRegist();
        // With nothing filled in, the first refusal is the missing code, so on submit the code
        // check comes before the phone check.
        tap(r, R.id.btn_regist_confrim);
        assertEquals("请获取验证码", toast());
        // A three-digit phone is refused already when asking for a code.
        type(r, R.id.et_regist_phone, "123");
        tap(r, R.id.tv_regist_sendmail);
        assertEquals("请输入正确的手机号", toast());
        sendCode(r, "13800000002");
        // A phone changed after the code was sent is checked again on submit.
        type(r, R.id.et_regist_phone, "1380000");
        tap(r, R.id.btn_regist_confrim);
        assertEquals("请输入正确的手机号", toast());
        type(r, R.id.et_regist_phone, "13800000002");
        tap(r, R.id.btn_regist_confrim);
        assertEquals("请输入验证码", toast());
        // Picks a six-digit code that differs from the stored one: 000001 if the stored code is
        // 000000, otherwise 000000, so only the server can refuse it.
        String wrong = state().smsCodes.get("13800000002|1").code.equals("000000") ? "000001" : "000000";
        type(r, R.id.et_regist_inputcode, wrong);
        type(r, R.id.pvl_regist_password, "123456");
        // 123456 against 1234567 trips the mismatch first; the length rule is reached only on the
        // next attempt, with two equal five-character passwords.
        type(r, R.id.pvl_regist_password2, "1234567");
        tap(r, R.id.btn_regist_confrim);
        assertEquals("两次密码不一致", toast());
        type(r, R.id.pvl_regist_password, "12345");
        type(r, R.id.pvl_regist_password2, "12345");
        tap(r, R.id.btn_regist_confrim);
        assertEquals("密码长度为6-8位", toast());
        type(r, R.id.pvl_regist_password, "123456");
        type(r, R.id.pvl_regist_password2, "123456");
        // Only now does every local check pass, so the request reaches the server, which refuses
        // the code; no account is stored and the screen stays open.
        tap(r, R.id.btn_regist_confrim);
        waitUntil(() -> "验证码错误或已过期".equals(toast()));
        assertFalse(state().accounts.containsKey("13800000002"));
        assertFalse(r.isFinishing());
    }

    @Test
    public void protocolLinkShowsTheAgreementAndLoginItemGoesBack() throws Exception {
        RegistActivity r = openRegist();
        tap(r, R.id.tv_protocol);
        AgreeMentActivity agreement = follow(r, AgreeMentActivity.class);
        WebView web = agreement.findViewById(R.id.webView);
        // The agreement screen's web view must have loaded exactly the configured agreement
        // address.
        assertEquals(IConfig.AGREEMENT, shadowOf(web).getLastLoadedUrl());
        HttpURLConnection page = (HttpURLConnection) new URL(IConfig.AGREEMENT).openConnection();
        try (InputStream in = page.getInputStream()) {
            // The \A delimiter makes the Scanner return the whole page as one token, which must
            // contain 用户协议.
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }
        // The 登录 menu item starts login and finishes the registration screen.
        menu(r, "登录");
        assertEquals(LoginActivity.class.getName(), started(r));
        assertTrue(r.isFinishing());
    }
}
