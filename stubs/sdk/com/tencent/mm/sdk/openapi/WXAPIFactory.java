package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import paystub.ProviderNotice;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory, and through it for a WeChat app that supports
 * payment. A payment request is taken (sendReq returns true) and left unpaid, as when the user
 * cancels in WeChat. Only a test's own call answerPaid(true) makes it pay: then, before sendReq
 * returns, the payment provider's notification (POST http://rental.example/notify/pay with
 * ticket = the request's prepayId) goes to the server.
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

    public static IWXAPI createWXAPI(Context context, String appId) {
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
                if (answerPaid && req instanceof PayReq) {
                    ProviderNotice.paid(((PayReq) req).prepayId);
                }
                return true;
            }
        };
    }
}
