package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for UnionPay's payment screen. It answers at once with "pay_result" = "cancel", as when
 * the user backs out. Only a test's own call answerPaid(true) makes it pay: then the payment
 * provider's notification (POST http://rental.example/notify/pay with ticket = the tn) goes to the
 * server before it answers "success".
 */
public class PayActivity extends Activity {

    public static final String EXTRA_TN = "tn";

    private static volatile boolean answerPaid;

    /** For tests only: whether the payment screen pays. Unpaid by default. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (answerPaid) {
            notifyPaid(getIntent().getStringExtra(EXTRA_TN));
            result.putExtra("pay_result", "success");
            setResult(RESULT_OK, result);
        } else {
            result.putExtra("pay_result", "cancel");
            setResult(RESULT_CANCELED, result);
        }
        finish();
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
