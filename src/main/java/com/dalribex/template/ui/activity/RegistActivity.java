/*
 * Runs phone-number registration in two steps: the user requests an SMS code, then submits the
 * phone, the code, a password typed twice, and an optional nickname and invite code. onClick
 * checks the inputs and starts signed requests through SendValidateCodeModel and RegisterModel.
 * Replies come back to loadNetData, keyed by the id of the view that started the request. A
 * successful code reply starts a countdown on the send-code view and sets codeSent, which
 * checkRegisterInput requires before registering. A successful registration saves the login and
 * opens UserInfoTokenActivity.
 */
package com.dalribex.template.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.LoginedBean;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.util.SmsCodeCountdown;
import com.dalribex.template.model.RegisterModel;
import com.dalribex.template.model.SendValidateCodeModel;
import com.dalribex.template.widget.MaterialRippleLayout;
import com.dalribex.template.widget.PwdVisibleLayout;
import com.lixin.androidapp.R;
import com.zalleria.library.util.StringUtils;
import com.zalleria.library.view.ClearableEditText;

import commonlibrary.callback.NetDataCallback;
import commonlibrary.volley.RequestMap;

public class RegistActivity extends BaseActivity implements View.OnClickListener, NetDataCallback {

    private ClearableEditText nicknameView;

    private ClearableEditText phoneView;
    private ClearableEditText inputCodeView;
    private PwdVisibleLayout passwordLayout;
    private PwdVisibleLayout confirmPasswordLayout;
    private MaterialRippleLayout rippleLayout;
    private Button confirmButton;
    private TextView sendCodeView;

