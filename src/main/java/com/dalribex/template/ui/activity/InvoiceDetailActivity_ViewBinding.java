/*
 * Binds the seven ClearableEditText fields of an InvoiceDetailActivity by id and sets them to null
 * again on unbind. The constructor must run after the activity's content view is set, because each
 * lookup searches source and throws if an id is missing or the view is not a ClearableEditText;
 * the quoted description names the field in that error. unbind clears the target reference last,
 * so a repeated call fails the null check and throws IllegalStateException.
 */
package com.dalribex.template.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;

public class InvoiceDetailActivity_ViewBinding<T extends InvoiceDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etInvoiceDetailMoney = Utils.findRequiredViewAsType(source, R.id.et_invoice_detail_money, "field 'etInvoiceDetailMoney'", ClearableEditText.class);
    target.etInvoiceDetailName = Utils.findRequiredViewAsType(source, R.id.et_invoice_detail_name, "field 'etInvoiceDetailName'", ClearableEditText.class);
    target.etInvoiceDetailEmailAdress = Utils.findRequiredViewAsType(source, R.id.et_invoice_detail_email_adress, "field 'etInvoiceDetailEmailAdress'", ClearableEditText.class);
    target.etInvoiceDetailZipcode = Utils.findRequiredViewAsType(source, R.id.et_invoice_detail_zipcode, "field 'etInvoiceDetailZipcode'", ClearableEditText.class);
    target.etInvoiceDetailContactMan = Utils.findRequiredViewAsType(source, R.id.et_invoice_detail_contact_man, "field 'etInvoiceDetailContactMan'", ClearableEditText.class);
    target.etInvoiceDetailMobile = Utils.findRequiredViewAsType(source, R.id.et_invoice_detail_mobile, "field 'etInvoiceDetailMobile'", ClearableEditText.class);
    target.etInvoiceDetailStatus = Utils.findRequiredViewAsType(source, R.id.et_invoice_detail_status, "field 'etInvoiceDetailStatus'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local once, so the check and every clear below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the activity's references to these views, so they can be
    // collected even if the activity object lives on.
    target.etInvoiceDetailMoney = null;
    target.etInvoiceDetailName = null;
    target.etInvoiceDetailEmailAdress = null;
    target.etInvoiceDetailZipcode = null;
    target.etInvoiceDetailContactMan = null;
    target.etInvoiceDetailMobile = null;
    target.etInvoiceDetailStatus = null;

    this.target = null;
  }
}
