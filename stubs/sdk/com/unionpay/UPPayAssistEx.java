package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for UnionPay's UPPayAssistEx: starts the UnionPay payment screen (PayActivity) for a
 * transaction number (tn). The screen answers the app through onActivityResult with request
 * code 10 and the extra "pay_result".
 */
public final class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        startPayByJAR(activity, PayActivity.class, spId, sysProvider, orderInfo, mode);
    }

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra(PayActivity.EXTRA_TN, orderInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
