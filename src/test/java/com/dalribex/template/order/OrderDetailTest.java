/*
 * Drives the order screens across the order status codes these tests observe: 0 waiting on the map
 * screen, 10 in use, 30 awaiting payment, 40 cancelled and 50 paid. Each test puts an order into
 * the shared State, opens a screen through the OrderHarness helpers, and taps a button. It then
 * answers any tip dialog, waits for the reply, and checks both the views and the State records:
 * status, lock, car park, coupons and balance. Repeated taps on the same button are preceded by
 * pause(). Payment goes through the balance, WeChat or UnionPay. unionPay replays UnionPay's
 * result into the order page, and PayActivity.answerPaid(true) decides whether that result is a
 * success.
 */
package com.dalribex.template.order;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dalribex.template.fragment.CouponListDialogFragment;
import com.dalribex.template.ui.activity.EvrentalPaySucceedActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.OrderDetailActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.lixin.androidapp.R;
import com.lixin.androidapp.wxapi.WXPayEntryActivity;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;

import de.greenrobot.event.EventBus;
import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OrderDetailFragment on the map screen (waiting orders) and on the order page (later states). */
public class OrderDetailTest extends OrderHarness {

    @Test
    public void waitingOrderCountsDownAndUnlockingHandsTheTripToTheOrderPage() {
        State.Account acc = member();
        State.Order o = order(acc, 0);
        // With a balance of 10 the server refuses to unlock and names a ¥50 minimum, so the status
        // stays 0.
        acc.remainMoney = new BigDecimal("10");
        OrderLineDetailActivity map = mapScreen(o);
        assertEquals("待取", text(map, R.id.tv_charging_status));
        assertEquals("15分钟后计费", text(map, R.id.tv_timing));
        assertEquals("EV-A/京A10001", text(map, R.id.tv_car_model));
        click(map, R.id.tv_close);
        assertEquals("您还没有取车，点击开锁取车", toast());

        click(map, R.id.tv_open);
        // tip(true) returns the confirmation text and confirms it; tip(false) below only reads the
        // refusal.
        assertEquals("开锁后订单将开始计费,在此之前请确保已到达车辆所在的位置", tip(true));
        waitUntil(() -> tip(false).equals("账户余额不足￥50，请先充值"));
        assertEquals(0, o.status);

        // The balance is raised before the refusal tip is dismissed, so the second unlock
        // succeeds.
        acc.remainMoney = new BigDecimal("100");
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.base_tip_cancel));
        pause();
        click(map, R.id.tv_open);
        tip(true);
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        // Unlocking moves the order to 10 and unlocks the car, and the map screen finishes and
        // hands over to the order page.
        assertEquals(10, o.status);
        assertFalse(o.locked);
        assertTrue(map.isFinishing());
        OrderDetailActivity page = follow(map, OrderDetailActivity.class);
        waitForText(page, R.id.btn_submit, "还车");
        assertEquals("计费", text(page, R.id.tv_charging_status));
        // The order page itself starts no further screen.
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aTapBeforeTheOrderHasLoadedIsWarnedAndSendsNothing() {
        State.Order o = order(member(), 0);
        OrderLineDetailActivity map;
        // The stand-in answers nothing while its state is held.
        synchronized (state()) {
            // The screen is opened while the lock is held, so the order has not loaded when the
            // buttons are tapped.
            map = open(OrderLineDetailActivity.class, new Intent().putExtra("orderId", o.id));
            click(map, R.id.tv_open);
            assertEquals("订单已作废", toast());
            click(map, R.id.btn_submit);
            assertEquals("暂无订单", toast());
        }
        // After the lock is released the order loads; its status is unchanged, because neither
        // early tap sent a request.
        waitForText(map, R.id.btn_submit, "取消订单");
        assertEquals(0, o.status);
    }

    @Test
    public void cancellingIsConfirmedLimitedToThreeADayAndShowsTheOrderCancelled() {
        State.Account acc = member();
        State.Order o = order(acc, 0);
        long now = System.currentTimeMillis();
        // Three cancels stamped now fill the limit of three in 24 hours, so the confirmed cancel
        // is refused.
        acc.cancels.addAll(Arrays.asList(now, now, now));
        OrderLineDetailActivity map = mapScreen(o);
        click(map, R.id.btn_submit);
        assertEquals("24小时内取消订单数不可超过3次，否则将无法下单", tip(true));
        // After the confirm, the refused reply leaves the order waiting, and no screen is started.
        waitForReply();
        assertEquals(0, o.status);
        assertNull(shadowOf(map).peekNextStartedActivity());

        acc.cancels.clear();
        pause();
        click(map, R.id.btn_submit);
        tip(true);
        waitUntil(() -> shadowOf(map).peekNextStartedActivity() != null);
        // Status 40 is the cancelled state, and car c1 is freed.
        assertEquals(40, o.status);
        assertEquals("free", state().car("c1").status);
        OrderDetailActivity page = follow(map, OrderDetailActivity.class);
        waitForText(page, R.id.btn_submit, "已作废");
        assertFalse(page.findViewById(R.id.tv_open).isEnabled());
        // A cancelled order keeps its timer view laid out but hidden, and the unlock button is
        // disabled.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_timing).getVisibility());
        assertNull(shadowOf(page).peekNextStartedActivity());
    }

    @Test
    public void carCommandsWorkTheCarAndItIsReturnedOnlyInAReturnArea() {
        State.Order o = order(member(), 10);
        OrderDetailActivity page = detail(o);
        waitForText(page, R.id.btn_submit, "还车");
        click(page, R.id.tv_whistle);
        waitUntil(() -> "鸣笛成功".equals(toast()));
        click(page, R.id.tv_close);
        waitUntil(() -> "已锁车".equals(toast()));
        assertTrue(o.locked);
        click(page, R.id.tv_open);
        waitUntil(() -> "已开车锁".equals(toast()));
        assertFalse(o.locked);

        // Position updates reach the page as LatLng posts on EventBus. This point lies outside a
        // return area, so the return is refused and the status stays 10.
        EventBus.getDefault().post(new LatLng(39.80, 116.30));
        click(page, R.id.btn_submit);
        waitForReply();
        assertEquals(10, o.status);
        // Here the return succeeds: status 30, car c1 parked at p2, payment options shown and car
        // controls hidden.
        EventBus.getDefault().post(new LatLng(39.9966, 116.4700));
        pause();
        click(page, R.id.btn_submit);
        waitForText(page, R.id.btn_submit, "支付");
        assertEquals(30, o.status);
        assertEquals("p2", state().car("c1").parkId);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_pay_option).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_car_controll_one).getVisibility());
    }

    @Test
    public void theCarIsReturnedWhereThePhoneIsWhileTheOrderPageCoversTheHome() {
        State.Order o = order(member(), 10);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The home screen is paused and stopped beneath the order page, and the position is
        // changed with moveTo instead of an EventBus post.
        home.pause().stop();
        OrderDetailActivity page = detail(o);
        waitForText(page, R.id.btn_submit, "还车");
        click(page, R.id.tv_open);
        waitUntil(() -> "已开车锁".equals(toast()));
        moveTo(39.9966, 116.4700);
        pause();
        click(page, R.id.btn_submit);
        waitForText(page, R.id.btn_submit, "支付");
        assertEquals("p2", state().car("c1").parkId);
        // The distance is a double, so it is compared within 0.05 km.
        assertEquals(11.5, o.kms, 0.05);
    }

    /**
     * Builds a coupon of type "0" for the account, valid for one day (86400000 ms is 24 h), and
     * stores it in the server's list.
     */
    private State.Coupon coupon(State.Account acc, String money) {
        State.Coupon c = new State.Coupon();
        c.id = state().nextId();
        c.customerId = acc.id;
        c.money = money;
        c.type = "0";
        c.remark = "";
        c.endDate = System.currentTimeMillis() + 86400000L;
        state().coupons.add(c);
        return c;
    }

    @Test
    public void payingFromTheBalanceTakesTheChosenCouponAndOpensTheReview() {
        State.Account acc = member();
        acc.remainMoney = new BigDecimal("10");
        State.Coupon airport = coupon(acc, "20");
        // Type "1" coupons are not offered for this order, so only the 5 and 10 coupons can be
        // chosen.
        airport.type = "1";
        coupon(acc, "5");
        State.Coupon ten = coupon(acc, "10");
        State.Order o = order(acc, 30);
        OrderDetailActivity page = detail(o);
        // The page preselects the ¥5 coupon, so 35 − 5 = 30 is due, more than the balance of 10.
        // The balance payment is refused and the status stays 30.
        waitForText(page, R.id.tv_coupon_money, "¥5");
        assertEquals("¥ 35.00", text(page, R.id.tv_total_cost));
        click(page, R.id.layout_pay_account);
        click(page, R.id.btn_submit);
        waitForReply();
        assertEquals(30, o.status);
        assertNull(shadowOf(page).peekNextStartedActivity());

        acc.remainMoney = new BigDecimal("100");
        click(page, R.id.layout_coupon);
        CouponListDialogFragment dialog = (CouponListDialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog");
        ListView list = (ListView) dialog.getView().findViewById(R.id.lv_coupon);
        // Two rows: the type "1" coupon is left out.
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the ¥10 coupon, as the money field then shows.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        assertEquals("¥10", text(page, R.id.tv_coupon_money));
        pause();
        click(page, R.id.btn_submit);
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(50, o.status);
        // 100 − (35 − 10) = 75 remains, and only the chosen coupon is marked used.
        assertEquals(0, new BigDecimal("75").compareTo(acc.remainMoney));
        assertTrue(ten.used && !airport.used);
        EvrentalPaySucceedActivity review = follow(page, EvrentalPaySucceedActivity.class);
        assertEquals(o.id, review.getIntent().getStringExtra("orderid"));
    }

    /** Answers the UnionPay screen the page started, as the real one would. */
    private static void unionPay(OrderDetailActivity page) {
        // Robolectric lists every start here, the login's MainActivity included: skip to UnionPay's.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Polls the started-for-result records, skipping others, until the UnionPay start appears.
        waitUntil(() -> {
            ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(PayActivity.class.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        ShadowActivity.IntentForResult started = found[0];
        // Creating PayActivity with the page's intent lets it set its result, which is then fed
        // back to the page as its activity result.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, started.intent).create().get();
        shadowOf(page).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle();
    }

    @Test
    public void otherChannelsLeaveTheOrderToPayUntilThePaymentIsMade() {
        State.Order o = order(member(), 30);
        OrderDetailActivity page = detail(o);
        waitForText(page, R.id.btn_submit, "支付");
        click(page, R.id.layout_pay_weixin);
        click(page, R.id.btn_submit);
        waitForReply();
        follow(page, WXPayEntryActivity.class);
        // WeChat's default answer is a cancel, so the payment stays unpaid and the order stays at
        // 30.
        assertEquals(" 你已取消了本次订单的支付！ ", toast());
        State.Payment wx = state().payments.values().iterator().next();
        assertEquals("wechat", wx.channel);
        assertFalse(wx.paid);
        assertEquals(30, o.status);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_pay_option).getVisibility());

        click(page, R.id.layout_pay_card);
        pause();
        click(page, R.id.btn_submit);
        unionPay(page);
        assertEquals(" 你已取消了本次订单的支付！ ", toast());
        assertEquals(30, o.status);
        // From here UnionPay answers success, so the next attempt pays the full 35 and moves the
        // order to 50.
        PayActivity.answerPaid(true);
        pause();
        click(page, R.id.btn_submit);
        unionPay(page);
        assertEquals(" 支付成功！ ", toast());
        assertEquals(50, o.status);
        assertEquals(0, new BigDecimal("35").compareTo(o.paid));
        // The page polls the order every 40 s while open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // Only after the poll does the page show the finished label and hide the payment options.
        waitForText(page, R.id.btn_submit, "已完成");
        assertEquals(View.GONE, page.findViewById(R.id.layout_pay_option).getVisibility());
    }
}
