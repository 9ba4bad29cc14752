/*
 * Inflates the sum records layout and keeps its ListView, which is looked up after setContentView
 * so the id can be found.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dalribex.template.base.BaseActivity;
import com.lixin.androidapp.R;

/**
 * 合计界面
 */
public class SumRecordsActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sum_records);
        initViews();
    }

    private void initViews() {
        listView= (ListView) findViewById(R.id.listview_sum_records);
    }
}
