/*
 * Lists the signed-in member's coupons. onCreate builds a request map with the customer id and a
 * signed token, and the coupon list model is given this activity as its listener. loadNetData then
 * fills the ListView with a CouponListAdapter when the reply reports success.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.adapter.CouponListAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.CouponListBean;
import com.dalribex.template.model.CouponCountListModel;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.lixin.androidapp.R;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

/**
 * 我的优惠券：列表
 */
public class CouponActivity extends BaseActivity implements NetDataListener {
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    private ListView couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        couponList = (ListView) findViewById(R.id.lv_coupon);
        // The empty-state text stays visible until an adapter with rows is set, which covers a
        // failed reply, since no adapter is ever set then.
        couponList.setEmptyView(findViewById(R.id.tv_coupon_empty));
        RequestMap listMap = new RequestMap();
        listMap.setShowNetDialog(this);
        listMap.put("customerId", UserSession.getCustomerId());
        // The token is computed after customerId is put, so the signature covers it. Any parameter
        // added after this line would be left out of the signature.
        listMap.put("token", Md5Util.signRequest("/coupon/list", listMap));
        // The tag R.id.lv_coupon is passed in, but loadNetData does not check requestCode, since
        // this screen sends only one request.
        new CouponCountListModel(this, listMap, R.id.lv_coupon);
    }

    @Override
    public void loadNetData(Object data, int requestCode) {
        CouponListBean listBean = (CouponListBean) data;
        // The "10000" code is the success value checked here. Any other code, or a reply without
        // data, leaves the list empty.
        if ("10000".equals(listBean.getCode()) && listBean.getData() != null) {
            couponList.setAdapter(new CouponListAdapter(this, listBean.getData().getList(), R.layout.item_coupon_list));
        }
    }
}
