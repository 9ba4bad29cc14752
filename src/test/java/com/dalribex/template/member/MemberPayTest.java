/*
 * Drives the member deposit payment and the pay screen's own controls under Robolectric, reading
 * the shared State records to check what the server side saw. payDeposit opens the pay screen,
 * presses pay, waits for it to finish and then follows into WeChat's answer screen. The first test
 * runs it twice: once with WeChat's default answer, which leaves the payment unpaid, and once
 * after WXAPIFactory.answerPaid(true), which upgrades the account. The second test checks the
 * phone, the channel list and the agreement link, then the confirmation dialog shown on the back
 * arrow.
 */
package com.dalribex.template.member;

import com.dalribex.template.ui.activity.AgreeMentActivity;
import com.dalribex.template.ui.activity.MemberManagementActivity;
import com.dalribex.template.ui.activity.MemberPayActivity;
import com.dalribex.template.ui.activity.MemberPaySucessActivity;
import com.lixin.androidapp.R;
import com.lixin.androidapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberPayTest extends MemberHarness {

    /** Pays the deposit and opens the app's receiver of WeChat's answer. */
    private WXPayEntryActivity payDeposit() {
        MemberPayActivity a = open(MemberPayActivity.class);
        click(a, R.id.btn_pay);
        // The pay screen finishes once it has handed off to WeChat, so the answer screen is only
        // followed after that point.
        waitUntil(a::isFinishing);
        return follow(a, WXPayEntryActivity.class);
    }

    @Test
    public void paysTheDepositByWeChat() {
        State.Account acc = signIn("13700137000");
        // Status "1" is the approved identity state, the same code UserInfoTokenTest shows as
        // read-only, set before paying the deposit.
        acc.identityApprove = "1";
        payDeposit();
        assertEquals(" 你已取消了本次付款！", toast());
        // Only one pay attempt has run so far, so the first payment record is the deposit; its
        // paid flag is still false after the cancelled answer.
        State.Payment unpaid = state().payments.values().iterator().next();
        assertEquals(Arrays.asList("deposit", "wechat", "299", "false"),
                Arrays.asList(unpaid.kind, unpaid.channel, unpaid.amount.toString(), String.valueOf(unpaid.paid)));
        assertEquals(0, acc.memberType);

        // The next WeChat answer now reports success, so the second payDeposit leads to the
        // success screen and changes the account.
        WXAPIFactory.answerPaid(true);
        follow(payDeposit(), MemberPaySucessActivity.class);
        // memberType goes from 0 to 1 and the deposit equals the 299 recorded on the payment
        // above.
        assertEquals(1, acc.memberType);
        assertEquals(new BigDecimal("299"), acc.deposit);
        MemberManagementActivity m = open(MemberManagementActivity.class);
        waitUntil(() -> m.findViewById(R.id.iv_vip).isShown());
    }

    @Test
    public void showsThePhoneTheChannelAndTheAgreementAndAsksBeforeLeaving() {
        signIn("13700137001");
        MemberPayActivity a = open(MemberPayActivity.class);
        assertEquals("13700137001", text(a, R.id.tv_phone));
        assertTrue(texts(a.findViewById(R.id.lv_charge_way)).contains("微信"));
        click(a, R.id.tv_protocol);
        // Tapping the protocol link starts AgreeMentActivity; getNextStartedActivity also removes
        // that record.
        assertEquals(AgreeMentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.base_tip_message).contains("确定要放弃缴纳押金吗"));
        // Cancel keeps the screen open, and only the confirm button of a second dialog finishes
        // it.
        tapDialog(R.id.base_tip_cancel);
        assertFalse(a.isFinishing());
        shadowOf(a).clickMenuItem(android.R.id.home);
        tapDialog(R.id.base_tip_confirm);
        assertTrue(a.isFinishing());
    }
}
