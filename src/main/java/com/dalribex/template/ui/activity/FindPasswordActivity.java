/*
 * Resets a forgotten password by phone in two requests that share the phone field. Tapping send
 * validates the phone and asks the server for a verification code. If the reply carries a value,
 * that value is copied into the code box, and a success code starts a countdown on the send
 * button. Tapping confirm re-validates the phone, checks the code and both password fields, then
 * posts the reset behind a network dialog. On success it opens LoginActivity and closes this
 * screen. Both requests use their button's view id as the request code, and loadNetData uses that
 * code to tell the replies apart.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.util.SmsCodeCountdown;
import com.dalribex.template.util.ToastUtil;
import com.dalribex.template.model.FindlPasswordCodeNubModel;
import com.dalribex.template.model.SendValidateCodeModel;
import com.dalribex.template.widget.MaterialRippleLayout;
import com.lixin.androidapp.R;
import com.zalleria.library.util.TextChecker;
import com.zalleria.library.view.ClearableEditText;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

public class FindPasswordActivity extends BaseActivity implements NetDataListener {
    @BindView(R.id.et_findpwd_phone) ClearableEditText etFindpwdPhone;
    @BindView(R.id.tv_findpwd_sendmail) TextView tvFindpwdSendmail;
    @BindView(R.id.et_findpwd_inputcode) ClearableEditText etFindpwdInputcode;
    @BindView(R.id.et_findpwd_inputpwd) ClearableEditText etFindpwdInputpwd;
    @BindView(R.id.et_findpwd_confrimpwd) ClearableEditText etFindpwdConfrimpwd;
    @BindView(R.id.ripple_findpwd_confrim) MaterialRippleLayout rippleFindpwdConfrim;
    /**
     * Set as a side effect of validatePhone, and read by both requests right after a successful
     * validation, so it always holds the trimmed number last checked.
     */
    private String phone;
    /**
     * Kept so onDestroy can stop a countdown still running.
     */
    private SmsCodeCountdown countDownTimer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ripple_findpwd_confrim) public void comitPassword() {
        boolean isPhone = validatePhone();
        if (!isPhone) {
            return;
        }
        // The code and both passwords are taken untrimmed, unlike the phone, so a trailing space
        // counts toward the password match.
        String codeNubber = etFindpwdInputcode.getText().toString();
        if (TextUtils.isEmpty(codeNubber)) {
            toast("您还没有输入验证码");
            return;
        }
        String newPwd = etFindpwdInputpwd.getText().toString();
        String confPwd = etFindpwdConfrimpwd.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            toast("请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(confPwd)) {
            toast("请确认新密码");
            return;
        }
        // The comparison is exact: "abc123" and "abc123 " are rejected as different.
        if (!newPwd.equals(confPwd)) {
            toast("两次密码不一致");
            return;
        }

        RequestMap map = new RequestMap();
        // Passing this activity makes the request show a network dialog while it runs, unlike the
        // code request.
        map.setShowNetDialog(this);
        map.put("userName", phone);
        map.put("zipCode", codeNubber);
        map.put("newPassword", newPwd);
        String secretStr = Md5Util.signRequest("/customer/findVerifyPassword", map);
        map.put("token", secretStr);
        // The confirm button's id doubles as the request code, so its reply lands in the first
        // case of loadNetData.
        new FindlPasswordCodeNubModel(this, map, R.id.ripple_findpwd_confrim);
    }

    @OnClick(R.id.tv_findpwd_sendmail) public void sendCodeNubber() {
        boolean isPhone = validatePhone();
        if (!isPhone) {
            return;
        }
        RequestMap map = new RequestMap();
        map.put("phone", phone);
        // "type" and "isSend" are sent as the fixed values "2" and "1", and the token is computed
        // after them.
        map.put("type", "2");
        map.put("isSend", "1");
        String secretStr = Md5Util.signRequest("/customer/sendValidateCode", map);
        map.put("token", secretStr);
        new SendValidateCodeModel(this, map, R.id.tv_findpwd_sendmail);
    }

    /**
     * Returns true only when the trimmed number is non-empty and passes DataUtils.isPhoneNumber;
     * each failure shows its own toast and returns false.
     */
    private boolean validatePhone() {
        phone = etFindpwdPhone.getText().toString().trim();
        if (TextChecker.isEmpty(phone)) {
            toast("请输入手机号");
        } else if (!DataUtils.isPhoneNumber(phone)) {
            toast("请输入正确的手机号");
        } else {
            return true;
        }
        return false;
    }

    @Override public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            case R.id.ripple_findpwd_confrim:
                StatusBean bean = (StatusBean) data;
                if (bean != null) {
                    String code = bean.getCode();
                    // The server's message is shown for every non-null reply, whether or not it
                    // succeeded; only "10000" leaves this screen.
                    ToastUtil.showToast(this, bean.getMessage());
                    if ("10000".equals(code)) {
                        gotoActivity(LoginActivity.class);
                        finish();
                    }
                }
                break;

            case R.id.tv_findpwd_sendmail:
                StatusBean mailBean = (StatusBean) data;
                // A non-empty value from getDate is copied into the code box, so the user need not
                // type it.
                String msg = mailBean.getDate();
                if (!TextUtils.isEmpty(msg)) {
                    etFindpwdInputcode.setText(msg);
                }
                // The countdown starts only when the code is "10000", and it replaces any earlier
                // timer reference.
                if (mailBean.getCode().equals("10000")) countDownTimer = new SmsCodeCountdown(tvFindpwdSendmail).start();
                break;
        }
    }

    /**
     * Stops the countdown so it no longer updates the send button after the screen is gone.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }
}
