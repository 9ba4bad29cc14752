/*
 * Tests topping up the balance from the account screen, by UnionPay and by WeChat. payByUnionPay
 * plays the UnionPay round trip: it waits for the launch with request code 10 and runs the stub
 * PayActivity on that intent. It then feeds the stub's result back to the screen. Whether that
 * payment succeeds therefore depends on what PayActivity.answerPaid set beforehand. Each test
 * checks the stub account's balance, then the account screen's text after a pause and resume.
 */
package com.dalribex.template.member;

import android.app.Activity;

import com.dalribex.template.ui.activity.AccountRechargeActivity;
import com.dalribex.template.ui.activity.EvAccountActivity;
import com.lixin.androidapp.R;
import com.lixin.androidapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountRechargeTest extends MemberHarness {

    /** Types the amount, pays, and hands UnionPay's answer back to the screen. */
    private void payByUnionPay(AccountRechargeActivity r, String amount) {
        type(r, R.id.et_accountrecharge_rechargesum, amount);
        click(r, R.id.ripple_accountrecharge_comfrim);
        waitUntil(() -> shadowOf(r).peekNextStartedActivityForResult() != null
                && shadowOf(r).peekNextStartedActivityForResult().requestCode == 10); // UnionPay's, not an earlier screen's
        // Taking the launch consumes what peek only looked at, so a later payment waits for its
        // own.
        ShadowActivity.IntentForResult started = shadowOf(r).getNextStartedActivityForResult();
        Activity pay = open(PayActivity.class, started.intent);
        // receiveResult hands PayActivity's result code and data back as if UnionPay had returned
        // to the screen.
        shadowOf(r).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
    }

    @Test
    public void rechargesByUnionPayAndTheAccountShowsTheNewBalance() {
        State.Account acc = signIn("13600136000");
        acc.remainMoney = new BigDecimal("20");
        ActivityController<EvAccountActivity> c = Robolectric.buildActivity(EvAccountActivity.class).setup();
        EvAccountActivity account = c.get();
        waitUntil(() -> text(account, R.id.tv_account_money).equals("¥20.00"));
        click(account, R.id.ll_account_recharge_unionpay);
        AccountRechargeActivity r = follow(account, AccountRechargeActivity.class);
        assertEquals("银联充值", text(r, R.id.tv_accountrecharge_paymenttype));

        // Before answerPaid(true) the stub answers as cancelled: the toast says so and the balance
        // stays 20.
        payByUnionPay(r, "50");
        assertEquals(" 你已取消了本次的充值！ ", toast());
        assertEquals(new BigDecimal("20"), acc.remainMoney);

        PayActivity.answerPaid(true);
        payByUnionPay(r, "50");
        assertEquals(" 充值成功！ ", toast());
        // 20 plus 50 gives 70; the account screen shows it only after pause and resume, so the
        // test expects it to reload on resume.
        assertEquals(new BigDecimal("70"), acc.remainMoney);
        c.pause().resume();
        waitUntil(() -> text(account, R.id.tv_account_money).equals("¥70.00"));
    }

    @Test
    public void rechargesByWeChatOnceAWholeAmountIsTyped() {
        State.Account acc = signIn("13600136001");
        ActivityController<EvAccountActivity> c = Robolectric.buildActivity(EvAccountActivity.class).setup();
        EvAccountActivity account = c.get();
        click(account, R.id.ll_account_recharge_wechat);
        AccountRechargeActivity r = follow(account, AccountRechargeActivity.class);
        assertEquals("微信充值", text(r, R.id.tv_accountrecharge_paymenttype));
        click(r, R.id.ripple_accountrecharge_comfrim);
        assertEquals("请输入充值金额", toast());
        type(r, R.id.et_accountrecharge_rechargesum, "12.5");
        click(r, R.id.ripple_accountrecharge_comfrim);
        // 12.5 leaves no payment record, so a fractional amount never starts a WeChat payment.
        assertTrue(state().payments.isEmpty());

        WXAPIFactory.answerPaid(true);
        // A ¥ prefix is accepted and 30 is charged.
        type(r, R.id.et_accountrecharge_rechargesum, "¥30");
        click(r, R.id.ripple_accountrecharge_comfrim);
        waitUntil(r::isFinishing);
        // The recharge screen finishes and the WeChat result screen it started reports the
        // success.
        follow(r, WXPayEntryActivity.class);
        assertEquals(" 充值成功！ ", toast());
        assertEquals(new BigDecimal("30"), acc.remainMoney);
        assertEquals("wechat", state().payments.values().iterator().next().channel);
        c.pause().resume();
        waitUntil(() -> text(account, R.id.tv_account_money).equals("¥30.00"));
    }
}
