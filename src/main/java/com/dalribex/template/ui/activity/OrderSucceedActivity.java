/*
 * Confirmation screen after an order. It reads the order id from the launching intent's extras
 * and, when an id is present, the watch-order button opens that order's detail and finishes this
 * screen.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.widget.MaterialRippleLayout;
import com.lixin.androidapp.R;

public class OrderSucceedActivity extends BaseActivity {

    private MaterialRippleLayout rippleWatchOrder;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_succeed);
        Bundle extras = getIntent().getExtras();
        // Extras may be absent; orderId then stays null and the button does nothing.
        if(extras!=null){
            orderId = extras.getString("orderId");
        }
        rippleWatchOrder = (MaterialRippleLayout) this.findViewById(R.id.ripple_watch_order);
        rippleWatchOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id ignores the tap and leaves the user on this screen.
                if(isNotEmpty(orderId)){
                    OrderLineDetailActivity.start(OrderSucceedActivity.this,orderId);
                    finish();
                }
            }
        });
    }

    /**
     * Returns true without inflating anything, so the activity adds no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * With no items of its own, each selection is passed unchanged to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
