/*
 * Checks that the order list shows only finished and cancelled orders, newest first, and that
 * tapping a row opens its detail as not payable. Of the three orders set up, the one with status
 * 30 is left out of the expected rows.
 */
package com.dalribex.template.member;

import android.content.Intent;

import com.dalribex.template.ui.activity.OrderDetailActivity;
import com.dalribex.template.ui.activity.OrderListActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import java.util.Arrays;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends MemberHarness {

    @Test
    public void listsTheFinishedOrdersAndOpensOne() {
        State.Account acc = signIn("13100131000");
        // Amount "35.5" is shown with two decimals as ¥35.50; the status 40 order is cancelled and
        // shows ¥0.00.
        State.Order paid = finishedOrder(acc, 1, 5, "35.5");
        order(acc, 40);
        order(acc, 30);
        OrderListActivity a = open(OrderListActivity.class);
        waitUntil(() -> rows(a, R.id.lv_order).equals(Arrays.asList("EV-A/京A10001|已完成|¥35.50", "EV-A/京A10001|已取消|¥0.00")));
        tapRow(a, R.id.lv_order, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(paid.id, detail.getStringExtra("orderId"));
        // The default is true, so reading false proves the list set the extra to false.
        assertFalse(detail.getBooleanExtra("payable", true));
    }
}
