package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import paystub.ProviderNotice;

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
            ProviderNotice.paid(getIntent().getStringExtra(EXTRA_TN));
            result.putExtra("pay_result", "success");
            setResult(RESULT_OK, result);
        } else {
            result.putExtra("pay_result", "cancel");
            setResult(RESULT_CANCELED, result);
        }
        finish();
    }
}
