/*
 * Shows the app's version name on the about screen, after ButterKnife binds the version label to
 * the inflated layout.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseActivity;
import com.lixin.androidapp.R;
import com.dalribex.template.util.AppUtils;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.version_name)
    TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        // Concatenating "" turns a null version into the text "null". Any "-debug" is stripped, so
        // "1.2.0-debug" is shown as 版本号1.2.0.
        String name = AppUtils.getVersionName(this)+"";
        if (name.contains("-debug")){
            name = name.replace("-debug", "");
        }
        versionName.setText("版本号" + name);
    }
}
