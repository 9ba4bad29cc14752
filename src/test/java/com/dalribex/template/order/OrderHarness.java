package com.dalribex.template.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dalribex.template.Harness;
import com.dalribex.template.ui.activity.OrderDetailActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.lixin.androidapp.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import static org.robolectric.Shadows.shadowOf;

import rentalstub.State;

/** A signed-in member with money, and the order screens opened on an order. */
abstract class OrderHarness extends Harness {

    protected State.Account member() {
        prepareDevice(39.9060, 116.4080);
        State.Account acc = signIn("13800000001");
        acc.remainMoney = new BigDecimal("100");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        return acc;
    }

    /** Opens the order page and waits for the order to show. */
    protected OrderDetailActivity detail(State.Order o) {
        OrderDetailActivity a = open(OrderDetailActivity.class, new Intent().putExtra("orderId", o.id));
        waitUntil(() -> text(a, R.id.tv_car_model).length() > 0);
        return a;
    }

    /** Opens the map screen of a waiting order and waits for the order to show. */
    protected static OrderLineDetailActivity mapScreen(State.Order o) {
        OrderLineDetailActivity a = open(OrderLineDetailActivity.class, new Intent().putExtra("orderId", o.id));
        waitForText(a, R.id.btn_submit, "取消订单");
        return a;
    }

    protected static void waitForText(Activity a, int id, String expected) {
        waitUntil(() -> expected.equals(text(a, id)));
    }

    /** The message of the tip dialog on top ("" for another dialog); confirms it when asked. */
    protected static String tip(boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView messageView = (TextView) d.findViewById(R.id.base_tip_message);
        if (messageView == null) {
            return "";
        }
        String message = messageView.getText().toString();
        if (confirm) {
            click(d.findViewById(R.id.base_tip_confirm));
        }
        return message;
    }

    /** Waits until the loading dialog of the last request has closed, that is, its reply arrived. */
    protected static void waitForReply() {
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
