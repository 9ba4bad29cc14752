/*
 * Points screen: it hosts one JfenListFragment in the fl_content container through
 * BaseFragmentGroupActivity. The base class's hooks for container, fragment class and arguments
 * are all answered with fixed values.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseFragmentGroupActivity;
import com.dalribex.template.fragment.JfenListFragment;
import com.lixin.androidapp.R;

/**
 * 我的积分
 */
public class JfActivity extends BaseFragmentGroupActivity {

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @Override
    protected void initFragmentContainer() {
        // The fragment is placed into fl_content, the same id that getContainerId returns.
        showFragment(R.id.fl_content);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass(int index) {
        // Every index maps to JfenListFragment, and no arguments are passed.
        return JfenListFragment.class;
    }

    @Override
    protected Bundle getFragmentArgs(int index) {
        return null;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout);
        // Binding runs after setContentView, so flContent resolves against the inflated layout.
        ButterKnife.bind(this);
    }
}
