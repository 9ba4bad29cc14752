package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalribex.template.base.BaseFragmentGroupActivity;
import com.lixin.androidapp.R;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseFragmentGroupActivity {

    private String orderId;

    /**
     * payable is true for an order that is returned or waiting for payment; the page is then
     * titled as a payment.
     */
    public static void skipToActivity(Activity activity, String orderId, boolean payable) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payable", payable);
        activity.startActivity(intent);
    }

    @Override
    protected void initFragmentContainer() {
        showFragment(R.id.fl_content);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass(int index) {
        return OrderDetailFragment.class;
    }

    @Override
    protected Bundle getFragmentArgs(int index) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        return bundle;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_content;
    }

    /**
     * OrderDetailFragment starts UnionPay on this activity, so the payment result arrives here and
     * is handed on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment != null && (requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        setContentView(R.layout.activity_fragment_layout);
        setTitle(getIntent().getBooleanExtra("payable", false) ? "订单支付" : "订单详情");
    }
}
