/*
 * Shows the member's account balance and opens the recharge screen for WeChat or UnionPay. A
 * balance passed in the intent is shown straight away in onCreate. Each onResume then requests the
 * member record again, and loadNetData replaces the shown amount with the fetched remainMoney.
 */
package com.dalribex.template.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.MemberUserInfoBean;
import com.dalribex.template.model.MemberManagermentModel;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.util.Md5Util;
import com.lixin.androidapp.R;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

/**
 * 账户余额
 */
public class EvAccountActivity extends BaseActivity implements View.OnClickListener, NetDataListener {

    private TextView tvAccountMoney;

    /**
     * Shows the balance of memberInfo at once; the screen fetches the member again on every
     * resume, so a recharge shows when the user comes back.
     */
    public static void start(Context context, MemberUserInfoBean.DataEntity memberInfo) {
        Intent intent = new Intent(context, EvAccountActivity.class);
        intent.putExtra("memberInfo", memberInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ev_account);
        tvAccountMoney = (TextView) findViewById(R.id.tv_account_money);
        findViewById(R.id.ll_account_recharge_wechat).setOnClickListener(this);
        findViewById(R.id.ll_account_recharge_unionpay).setOnClickListener(this);
        // The extra is absent when the activity is started without start(). The label then keeps
        // its layout text until the fetch returns.
        MemberUserInfoBean.DataEntity memberInfo = (MemberUserInfoBean.DataEntity) getIntent().getSerializableExtra("memberInfo");
        if (memberInfo != null) {
            showMoney(memberInfo.getRemainMoney());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RequestMap requestMap = new RequestMap();
        // The customer id goes in before the token is signed, so the signature covers it. The path
        // passed to signRequest must match the endpoint being called.
        requestMap.put("id", UserSession.getCustomerId());
        requestMap.put("token", Md5Util.signRequest("/customer/findUser", requestMap));
        // The layout id serves as the request tag; loadNetData matches requestCode against this
        // same value.
        new MemberManagermentModel(this, requestMap, R.layout.activity_ev_account);
    }

    private void showMoney(String money) {
        // The isNotEmpty check keeps an empty string away from Double.valueOf, which would throw
        // NumberFormatException. Non-numeric text would still throw. For "12.5", formatMoney
        // receives 12.5 and the label gets a "¥" prefix.
        if (isNotEmpty(money)) {
            tvAccountMoney.setText("¥" + AppUtils.formatMoney(Double.valueOf(money)));
        }
    }

    @Override
    public void onClick(View v) {
        // AccountRechargeActivity reads the channel from "type": 2 is WeChat, 3 is UnionPay.
        Intent intent = new Intent(this, AccountRechargeActivity.class);
        // Only the two recharge rows have this listener, so one of the two cases always sets the
        // type.
        switch (v.getId()) {
            case R.id.ll_account_recharge_wechat:
                intent.putExtra("type", 2);
                break;
            case R.id.ll_account_recharge_unionpay:
                intent.putExtra("type", 3);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            // Replies with any other tag are ignored. A non-success code keeps the previously
            // shown balance.
            case R.layout.activity_ev_account:
                MemberUserInfoBean bean = (MemberUserInfoBean) data;
                if ("10000".equals(bean.getCode()) && bean.getData() != null) {
                    showMoney(bean.getData().getRemainMoney());
                }
                break;
        }
    }
}
