/*
 * Tests the invoice list, its detail screen and applying for an invoice. The list reads invoices
 * from the stub state. Applying is capped by the invoiceable amount, which finishedOrder supplies
 * as the paid total of a finished order. After a successful application the screen returns to the
 * list with the screens above it cleared, and the new invoice shows as pending.
 */
package com.dalribex.template.member;

import android.content.Intent;

import com.dalribex.template.ui.activity.ApplyInvoiceActivity;
import com.dalribex.template.ui.activity.InvoiceActivity;
import com.dalribex.template.ui.activity.InvoiceDetailActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import java.util.Arrays;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvoiceTest extends MemberHarness {

    @Test
    public void listsTheInvoicesAndShowsOne() {
        State.Account acc = signIn("13200132000");
        State.Invoice i = new State.Invoice();
        i.id = state().nextId();
        i.customerId = acc.id;
        i.money = "88.00";
        i.inname = "某某公司";
        i.address = "北京市东城区1号";
        i.postalCode = "100010";
        i.contacts = "王五";
        i.mobile = "13200132000";
        // isopen 1 shows as 已开发票 both on the row and in the detail.
        i.isopen = "1";
        state().invoices.add(i);
        InvoiceActivity a = open(InvoiceActivity.class);
        waitUntil(() -> rows(a, R.id.lv_invoice).equals(Arrays.asList("某某公司|已开发票|¥88.00")));
        tapRow(a, R.id.lv_invoice, 0);
        InvoiceDetailActivity d = follow(a, InvoiceDetailActivity.class);
        assertEquals(Arrays.asList("¥88.00", "某某公司", "北京市东城区1号", "100010", "王五", "13200132000", "已开发票"),
                Arrays.asList(text(d, R.id.et_invoice_detail_money), text(d, R.id.et_invoice_detail_name),
                        text(d, R.id.et_invoice_detail_email_adress), text(d, R.id.et_invoice_detail_zipcode),
                        text(d, R.id.et_invoice_detail_contact_man), text(d, R.id.et_invoice_detail_mobile),
                        text(d, R.id.et_invoice_detail_status)));
    }

    @Test
    public void appliesForAnInvoiceWithinTheInvoiceableAmount() {
        State.Account acc = signIn("13200132001");
        // One hour, five kilometres and 100 paid, so the hint must offer ¥100.00 as the
        // invoiceable amount.
        finishedOrder(acc, 1, 5, "100");
        InvoiceActivity list = open(InvoiceActivity.class);
        click(list, R.id.btn_invoice_apply);
        ApplyInvoiceActivity a = follow(list, ApplyInvoiceActivity.class);
        waitUntil(() -> "开票金额（可开金额¥100.00)".equals(String.valueOf(((android.widget.EditText) a.findViewById(R.id.et_invoice_money)).getHint())));

        // Parallel arrays: each pass, submit is refused with refusals[i], then values[i] is typed
        // into fields[i]. Repeated ids are typed twice, first with a wrong value (150 over the 100
        // limit, postcode 1000, phone 1320), then a right one. That way both the empty check and
        // the format check of those fields are hit.
        int[] fields = {R.id.et_invoice_money, R.id.et_invoice_name, R.id.et_contact_man, R.id.et_email_adress,
                R.id.et_zipcode, R.id.et_zipcode, R.id.et_mobile, R.id.et_mobile, R.id.et_invoice_money};
        String[] values = {"150", "某某公司", "王五", "北京市东城区1号", "1000", "100010", "1320", "13200132001", "60"};
        String[] refusals = {"请输入发票金额", "请输入开票公司", "请输入联系人", "请输入快递地址", "请输入邮编",
                "请输入正确的邮编", "请输入联系人电话", "请输入正确的电话", "请输入正确的金额"};
        for (int i = 0; i < fields.length; i++) {
            click(a, R.id.ripple_findpwd_confrim);
            assertEquals(refusals[i], toast());
            type(a, fields[i], values[i]);
        }
        click(a, R.id.ripple_findpwd_confrim);
        waitUntil(a::isFinishing);
        assertEquals("申请成功", toast());
        State.Invoice saved = state().invoices.get(0);
        // The money is stored with two decimals, 60 becoming 60.00.
        assertEquals(Arrays.asList("60.00", "某某公司", "北京市东城区1号", "100010", "王五", "13200132001"),
                Arrays.asList(saved.money, saved.inname, saved.address, saved.postalCode, saved.contacts, saved.mobile));
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(InvoiceActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Opens the list with the intent it was sent back with; the new invoice shows as 申请中.
        InvoiceActivity again = open(InvoiceActivity.class, back);
        waitUntil(() -> rows(again, R.id.lv_invoice).equals(Arrays.asList("某某公司|申请中|¥60.00")));
    }
}
