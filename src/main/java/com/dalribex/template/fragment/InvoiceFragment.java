/*
 * Shows the signed-in customer's invoices in a list with an empty-state view. Tapping a row opens
 * that invoice's detail screen, and a button opens the apply screen. onResume sends a signed list
 * request whose request code is the layout id, and loadNetData receives the reply under that same
 * code. It stores the rows in invoices and binds each row's amount, name and status. The invoices
 * field is shared between the adapter and the item click listener, so a tap is resolved against
 * the list that was loaded most recently.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.bean.InvoiceListBean;
import com.dalribex.template.model.InvoiceListModel;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.ui.activity.ApplyInvoiceActivity;
import com.dalribex.template.ui.activity.InvoiceDetailActivity;
import com.dalribex.template.util.Md5Util;
import com.lixin.androidapp.R;
import com.zalleria.library.adapter.BaseListAdapter;
import com.zalleria.library.fragment.BaseFragment;
import com.zalleria.library.holder.ViewHolder;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.util.List;

/**
 * 我的发票
 */
public class InvoiceFragment extends BaseFragment implements NetDataListener {

    private ListView invoiceList;
    /**
     * Replaced only by a successful list reply; the item click indexes into it, and the positions
     * match because the adapter is built from this same list.
     */
    private List<InvoiceListBean.DataEntity.ListEntity> invoices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice, null);
        invoiceList = (ListView) view.findViewById(R.id.lv_invoice);
        // ListView shows this view while it has no adapter or its adapter has no rows, so it stays
        // visible until a non-empty list arrives.
        invoiceList.setEmptyView(view.findViewById(R.id.tv_invoice_empty));
        invoiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                InvoiceDetailActivity.start(getActivity(), invoices.get(position));
            }
        });
        view.findViewById(R.id.btn_invoice_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(ApplyInvoiceActivity.class);
            }
        });
        return view;
    }

    /**
     * Loads on every resume; after an application ApplyInvoiceActivity brings this screen back.
     */
    @Override
    public void onResume() {
        super.onResume();
        RequestMap map = new RequestMap();
        map.setShowNetDialog(getActivity());
        map.put("customerId", UserSession.getCustomerId());
        // The token is computed over the map as filled so far, so customerId has to be put before
        // it; the signed path is the one InvoiceListModel posts to.
        map.put("token", Md5Util.signRequest("/customerInvoice/invoiceList", map));
        // The layout id is passed as the request code, and loadNetData switches on that same value
        // to recognise this reply.
        new InvoiceListModel(this, map, R.layout.fragment_invoice);
    }

    @Override
    public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            case R.layout.fragment_invoice:
                InvoiceListBean bean = (InvoiceListBean) data;
                // A code other than "10000", or a reply without data, leaves the previous list and
                // adapter untouched.
                if (!"10000".equals(bean.getCode()) || bean.getData() == null) {
                    break;
                }
                invoices = bean.getData().getList();
                // A fresh adapter is set on every successful load, built from the same list the
                // click listener reads.
                invoiceList.setAdapter(new BaseListAdapter<InvoiceListBean.DataEntity.ListEntity>(getActivity(), invoices, R.layout.item_invoice_list) {
                    @Override
                    public void bindItem(ViewHolder holder, InvoiceListBean.DataEntity.ListEntity item) {
                        TextView tvMoney = holder.getView(R.id.tv_invoice_money);
                        TextView tvName = holder.getView(R.id.tv_invoice_name);
                        TextView tvStatus = holder.getView(R.id.tv_invoice_status);
                        // The amount is concatenated as the server returned it, e.g. a money of 50
                        // shows as ¥50.
                        tvMoney.setText("¥" + item.getMoney());
                        tvName.setText(item.getInname());
                        // As on the detail screen: "0" is still being applied for.
                        tvStatus.setText("0".equals(item.getIsopen()) ? "申请中" : "已开发票");
                    }
                });
                break;
        }
    }
}
