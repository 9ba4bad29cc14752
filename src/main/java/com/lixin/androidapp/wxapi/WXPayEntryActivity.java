package com.lixin.androidapp.wxapi;

import android.os.Bundle;

import com.dalribex.template.MyApplication;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.SuccessBean;
import com.dalribex.template.ui.activity.MemberPaySucessActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalleria.library.IConfig;

import de.greenrobot.event.EventBus;

/**
 * WeChat hands a payment's result to this screen. The deposit and the recharge mark their request
 * with extData "recharge"; any other is an order payment (OrderDetailFragment). For the deposit
 * (MyApplication.wxPayStarted) success opens the deposit's success page; for a recharge it posts
 * SuccessBean. The outcome is told with the texts of the screen that paid, then this screen closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, IConfig.WXData.WX_APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof PayResp) {
            boolean deposit = MyApplication.wxPayStarted;
            MyApplication.wxPayStarted = false;
            // 0 paid, -2 cancelled by the user, others failed
            if (!"recharge".equals(((PayResp) resp).extData)) {
                toast(resp.errCode == 0 ? " 支付成功！ "
                        : resp.errCode == -2 ? " 你已取消了本次订单的支付！ " : " 支付失败！ ");
                return;
            }
            if (resp.errCode == 0) {
                if (deposit) {
                    gotoActivity(MemberPaySucessActivity.class);
                } else {
                    EventBus.getDefault().post(new SuccessBean(true));
                    toast(" 充值成功！ ");
                }
            } else if (resp.errCode == -2) {
                toast(deposit ? " 你已取消了本次付款！" : " 你已取消了本次的充值！ ");
            } else {
                toast(deposit ? " 付款失败！ " : " 充值失败！ ");
            }
        }
    }
}
