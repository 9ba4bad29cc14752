/*
 * Opens a screen that hosts one OrderLineFragment and hands it the order id that the caller put in
 * the launch intent. start() places the id under "orderId", and onCreate reads it back from the
 * intent. getFragmentArgs then copies it into the fragment's arguments under the same key. Which
 * fragment class, container and arguments are used is left to the overridden hooks of the base
 * activity.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalribex.template.base.BaseFragmentGroupActivity;
import com.dalribex.template.fragment.OrderLineFragment;
import com.lixin.androidapp.R;

/**
 * 待取车订单：订单详情和取车路线
 */
public class OrderLineDetailActivity extends BaseFragmentGroupActivity {

    /**
     * Holds null until onCreate reads the extra, and it also stays null when the intent carries no
     * "orderId".
     */
    private String orderId;

    /**
     * The extra key "orderId" must match the key read in onCreate.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderLineDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void initFragmentContainer() {
        // Shows the fragment in fl_content, the same container id that getContainerId returns.
        showFragment(R.id.fl_content);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass(int index) {
        // The index is ignored, so every index resolves to OrderLineFragment.
        return OrderLineFragment.class;
    }

    @Override
    protected Bundle getFragmentArgs(int index) {
        Bundle bundle = new Bundle();
        // The fragment receives the id under the same "orderId" key that the intent uses. If the
        // extra was missing, the value put here is null.
        bundle.putString("orderId", orderId);
        return bundle;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read after super.onCreate, so orderId only holds the intent's value once this
        // line has run.
        orderId = getIntent().getStringExtra("orderId");
        setContentView(R.layout.activity_fragment_layout);
    }
}
