/*
 * Collects invoice details and files an invoice request, capped by the amount still available to
 * invoice. onCreate sends a signed request for that amount, and loadNetData stores it in
 * surplusMoney and shows it in the amount hint. A tap on the confirm ripple runs validateInput,
 * which copies every field into members; the amount is then checked against surplusMoney and a
 * signed add request is sent. The two replies are told apart by the tag each model was given: the
 * layout id for the available amount, the confirm button id for the submission.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.ApplayMoneyCountBean;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.model.ApplyInvoiceModel;
import com.dalribex.template.model.ApplyMoneyCountModel;
import com.dalribex.template.widget.MaterialRippleLayout;
import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;

import commonlibrary.callback.NetDataCallback;
import commonlibrary.text.LengthLimitWatcher;
import commonlibrary.volley.RequestMap;

public class ApplyInvoiceActivity extends BaseActivity implements NetDataCallback {

    @BindView(R.id.et_invoice_money)
    ClearableEditText etInvoiceMoney;
    @BindView(R.id.et_invoice_name)
    ClearableEditText etInvoiceName;
    @BindView(R.id.et_findpwd_inputpwd)
    ClearableEditText etFindpwdInputpwd;
    @BindView(R.id.et_email_adress)
    ClearableEditText etEmailAdress;
    @BindView(R.id.et_zipcode)
    ClearableEditText etZipcode;
    @BindView(R.id.et_contact_man)
    ClearableEditText etContactMan;
    @BindView(R.id.et_mobile)
    ClearableEditText etMobile;
    @BindView(R.id.ripple_findpwd_confrim)
    MaterialRippleLayout rippleFindpwdConfrim;
    /**
     * Stays "0" until the available-amount reply arrives, so any submission before that fails the
     * amount check: 100 > 0 is rejected.
     */
    private String surplusMoney = "0";
    private String invoiceMoney;
    private String invoiceName;
    private String contactMan;
    private String emailAddress;
    private String postalCode;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_invoice);
        ButterKnife.bind(this);
        // The invoice name, address and contact fields get a LengthLimitWatcher, with 50, 100 and
        // 10 as their limit arguments.
        etInvoiceName.addTextChangedListener(new LengthLimitWatcher(this, etInvoiceName, null, 50, null));
        etEmailAdress.addTextChangedListener(new LengthLimitWatcher(this, etEmailAdress, null, 100, null));
        etContactMan.addTextChangedListener(new LengthLimitWatcher(this, etContactMan, null, 10, null));
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        String customerId = UserSession.getCustomerId();
        map.put("customerId", customerId);
        // The token is computed from the endpoint path and the map with customerId already in it,
        // so it is added last.
        String token = Md5Util.signRequest("/customerInvoice/invoiceSurplus", map);
        map.put("token", token);
        // The layout id doubles as the request tag and is matched by the first case in
        // loadNetData.
        new ApplyMoneyCountModel(this, map, R.layout.activity_apply_invoice);
    }

    @OnClick(R.id.ripple_findpwd_confrim)
    public void applayVoice() {
        if (validateInput()) {
            try {
                // The amount must be above zero and no more than surplus. With surplus "300.50",
                // 300.50 passes but 300.51, 0 and -1 do not; text like "12a" lands in the catch.
                double amount = Double.valueOf(invoiceMoney);
                double surplus = Double.valueOf(surplusMoney);
                if (amount > surplus || amount <= 0) {
                    toast("请输入正确的金额");
                    return;
                }
            } catch (Exception e) {
                toast("请输入正确的金额");
                e.printStackTrace();
                return;
            }
            // Every member used below was just refreshed by validateInput. The etEmailAdress text
            // is sent under the key address.
            String customerId = UserSession.getCustomerId();
            RequestMap map = new RequestMap();
            map.setShowNetDialog(this);
            map.put("customerId", customerId);
            map.put("address", emailAddress);
            map.put("contacts", contactMan);
            map.put("inname", invoiceName);
            map.put("mobile", mobile);
            map.put("money", invoiceMoney);
            map.put("postalCode", postalCode);
            String token = Md5Util.signRequest("/customerInvoice/invoiceAdd", map);
            map.put("token", token);
            // The confirm ripple's id is the tag for this reply, handled by the second case in
            // loadNetData.
            new ApplyInvoiceModel(this, map, R.id.ripple_findpwd_confrim);
        }
    }


    /**
     * Reads all six inputs into members, then checks them in screen order: amount, name, contact,
     * address, postal code, phone. The first failure shows its own toast and returns false. The
     * postal code and phone must also pass DataUtils format checks.
     */
    private boolean validateInput() {
        invoiceMoney = etInvoiceMoney.getText().toString();
        invoiceName = etInvoiceName.getText().toString();
        contactMan = etContactMan.getText().toString();
        emailAddress = etEmailAdress.getText().toString();
        postalCode = etZipcode.getText().toString();
        mobile = etMobile.getText().toString();
        if (!TextUtils.isEmpty(invoiceMoney)) {
            if (!TextUtils.isEmpty(invoiceName)) {
                if (!TextUtils.isEmpty(contactMan)) {
                    if (!TextUtils.isEmpty(emailAddress)) {
                        if (!TextUtils.isEmpty(postalCode)) {
                            if (DataUtils.isPostalCode(postalCode)) {
                                if (!TextUtils.isEmpty(mobile)) {
                                    if (DataUtils.isPhoneNumber(mobile)) {
                                        return true;
                                    } else {
                                        toast("请输入正确的电话");
                                    }
                                } else {
                                    toast("请输入联系人电话");
                                }
                            } else {
                                toast("请输入正确的邮编");
                            }
                        } else {
                            toast("请输入邮编");
                        }
                    } else {
                        toast("请输入快递地址");
                    }
                } else {
                    toast("请输入联系人");
                }
            } else {
                toast("请输入开票公司");
            }
        } else {
            toast("请输入发票金额");
        }
        return false;
    }


    @Override
    public void loadNetData(Object object, int tag) {
        switch (tag) {
            case R.layout.activity_apply_invoice:
                ApplayMoneyCountBean bean = (ApplayMoneyCountBean) object;
                // Any code other than "10000", or a reply without data, leaves surplusMoney as it
                // was. Example: a surplus of "300.50" sets the hint to 开票金额（可开金额¥300.50).
                if (bean.getCode().equals("10000") && bean.getData() != null) {
                    surplusMoney = bean.getData().getSurplus();
                    etInvoiceMoney.setHint("开票金额（可开金额¥" + surplusMoney + ")");
                }
                break;
            case R.id.ripple_findpwd_confrim:
                StatusBean s = (StatusBean) object;
                // On success the form closes and InvoiceActivity opens; a failure code gives no
                // message.
                if (s.getCode().equals("10000")) {
                    toast("申请成功");
                    finish();
                    InvoiceActivity.start(this);
                }
                break;

        }

    }

}
