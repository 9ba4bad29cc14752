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

import android.os.Looper;

import java.math.BigDecimal;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

import rentalstub.State;

/** A signed-in member with money, and an order of car c1 put into the stand-in in a given status. */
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

    /** 0 waiting, 10 in use for 30 minutes, 30 returned (35.00 to pay), 40 cancelled, 50 paid. */
    protected State.Order order(State.Account acc, int status) {
        State.Car car = state().car("c1");
        State.Order o = new State.Order();
        o.id = state().nextId();
        o.customerId = acc.id;
        o.vehicleId = car.id;
        o.modelId = car.modelId;
        o.parkId = car.parkId;
        o.createdate = o.holdFrom = System.currentTimeMillis();
        o.controlpassword = "123456";
        o.status = status;
        car.status = status == 0 ? "reserved" : status == 10 ? "inuse" : "free";
        if (status >= 10 && status != 40) {
            o.chargingstartdate = o.createdate - 1800000;
            o.isFirstUnLock = "1";
            o.startLat = car.lat;
            o.startLng = car.lng;
        }
        if (status == 30 || status == 50) {
            o.returnvehicledate = o.createdate;
            o.priceLog.add(new String[]{"时长费", "15.00"});
            o.priceLog.add(new String[]{"基础险", "20.00"});
            o.orderprice = new BigDecimal("35.00");
            o.paid = status == 50 ? o.orderprice : BigDecimal.ZERO;
        }
        state().orders.put(o.id, o);
        return o;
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

    /** Lets the clock pass the one-second guard against a second tap on the same view. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
