package com.dalribex.template.account;

import com.dalribex.template.session.UserSession;
import com.dalribex.template.ui.activity.FindPasswordActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.RegistActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountHarness {

    @Test
    public void logsInOverTlsKeepsTheMemberAndOpensMain() throws Exception {
        rentalstub.State.Account acc = account("13800000001");
        // Pointing the plain-HTTP proxy at a port that has just been closed makes any HTTP request
        // fail. The login can then only succeed through the HTTPS tunnel.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort())); // plain HTTP reaches nothing
        }
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.pvl_login_password, "123456");
        tap(login, R.id.btn_login_confrim);
        // UserSession holding the account's id is the sign that the login is done.
        waitUntil(() -> acc.id.equals(UserSession.getCustomerId()));
        assertEquals("13800000001", UserSession.getUserName());
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void badPhoneBadPasswordAndRefusedLoginAreShown() {
        account("13800000001");
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, "1380000");
        // The seven-digit phone number is refused before any request is sent.
        tap(login, R.id.btn_login_confrim);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_login_phone, "13800000001");
        // Five characters are below the six-to-eight length that the toast names.
        type(login, R.id.pvl_login_password, "12345");
        tap(login, R.id.btn_login_confrim);
        assertEquals("密码长度为6-8位", toast());
        type(login, R.id.pvl_login_password, "654321");
        tap(login, R.id.btn_login_confrim);
        // The wrong password reaches the server, and its refusal is toasted. The session keeps
        // customer id -1 and no screen starts.
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertEquals("-1", UserSession.getCustomerId());
        assertEquals(null, started(login));
    }

    @Test
    public void forgottenPasswordLinkAndRegisterItemOpenTheirScreens() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.tv_login_findpwd);
        assertEquals(FindPasswordActivity.class.getName(), started(login));
        // Popping the first started intent leaves started() to see only what the menu item opens.
        org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        menu(login, "注册");
        assertEquals(RegistActivity.class.getName(), started(login));
        // Choosing register also finishes the login screen.
        assertTrue(login.isFinishing());
    }
}
