/*
 * Lists the customer's orders and opens the matching screen when one is tapped. Each onResume
 * sends a new list request through OrderModel, using this activity's layout id as the request
 * code. The response comes back to loadNetData, which replaces orders and the adapter together.
 * The item click handler reads orders by position, so it relies on the adapter having been built
 * from that same list.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.OrderBean;
import com.dalribex.template.model.OrderModel;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.lixin.androidapp.R;
import com.zalleria.library.adapter.BaseListAdapter;
import com.zalleria.library.holder.ViewHolder;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.util.List;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseActivity implements NetDataListener {

    private ListView orderList;
    /**
     * Null until the first successful response arrives, and replaced on each later one. Until then
     * the list has no adapter and shows its empty view.
     */
    private List<OrderBean.DataEntity.ListEntity> orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        orderList = (ListView) findViewById(R.id.lv_order);
        // tv_order_empty is shown whenever the list has no rows: before the first response, after
        // a failed one, and when the server returns an empty list.
        orderList.setEmptyView(findViewById(R.id.tv_order_empty));
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into orders because the adapter was built from that
                // list in loadNetData.
                openOrder(orders.get(position));
            }
        });
    }

    /**
     * Loads again on every return, so an order changed on its own screen shows its new status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(this);
        // The token is signed over the map as it stands, which at this point holds customerId
        // alone. The orderStatus field is added after signing, so it is not part of the signature,
        // and the order of these puts matters.
        requestMap.put("customerId", UserSession.getCustomerId());
        requestMap.put("token", Md5Util.signRequest("/order/getOrderList", requestMap));
        // The home screen asks for "1", the open orders; "2" asks for the finished ones.
        requestMap.put("orderStatus", "2");
        // The request code is the layout id, which is the case loadNetData switches on to
        // recognise this response.
        new OrderModel(this, requestMap, R.layout.activity_order_list);
    }

    /**
     * As on the home screen: an order waiting for pickup opens the route screen, any other the
     * order detail.
     */
    private void openOrder(OrderBean.DataEntity.ListEntity order) {
        String status = order.getOrderstatus();
        // Status "0" goes to the route screen. Any other status goes to the order detail, and the
        // third argument is true only for "20" or "30".
        if ("0".equals(status)) {
            OrderLineDetailActivity.start(this, order.getId());
        } else {
            OrderDetailActivity.skipToActivity(this, order.getId(), "20".equals(status) || "30".equals(status));
        }
    }

    /**
     * Maps a status code to its label. For example, "30" gives the label at that branch, while
     * null or an unlisted code gives an empty string.
     */
    private String statusText(String status) {
        if ("0".equals(status)) {
            return "待取车";
        } else if ("10".equals(status)) {
            return "用车中";
        } else if ("20".equals(status)) {
            return "已还车";
        } else if ("30".equals(status)) {
            return "待支付";
        } else if ("40".equals(status)) {
            return "已取消";
        } else if ("50".equals(status)) {
            return "已完成";
        }
        return "";
    }

    @Override
    public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            case R.layout.activity_order_list:
                OrderBean bean = (OrderBean) data;
                // Success is the code "10000" together with non-null data. Anything else leaves
                // orders and the current adapter as they were.
                if (!"10000".equals(bean.getCode()) || bean.getData() == null) {
                    break;
                }
                orders = bean.getData().getList();
                // Each successful load builds a new adapter over the new list, so orders and the
                // rows stay in step.
                orderList.setAdapter(new BaseListAdapter<OrderBean.DataEntity.ListEntity>(this, orders, R.layout.item_order_list) {
                    @Override
                    public void bindItem(ViewHolder holder, OrderBean.DataEntity.ListEntity item) {
                        TextView tvModel = holder.getView(R.id.tv_order_model);
                        TextView tvStatus = holder.getView(R.id.tv_order_status);
                        TextView tvCost = holder.getView(R.id.tv_order_cost);
                        // When the model or plate is empty by isNotEmpty, placeholder text is
                        // used, so a row always shows "model/plate".
                        String model = isNotEmpty(item.getModelname()) ? item.getModelname() : "暂无车名";
                        String plate = isNotEmpty(item.getPlateNumber()) ? item.getPlateNumber() : "暂无车牌号";
                        tvModel.setText(model + "/" + plate);
                        tvStatus.setText(statusText(item.getOrderstatus()));
                        // The cost is printed as the server sent it. When it is empty the row
                        // shows "¥0.00".
                        tvCost.setText("¥" + (isNotEmpty(item.getOrdercost()) ? item.getOrdercost() : "0.00"));
                    }
                });
                break;
        }
    }
}
