/*
 * Displays one invoice entry passed through the intent extra "invoice_item". start puts the item
 * in, onCreate reads it back after ButterKnife has bound the fields, and fillFields copies each
 * non-empty value into its field. The extra key must be the same in start and in onCreate.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.InvoiceListBean;
import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;

public class InvoiceDetailActivity extends BaseActivity {
    public static void start(Activity preAct, InvoiceListBean.DataEntity.ListEntity item){
        Intent intent = new Intent(preAct, InvoiceDetailActivity.class);
        // The same key is read back in onCreate; changing it in only one place would leave
        // invoiceItem null.
        intent.putExtra("invoice_item", item);
        preAct.startActivity(intent);
    }
    @BindView(R.id.et_invoice_detail_money)
    ClearableEditText etInvoiceDetailMoney;
    @BindView(R.id.et_invoice_detail_name)
    ClearableEditText etInvoiceDetailName;
    @BindView(R.id.et_invoice_detail_email_adress)
    ClearableEditText etInvoiceDetailEmailAdress;
    @BindView(R.id.et_invoice_detail_zipcode)
    ClearableEditText etInvoiceDetailZipcode;
    @BindView(R.id.et_invoice_detail_contact_man)
    ClearableEditText etInvoiceDetailContactMan;
    @BindView(R.id.et_invoice_detail_mobile)
    ClearableEditText etInvoiceDetailMobile;
    @BindView(R.id.et_invoice_detail_status)
    ClearableEditText etInvoiceDetailStatus;

    private InvoiceListBean.DataEntity.ListEntity invoiceItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        // Binding must come after setContentView and before fillFields, which writes into the
        // bound fields.
        ButterKnife.bind(this);
        // getExtras returns null when the intent carries no extras, so the activity expects to be
        // opened through start.
        invoiceItem = (InvoiceListBean.DataEntity.ListEntity) getIntent().getExtras().get("invoice_item");
        fillFields();
    }

    private void fillFields(){
        String money;
        String address;
        String isopen;
        String inname;
        String mobile;
        String postalCode;
        String contacts;

        money = invoiceItem.getMoney();
        address = invoiceItem.getAddress();
        isopen = invoiceItem.getIsopen();
        inname = invoiceItem.getInname();
        mobile = invoiceItem.getMobile();
        postalCode = invoiceItem.getPostalCode();
        contacts = invoiceItem.getContacts();


        // Null or empty values are skipped, which leaves that field as it was.
        if (!TextUtils.isEmpty(address)){
            etInvoiceDetailEmailAdress.setText(address);
        }
        if (!TextUtils.isEmpty(money)){
            // Prefixes the yen sign without any number formatting; for example, money "120.5"
            // shows as ¥120.5.
            etInvoiceDetailMoney.setText("\u00a5"+money);
        }
        if (!TextUtils.isEmpty(isopen)){
            // Status "0" shows as under application (申请中); any other non-empty value, such as "1",
            // shows as invoice issued (已开发票).
            if(isopen.equals("0")){
                etInvoiceDetailStatus.setText("申请中");
            }else{
                etInvoiceDetailStatus.setText("已开发票");
            }
        }
        if (!TextUtils.isEmpty(inname)){
            etInvoiceDetailName.setText(inname);
        }
        if (!TextUtils.isEmpty(mobile)){
            etInvoiceDetailMobile.setText(mobile);
        }
        if (!TextUtils.isEmpty(postalCode)){
            etInvoiceDetailZipcode.setText(postalCode);
        }
        if (!TextUtils.isEmpty(contacts)){
            etInvoiceDetailContactMan.setText(contacts);
        }
    }
}
