/*
 * Inflates the step-one layout and opens BindCardStepTwoActivity, through the ButterKnife click
 * binding, when ripple_next_step is tapped.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.base.BaseActivity;
import com.lixin.androidapp.R;

public class BindCardStepOneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_step_one);
        // bind must follow setContentView, so that ripple_next_step exists when its click handler
        // is attached.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ripple_next_step)
    public void clickNextStep(){
        gotoActivity(BindCardStepTwoActivity.class);
    }
}
