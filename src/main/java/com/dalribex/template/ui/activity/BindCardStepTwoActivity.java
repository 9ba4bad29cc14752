/*
 * Second screen of the flow: it inflates its layout, binds views through ButterKnife, and its
 * next-step button opens BindCardStepThreeActivity through BaseActivity's gotoActivity.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.base.BaseActivity;
import com.lixin.androidapp.R;

public class BindCardStepTwoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_step_two);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ripple_next_step)
    public void nextStep() {
        gotoActivity(BindCardStepThreeActivity.class);
    }
}
