package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.adapter.CouponListAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.CouponCountBean;
import com.dalribex.template.bean.CouponListBean;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.model.CouponCountListModel;
import com.dalribex.template.model.CouponCountModel;
import com.dalribex.template.model.ExchangeCouponModel;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.lixin.androidapp.R;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

/**
 * 我的优惠券：列表、可用张数和兑换码兑换
 */
public class CouponActivity extends BaseActivity implements NetDataListener {
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private ListView couponList;
    private TextView tvCouponCount;
    private EditText etExchangeCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        couponList = (ListView) findViewById(R.id.lv_coupon);
        couponList.setEmptyView(findViewById(R.id.tv_coupon_empty));
        tvCouponCount = (TextView) findViewById(R.id.tv_coupon_count);
        etExchangeCode = (EditText) findViewById(R.id.et_coupon_code);
        Button btnExchange = (Button) findViewById(R.id.btn_coupon_exchange);
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeCoupon();
            }
        });
        loadCoupons();
    }

    /**
     * Loads the list and the count; both are loaded again after a successful exchange.
     */
    private void loadCoupons() {
        RequestMap listMap = new RequestMap();
        listMap.setShowNetDialog(this);
        listMap.put("customerId", UserSession.getCustomerId());
        listMap.put("token", Md5Util.signRequest("/coupon/list", listMap));
        new CouponCountListModel(this, listMap, R.id.lv_coupon);

        RequestMap countMap = new RequestMap();
        countMap.put("customerId", UserSession.getCustomerId());
        countMap.put("token", Md5Util.signRequest("/coupon/count", countMap));
        new CouponCountModel(this, countMap, R.id.tv_coupon_count);
    }

    private void exchangeCoupon() {
        String code = etExchangeCode.getText().toString().trim();
        if (!isNotEmpty(code)) {
            toast("请输入兑换码");
            return;
        }
        RequestMap map = new RequestMap();
        map.setShowNetDialog(this);
        map.put("customerId", UserSession.getCustomerId());
        map.put("exchangeCode", code);
        map.put("token", Md5Util.signRequest("/coupon/exchange", map));
        new ExchangeCouponModel(this, map, R.id.btn_coupon_exchange);
    }

    @Override
    public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            case R.id.lv_coupon:
                CouponListBean listBean = (CouponListBean) data;
                if ("10000".equals(listBean.getCode()) && listBean.getData() != null) {
                    couponList.setAdapter(new CouponListAdapter(this, listBean.getData().getList(), R.layout.item_coupon_list));
                }
                break;
            case R.id.tv_coupon_count:
                CouponCountBean countBean = (CouponCountBean) data;
                if ("10000".equals(countBean.getCode()) && countBean.getData() != null) {
                    tvCouponCount.setText("可用优惠券" + countBean.getData().getCount() + "张");
                }
                break;
            case R.id.btn_coupon_exchange:
                StatusBean statusBean = (StatusBean) data;
                // The server's message tells the outcome either way: the coupon got or why the
                // code was refused.
                toast(statusBean.getMessage());
                if ("10000".equals(statusBean.getCode())) {
                    etExchangeCode.setText("");
                    loadCoupons();
                }
                break;
        }
    }
}
