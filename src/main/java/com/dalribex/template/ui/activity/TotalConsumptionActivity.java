/*
 * Loads the price log of one order and lists it. Callers open the screen through start, which
 * passes the order id as an extra. onCreate reads the id and, if it is non-empty, loadPriceDetail
 * sends a signed request whose reply arrives in loadNetData. A reply carrying code "10000" has its
 * entries passed to showPriceLog, which builds an adapter showing a label and a ¥-prefixed price
 * per entry; an error only shows a toast.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.OrderBean;
import com.dalribex.template.bean.PriceDetailBean;
import com.dalribex.template.model.PriceDetailModel;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.util.ToastUtil;
import com.lixin.androidapp.R;
import com.zalleria.library.adapter.BaseListAdapter;
import com.zalleria.library.holder.ViewHolder;
import com.zalleria.library.view.pulltorefresh.PullToRefreshListView;

import commonlibrary.callback.ErrorCallback;
import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.util.List;

public class TotalConsumptionActivity extends BaseActivity implements ErrorCallback, NetDataListener {
    @BindView(R.id.ref_total_money)
    PullToRefreshListView refTotalMoney;
    private ListView listView;
    private String orderId;

    /**
     * The "orderId" key must match the one onCreate reads back.
     */
    public static void start(Activity act, String orderId) {
        Intent intent = new Intent(act, TotalConsumptionActivity.class);
        intent.putExtra("orderId", orderId);
        act.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_consumption_list);
        ButterKnife.bind(this);
        listView = refTotalMoney.getRefreshableView();
        orderId = getIntent().getStringExtra("orderId");
        // With a null or empty id no request is made and the list stays blank.
        if (isNotEmpty(orderId)) {
            loadPriceDetail();
        }

    }

    private void loadPriceDetail() {
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(this);
        requestMap.put("orderId", orderId);
        // The token is put last, after orderId, so the map handed to signRequest together with the
        // endpoint path already holds the other parameter.
        requestMap.put("token", Md5Util.signRequest("/order/getPriceDetail", requestMap));
        // The layout id passed here is the transaction id that loadNetData switches on.
        new PriceDetailModel(this, requestMap, R.layout.activity_total_consumption_list);
    }


    protected void showPriceLog(List<OrderBean.DataEntity.ListEntity.PriceLogEntity> logList) {
        // Null or empty input returns before any adapter is set, so the list keeps whatever it
        // showed before.
        if (logList == null || logList.size() <= 0)
            return;
        BaseListAdapter<OrderBean.DataEntity.ListEntity.PriceLogEntity> adapter = new BaseListAdapter<OrderBean.DataEntity.ListEntity.PriceLogEntity>(this, logList, R.layout.item_total_consumption) {
            @Override
            public void bindItem(ViewHolder holder, OrderBean.DataEntity.ListEntity.PriceLogEntity logEntity) {
                TextView tvText = holder.getView(R.id.tv_text);
                TextView tvPrice = holder.getView(R.id.tv_price);
                String typeText = logEntity.getTypeText();
                // Blank fields get placeholders: an entry without type text shows "--", a price
                // "12.5" shows "¥12.5", and a missing price shows "¥0.00".
                if (isNotEmpty(typeText)) {
                    tvText.setText(typeText);
                } else {
                    tvText.setText("--");
                }
                String price = logEntity.getPrice();
                if (isNotEmpty(price)) {
                    tvPrice.setText("¥" + price);
                } else {
                    tvPrice.setText("¥0.00");
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void loadNetData(Object result, int transId) {
        switch (transId) {
            case R.layout.activity_total_consumption_list:
                PriceDetailBean priceDetail = (PriceDetailBean) result;
                // A null reply or any other code leaves the screen unchanged and shows no message.
                if (priceDetail == null || !"10000".equals(priceDetail.getCode())) {
                    break;
                }
                List<OrderBean.DataEntity.ListEntity.PriceLogEntity> priceLog = priceDetail.getData();
                // A null or empty log shows the "暂无数据" (no data) toast, and showPriceLog then
                // returns at once.
                if (priceLog == null || priceLog.size() == 0) {
                    ToastUtil.showToast(this, "暂无数据");
                }
                showPriceLog(priceLog);
                break;
        }
    }

    @Override
    public void onErrorCallBack(String errorCode, String errorMessage, int transId) {
        // Passing null makes showPriceLog return immediately, so the toast is the only visible
        // effect.
        showPriceLog(null);
        toast("数据错误");
    }
}
