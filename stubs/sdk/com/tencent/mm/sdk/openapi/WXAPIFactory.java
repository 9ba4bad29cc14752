package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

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
                    notifyPaid(((PayReq) req).prepayId);
                }
                return true;
            }
        };
    }

    /** Tells the server the payment was made, on a worker thread, and waits for it. */
    private static void notifyPaid(final String ticket) {
        final IOException[] failure = new IOException[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL("http://rental.example/notify/pay").openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(("ticket=" + URLEncoder.encode(ticket, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    InputStream in = connection.getInputStream();
                    while (in.read() != -1) {
                    }
                    in.close();
                    connection.disconnect();
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure[0] != null) {
            throw new IllegalStateException("notify/pay failed", failure[0]);
        }
    }
}