    /**
     * phone, password, validateCode and inviteCode hold the last values read by the check methods,
     * not live text, so sendValidateCode and doRegister see only what a check stored just before
     * them.
     */
    private String phone;
    private String password;
    private String validateCode;
    private String sendDate;
    @BindView(R.id.ll_register_first_step)
    LinearLayout llRegisterFirstStep;
    @BindView(R.id.ll_register_second_step)
    LinearLayout llRegisterSecondStep;
    private String inviteCode;
    /**
     * Created only after a successful code reply, and stopped and cleared in onDestroy.
     */
    private SmsCodeCountdown sendCodeTimer;
    /**
     * Set only by a successful code reply and never reset here, so it stays true even if the phone
     * number is edited afterwards.
     */
    private boolean codeSent = false;
    private boolean enabled = true;
    @BindView(R.id.tv_protocol)
    TextView protocolView;
    @BindView(R.id.pvl_regist_invite_code)
    ClearableEditText pvlRegistInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView and come before initView, because initView
        // uses protocolView, which only the binding sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        setAutoHidAvailable(false);
        initView();
    }

    /**
     * Looks up the remaining views by id. It makes this activity the click listener of the
     * send-code view, the confirm button and the protocol link, and draws the protocol text
     * underlined and anti-aliased.
     */
    private void initView() {
        nicknameView = (ClearableEditText) findViewById(R.id.et_regist_nickname);
        phoneView = (ClearableEditText) findViewById(R.id.et_regist_phone);
        inputCodeView = (ClearableEditText) findViewById(R.id.et_regist_inputcode);
        passwordLayout = (PwdVisibleLayout) findViewById(R.id.pvl_regist_password);
        confirmPasswordLayout = (PwdVisibleLayout) findViewById(R.id.pvl_regist_password2);
        sendCodeView = (TextView) findViewById(R.id.tv_regist_sendmail);
        sendCodeView.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_regist_confrim);
        confirmButton.setOnClickListener(this);
        rippleLayout = (MaterialRippleLayout) findViewById(R.id.ripple_regist_confrim);
        nicknameView.setMaxEms(1);

        protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocolView.getPaint().setAntiAlias(true);
        protocolView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A repeated click on the same view id, as judged by AppUtils.isDuplicateClick, is dropped
        // before any check or request runs.
        if (AppUtils.isDuplicateClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_regist_sendmail:
                if (checkPhone()) {
                    sendValidateCode();
                }
                break;
            case R.id.btn_regist_confrim:
                // The checks short-circuit in this order, so a failed phone or code check shows
                // only its own toast and skips the password check. checkPasswords also fills
                // password and inviteCode, which doRegister reads.
                if (checkRegisterInput() && checkPasswords())
                    doRegister();
                break;
            case R.id.tv_protocol:
                gotoActivity(AgreeMentActivity.class);
                break;
        }
    }


    /**
     * Builds the registration request from the fields the checks just filled. The token is
     * computed from the method path and the params present at that moment, so name and
     * recommendcode, added after it, are outside the signed set; moving them above the signing
     * line would change the token. The reply arrives in loadNetData under the confirm button's id.
     */
    public void doRegister() {
        RequestMap params = new RequestMap();
        params.setShowNetDialog(this);
        params.put("username", phone);
        params.put("password", password);
        params.put("zipCode", validateCode);
        String method = "/customer/doRegister";
        String token = Md5Util.signRequest(method, params);
        params.put("token", token);
        if (!isNull(getEditTextString(nicknameView))) {
            params.put("name", getEditTextString(nicknameView));
        }
        if (!isNull(inviteCode)) {
            params.put("recommendcode", inviteCode);
        }
        new RegisterModel(this, params, R.id.btn_regist_confrim);
    }


    /**
     * Rereads the phone and code from the views, then tests in order: a code must have been sent
     * successfully, the phone must pass DataUtils.isPhoneNumber, and the code must be non-empty.
     * The first failure shows a toast and returns false.
     */
    private boolean checkRegisterInput() {
        boolean fine = false;
        phone = phoneView.getText().toString().trim();
        validateCode = inputCodeView.getText().toString().trim();
        if (!codeSent) {
            toast("请获取验证码");

        } else if (!DataUtils.isPhoneNumber(phone)) {
            toast("请输入正确的手机号");
        } else if (StringUtils.isEmpty(validateCode)) {
            toast("请输入验证码");
        } else {
            fine = true;
        }
        return fine;
    }

    /**
     * Stores the trimmed phone for sendValidateCode, and returns false with a toast when
     * DataUtils.isPhoneNumber rejects it.
     */
    private boolean checkPhone() {
        phone = phoneView.getText().toString().trim();
        boolean fine = true;
        if (!DataUtils.isPhoneNumber(phone)) {
            toast("请输入正确的手机号");
            fine = false;
        }
        return fine;
    }

    /**
     * Besides comparing the passwords, this fills password and inviteCode for doRegister. The
     * mismatch test comes first, so typing "abc" and "abd" shows only the mismatch toast, and
     * DataUtils.isValidPassword is never reached.
     */
    private boolean checkPasswords() {
        boolean fine = false;
        validateCode = inputCodeView.getText().toString().trim();
        password = passwordLayout.getPwd().trim();
        inviteCode = pvlRegistInviteCode.getText().toString().trim();
        String password2 = confirmPasswordLayout.getPwd().trim();
        if (!TextUtils.equals(password, password2)) {
            toast("两次密码不一致");
        } else if (!DataUtils.isValidPassword(password)) {
            toast("密码长度为6-8位");
        } else {
            fine = true;
        }
        return fine;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (menu != null) {
            // Adds a single text action item. onOptionsItemSelected recognises it by this same
            // title string, so the two strings must change together.
            int showMode = MenuItem.SHOW_AS_ACTION_IF_ROOM
                    | MenuItem.SHOW_AS_ACTION_WITH_TEXT;
            menu.add("登录").setShowAsAction(showMode);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && "登录".equals(item.getTitle())) {
            gotoActivity(LoginActivity.class);
            // finish removes this screen from the back stack, so pressing Back on the login screen
            // does not return here.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the phone stored by checkPhone, and the token signs phone, type and isSend. The reply
     * comes to loadNetData under the send-code view's id.
     */
    public void sendValidateCode() {
        RequestMap params = new RequestMap();
        params.setShowNetDialog(this);
        params.put("phone", phone);
        params.put("type", "1");
        params.put("isSend", "1");
        String method = "/customer/sendValidateCode";
        String token = Md5Util.signRequest(method, params);
        params.put("token", token);
        new SendValidateCodeModel(this, params, R.id.tv_regist_sendmail);
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so that it does not keep updating sendCodeView after the
        // activity is destroyed.
        if (sendCodeTimer != null) {
            sendCodeTimer.stop();
            sendCodeTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void loadNetData(Object actualResponse, int requestId) {
        // requestId is the view id passed to each model, which tells the two replies apart.
        switch (requestId) {
            case R.id.tv_regist_sendmail:
                StatusBean bean = (StatusBean) actualResponse;
                // Only the code "10000" counts as success. Any other code, or a null bean or code,
                // starts no countdown and leaves codeSent as it was, so the user can tap again.
                if (bean != null && bean.getCode() != null && bean.getCode().equals("10000")) {
                    sendCodeTimer = new SmsCodeCountdown(sendCodeView).start();
                    sendDate = bean.getDate();
                    codeSent = true;
                }
                break;
            case R.id.btn_regist_confrim:
                LoginedBean loginedBean = (LoginedBean) actualResponse;
                // On success the login is saved before the next screen opens. A failed reply shows
                // the server message, and a null reply does nothing.
                if (loginedBean != null && loginedBean.getCode().equals("10000")) {
                    UserSession.saveLogin(loginedBean);
                    gotoActivity(UserInfoTokenActivity.class);
                    finish();
                } else if (loginedBean != null) {
                    toast(loginedBean.getMessage());
                }
                break;
        }
    }

}
