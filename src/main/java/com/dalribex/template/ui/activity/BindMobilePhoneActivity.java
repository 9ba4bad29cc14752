/*
 * Screen that only inflates its mobile-binding layout and binds it with ButterKnife; it declares
 * no bound fields, click handlers or other logic.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.lixin.androidapp.R;

public class BindMobilePhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
    }
}
