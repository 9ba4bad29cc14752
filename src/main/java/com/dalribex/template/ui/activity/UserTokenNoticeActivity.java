/*
 * Shows a static notice screen, inflating its layout and binding views with ButterKnife, with no
 * further logic.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.lixin.androidapp.R;

public class UserTokenNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_token_notice);
        ButterKnife.bind(this);
    }
}
