/*
 * Third screen of the flow, opened from BindCardStepTwoActivity: it inflates its layout, binds
 * views with ButterKnife, and its done button only shows a toast without leaving the screen.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.base.BaseActivity;
import com.lixin.androidapp.R;

public class BindCardStepThreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_step_three);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ripple_done)
    public void complete() {
        toast("完成");
    }
}
