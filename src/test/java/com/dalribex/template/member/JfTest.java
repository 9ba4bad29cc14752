/*
 * Tests the points screen: it lists the offers, exchanges points for a chosen coupon and refuses
 * once points run short.
 */
package com.dalribex.template.member;

import com.dalribex.template.ui.activity.JfActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import java.util.Arrays;

import rentalstub.State;

import static org.junit.Assert.assertEquals;

public class JfTest extends MemberHarness {

    @Test
    public void listsThePointsOffersAndExchangesPointsForACoupon() {
        State.Account acc = signIn("13400134000");
        // 350 points buy the 300-point ¥20 coupon, leaving 50, below the 100-point ¥5 offer, so
        // the second exchange fails and keeps 50.
        acc.integrate = 350;
        JfActivity a = open(JfActivity.class);
        waitUntil(() -> text(a, R.id.tv_jfen_integrate).equals("我的积分：350"));
        assertEquals(Arrays.asList("¥5优惠券|分时租车可用|100积分", "¥20优惠券|机场租车可用|300积分"), rows(a, R.id.lv_jfen));

        click(a, R.id.btn_dh);
        // Exchanging with no row chosen is refused before any request.
        assertEquals("请选择要兑换的优惠券", toast());
        tapRow(a, R.id.lv_jfen, 1);
        click(a, R.id.btn_dh);
        waitUntil(() -> text(a, R.id.tv_jfen_integrate).equals("我的积分：50"));
        assertEquals("兑换成功，获得￥20优惠券", toast());
        assertEquals("20", state().coupons.get(0).money);

        tapRow(a, R.id.lv_jfen, 0);
        click(a, R.id.btn_dh);
        waitUntil(() -> "积分不足".equals(toast()));
        assertEquals(50, acc.integrate);
    }
}
