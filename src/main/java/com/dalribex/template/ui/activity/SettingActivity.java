/*
 * Settings screen that turns taps on its rows into navigation. onCreate inflates the layout, binds
 * the views, registers this activity as their click listener and shows the version name; onClick
 * then routes each tapped id to a target activity. Two paths end the session: the exit row logs
 * out and closes this screen at once, while the cancel text first asks for confirmation and then
 * logs out and opens MainActivity.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.session.UserSession;
import com.lixin.androidapp.R;
import com.zalleria.library.util.AppInfo;
import com.zalleria.library.dialog.ConfirmDialog;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @BindView(R.id.rl_edi_pass)
    RelativeLayout rlEdiPass;
    @BindView(R.id.rl_set_two)
    RelativeLayout rlSetTwo;
    @BindView(R.id.rl_bind_card)
    RelativeLayout rlBindCard;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;
    @BindView(R.id.rl_user_xieyi)
    RelativeLayout rlUserXieyi;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        // Must run before setClickListeners and showVersion, because both dereference the bound
        // fields and would throw a NullPointerException if the fields were still unset.
        ButterKnife.bind(this);
        setClickListeners();
        showVersion();

    }

    private void showVersion() {
        // String.valueOf turns a null name into the text "null" rather than failing on contains; a
        // name such as "1.2.0-debug" is shown as "1.2.0".
        String sysVersion = String.valueOf(AppInfo.getVersionName(this));
        if (sysVersion.contains("-debug")) {
            sysVersion = sysVersion.replace("-debug", "");
        }
        version.setText(sysVersion);
    }

    /**
     * Only the views registered here reach onClick, and a view left out of this list is never
     * routed.
     */
    private void setClickListeners() {
        rlBindPhone.setOnClickListener(this);
        rlBindCard.setOnClickListener(this);
        rlEdiPass.setOnClickListener(this);
        rlExit.setOnClickListener(this);
        rlUserXieyi.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bind_phone:
                gotoActivity(BindMobilePhoneActivity.class);
                break;
            case R.id.rl_edi_pass:
                gotoActivity(UpdatePassWordActivity.class);
                break;
            case R.id.rl_bind_card:
                gotoActivity(BindCardStepOneActivity.class);
                break;
            case R.id.rl_exit:

                // Logs out and finishes without starting another screen, so the user lands on
                // whatever activity lies below this one.
                UserSession.logout();
                finish();
                break;
            case R.id.rl_user_xieyi:
                gotoActivity(AgreeMentActivity.class);
                break;
            case R.id.rl_about_us:
                gotoActivity(AboutUsActivity.class);
                break;
            case R.id.tv_cancel:
                confirmExit();

                break;
        }
    }

    /**
     * Cancel gets no listener, so only the positive button acts: it logs out and opens
     * MainActivity, and this activity is not finished.
     */
    private void confirmExit() {
        ConfirmDialog cd = new ConfirmDialog(this);
        cd.setMessage("确定退出吗？");
        cd.setNegativeButton("取消", null);
        cd.setPositiveButton("确定", new ConfirmDialog.ButtonListener() {
            @Override
            public void onClick() {
                UserSession.logout();
                gotoActivity(MainActivity.class);
            }
        });
        cd.show();
    }
}
