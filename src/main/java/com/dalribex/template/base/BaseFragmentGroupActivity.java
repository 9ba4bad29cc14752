package com.dalribex.template.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import commonlibrary.listener.OnFragmentReadyListener;

/**
 * A screen that hosts one fragment in a container of its layout. After onCreate (and so after
 * setContentView) initFragmentContainer() runs, and the subclass calls showFragment(index) from it.
 * A screen that implements OnFragmentReadyListener is told which fragment it got.
 */
public abstract class BaseFragmentGroupActivity extends BaseActivity {

    protected abstract void initFragmentContainer();

    protected abstract Class<? extends Fragment> getFragmentClass(int index);

    protected abstract Bundle getFragmentArgs(int index);

    protected abstract int getContainerId();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initFragmentContainer();
    }

    /**
     * Puts the fragment for index into the container. A fragment the system restored after a
     * recreation is reused instead of adding a second one.
     */
    protected void showFragment(int index) {
        FragmentManager manager = getSupportFragmentManager();
        String tag = "fragment_" + index;
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, getFragmentClass(index).getName(), getFragmentArgs(index));
            manager.beginTransaction().replace(getContainerId(), fragment, tag).commit();
        }
        if (this instanceof OnFragmentReadyListener) {
            ((OnFragmentReadyListener) this).onFragmentReady(fragment, index);
        }
    }
}
