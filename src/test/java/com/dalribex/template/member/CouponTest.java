/*
 * Checks the coupon list against coupons put straight into the stub state.
 */
package com.dalribex.template.member;

import com.dalribex.template.ui.activity.CouponActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import java.util.List;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CouponTest extends MemberHarness {

    /**
     * Adds a coupon of the account to the stub state with a fresh id and a remark built from its
     * money, so rows can be told apart.
     */
    private State.Coupon coupon(State.Account acc, String money, String type, long endDate) {
        State.Coupon c = new State.Coupon();
        c.id = state().nextId();
        c.customerId = acc.id;
        c.money = money;
        c.type = type;
        c.remark = "备注" + money;
        c.endDate = endDate;
        state().coupons.add(c);
        return c;
    }

    @Test
    public void listsTheCoupons() {
        State.Account acc = signIn("13500135000");
        // One coupon ends a day ahead and one ended a second ago. Type 1 shows as 机场租车 and type 0
        // as 分时租车, and the expired one reads 已过期 instead of an end date.
        coupon(acc, "20", "1", System.currentTimeMillis() + 86400000L);
        coupon(acc, "8", "0", System.currentTimeMillis() - 1000);
        CouponActivity a = open(CouponActivity.class);
        waitUntil(() -> rows(a, R.id.lv_coupon).size() == 2);
        List<String> shown = rows(a, R.id.lv_coupon);
        assertTrue(shown.get(0).startsWith("¥20|机场租车优惠券|备注20|") && shown.get(0).endsWith("截止"));
        assertEquals("¥8|分时租车优惠券|备注8|已过期", shown.get(1));
    }
}
