package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import paystub.ProviderNotice;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory, and through it for a WeChat app that supports
 * payment. A payment request is taken (sendReq returns true) and left unpaid, as when the user
 * cancels in WeChat. Only a test's own call answerPaid(true) makes it pay: then, before sendReq
 * returns, the payment provider's notification (POST http://rental.example/notify/pay with
 * ticket = the request's prepayId) goes to the server. Either way WeChat then answers the app, as
 * it does, by starting the app's &lt;package&gt;.wxapi.WXPayEntryActivity, whose handleIntent hands
 * onResp a PayResp with the request's extData and errCode 0 (paid) or -2 (cancelled).
 */
public final class WXAPIFactory {

    /** The lowest WeChat API level that supports payment. */
    private static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    private static volatile boolean answerPaid;

    private WXAPIFactory() {
    }

    /** For tests only: whether WeChat pays the requests it is sent. Unpaid by default. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return PAY_SUPPORTED_SDK_INT;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof PayReq) {
                    boolean paid = answerPaid;
                    if (paid) {
                        ProviderNotice.paid(((PayReq) req).prepayId);
                    }
                    context.startActivity(new Intent()
                            .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("errCode", paid ? 0 : -2)
                            .putExtra("extData", ((PayReq) req).extData));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("errCode")) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra("errCode", -2);
                resp.extData = intent.getStringExtra("extData");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
