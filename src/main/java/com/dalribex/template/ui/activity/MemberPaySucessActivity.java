/*
 * Thank-you screen after a membership payment: it shows a fixed message containing the app's alias
 * name and closes when the acknowledge view is tapped.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lixin.androidapp.R;
import com.zalleria.library.util.AppManager;

public class MemberPaySucessActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_member_pay_sucess);
        // The push onto AppManager here is matched by popActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
        TextView tvPaySuccess = (TextView) this.findViewById(R.id.text_pay_success);
        tvPaySuccess.setText(" 谢谢！您是"+this.getResources().getString(R.string.app_name_alias)+"的会员啦！\n" +
                "现在就下单租车使用我们的服务吧！");
        this.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().popActivity();
    }
}
