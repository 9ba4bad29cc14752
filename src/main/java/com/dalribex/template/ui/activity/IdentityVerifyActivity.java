/*
 * Shows an identity-verification form with name and ID-number inputs, two upload views and a
 * submit ripple, and sends clicks on the three clickable views to one onClick. onCreate must set
 * the layout before initViews, because findViewById only searches the content view already set.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.widget.MaterialRippleLayout;
import com.lixin.androidapp.R;
import com.zalleria.library.view.ClearableEditText;

public class IdentityVerifyActivity extends BaseActivity implements View.OnClickListener{

    private ClearableEditText nameInput;
    private ClearableEditText idCardNumberInput;
    private TextView uploadLicenceView;
    private TextView uploadIdCardView;
    private MaterialRippleLayout submitLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verify);
        // Must follow setContentView; before it, findViewById returns null and the
        // setOnClickListener calls would throw.
        initViews();
    }

    /**
     * The two input fields are only stored; only the upload views and the submit ripple get this
     * activity as their click listener.
     */
    private void initViews(){
        nameInput = (ClearableEditText)findViewById(R.id.et_identity_verify_name);
        idCardNumberInput = (ClearableEditText)findViewById(R.id.et_identity_verify_idcardnumber);
        uploadLicenceView = (TextView)findViewById(R.id.tv_identity_verify_uploaddrivinglicence);
        uploadLicenceView.setOnClickListener(this);
        uploadIdCardView = (TextView) findViewById(R.id.tv_identity_verify_uploadidcard);
        uploadIdCardView.setOnClickListener(this);
        submitLayout = (MaterialRippleLayout) findViewById(R.id.ripple_identity_verify_submit);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // TODO: identity verify on click
        }
    }
}
