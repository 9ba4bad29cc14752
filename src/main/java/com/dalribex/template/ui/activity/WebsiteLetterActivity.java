/*
 * Hosts a single WebsiteSwipLetterFragment inside fl_content through the fragment-group base
 * class. When the base class reports the fragment ready, the activity keeps a reference so that
 * the web-site menu action inflated here can be forwarded to it. All other menu items fall through
 * to the default handling.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.base.BaseFragmentGroupActivity;
import com.dalribex.template.fragment.WebsiteSwipLetterFragment;
import com.lixin.androidapp.R;

import commonlibrary.listener.OnFragmentReadyListener;

public class WebsiteLetterActivity extends BaseFragmentGroupActivity implements OnFragmentReadyListener {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    private WebsiteSwipLetterFragment swipFragment;

    @Override
    protected void initFragmentContainer() {
        showFragment(R.id.fl_content);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass(int position) {
        // Every position maps to the same fragment class, so the position argument is ignored.
        return WebsiteSwipLetterFragment.class;
    }

    @Override
    protected Bundle getFragmentArgs(int position) {
        // The fragment receives no arguments.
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
        ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.del_websiteletter, menu);
        return true;
    }

    @Override
    public void onFragmentReady(Fragment fragment, int position) {
        // The cast assumes the ready fragment is the class returned by getFragmentClass, which
        // holds because only one class is ever supplied.
        this.swipFragment = (WebsiteSwipLetterFragment) fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The web-site action counts as handled even when the fragment is not ready yet; in that
        // case the tap does nothing.
        boolean handled = true;
        if (item.getItemId() == R.id.action_web_site) {
            if (this.swipFragment != null)
                this.swipFragment.handleMenuItem(item);
        } else
            handled = super.onOptionsItemSelected(item);
        return handled;
    }

}
