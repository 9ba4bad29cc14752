/*
 * Change-password screen. A tap on the confirm ripple reaches comitPassWorld, which runs
 * validateInput and, only if it passes, sends the user name with the old and new passwords as a
 * signed request. The reply comes back through loadNetData. On code "10000" it shows a success
 * toast, finishes every activity held by AppManager, logs out and opens LoginActivity.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.model.UpdatePassWorldModel;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.widget.MaterialRippleLayout;
import com.dalribex.template.widget.PwdVisibleLayout;
import com.lixin.androidapp.R;
import com.zalleria.library.util.AppManager;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

public class UpdatePassWordActivity extends BaseActivity implements NetDataListener {
    @BindView(R.id.ripple_findpwd_confrim)
    MaterialRippleLayout rippleFindpwdConfrim;
    @BindView(R.id.et_ond_pas)
    PwdVisibleLayout etOndPas;
    @BindView(R.id.et_new_pas)
    PwdVisibleLayout etNewPas;
    @BindView(R.id.et_update_pas_again)
    PwdVisibleLayout etUpdatePasAgain;
    /**
     * Written by validateInput and read by comitPassWorld, so these fields hold the trimmed input
     * of the latest validation.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);

    }


    @OnClick(R.id.ripple_findpwd_confrim)
    public void comitPassWorld() {

        // validateInput must run first, because it fills oldPassword and newPassword, which the
        // request below dereferences.
        if (validateInput()) {
            RequestMap requestMap = new RequestMap();
            requestMap.setShowNetDialog(this);
            requestMap.put("userName", UserSession.getUserName());
            requestMap.put("password", oldPassword.trim());
            requestMap.put("newPassword", newPassword.trim());
            // The token is added after the other entries, so signRequest receives them together
            // with the endpoint path.
            requestMap.put("token", Md5Util.signRequest("/customer/modifyPassword", requestMap));
            new UpdatePassWorldModel(this, requestMap, R.id.ripple_findpwd_confrim);
        }
    }

    //校验输入的密码
    private boolean validateInput() {
        oldPassword = etOndPas.getPwd().trim();
        newPassword = etNewPas.getPwd().trim();
        confirmPassword = etUpdatePasAgain.getPwd().trim();
        // Checks stop at the first failure and show exactly one toast. If DataUtils accepts both
        // the old and new passwords, a confirmation differing from the new one only in its last
        // letter reaches the mismatch toast. Because of trimming, " abcdef" and "abcdef" count as
        // equal.
        if (TextUtils.isEmpty(oldPassword)) {
            toast("请输入登录密码");
        } else if (!DataUtils.isValidPassword(oldPassword)) {
            toast("密码长度为6-8位");
        } else if (TextUtils.isEmpty(newPassword)) {
            toast("请输入新密码");
        } else if (!DataUtils.isValidPassword(newPassword)) {
            toast("密码长度为6-8位");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            toast("请再次输入新密码");
        } else if (!confirmPassword.equals(newPassword)) {
            toast("两次输入的密码不一致");
        } else {
            return true;
        }
        return false;
    }


    @Override
    public void loadNetData(Object result, int transId) {
        switch (transId) {
            case R.id.ripple_findpwd_confrim:
                StatusBean statusBean = (StatusBean) result;
                if (statusBean != null && statusBean.getCode().equals("10000")) {
                    toast("修改密码成功");
                    // Screens registered with AppManager, such as the splash, are closed before
                    // the login screen opens.
                    AppManager.getInstance().finishAllActivity();
                    UserSession.logout();
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
                // Any other result, including null, shows nothing and leaves the form as filled.
                break;
        }
    }
}
