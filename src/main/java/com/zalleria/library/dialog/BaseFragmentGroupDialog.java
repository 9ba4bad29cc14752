/*
 * Calls the subclass's initContent once the host activity is created; loadFragment then builds the
 * child fragment chosen by id and places it in the subclass's container.
 */
package com.zalleria.library.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 内容是子fragment的弹窗：视图创建后调用initContent，由子类决定加载哪一个
 */
public abstract class BaseFragmentGroupDialog extends BaseFragmentDialog {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initContent();
    }

    /**
     * 新建id对应的子fragment，替换getContainerId()里的内容
     */
    protected void loadFragment(int id) {
        Fragment fragment;
        try {
            // Needs a public no-argument constructor; any reflection failure is rethrown
            // unchecked.
            fragment = getFragmentClass(id).newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fragment.setArguments(getFragmentArguments(id));
        // replace swaps out any child already in the container; commit throws if the state was
        // already saved.
        getChildFragmentManager().beginTransaction()
                .replace(getContainerId(), fragment)
                .commit();
    }

    protected abstract void initContent();

    protected abstract Class<? extends Fragment> getFragmentClass(int id);

    protected abstract Bundle getFragmentArguments(int id);

    protected abstract int getContainerId();
}
