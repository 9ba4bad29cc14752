/*
 * Tabbed fragment that builds child fragments by reflection and shows them in its own container
 * through the child fragment manager. Subclasses supply the class, the arguments and the container
 * id for each tab id, and choose the first tab in initDefaultTab. In save mode each tab's fragment
 * is created once, cached in tabFragments, and hidden or shown on later switches. Otherwise every
 * switch creates a new instance and replaces the old one. currentFragment ties consecutive showTab
 * calls together.
 */
package com.zalleria.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * 带标签页的Fragment：按id创建子fragment并显示在getContainerId()里
 */
public abstract class GroupFragment extends BaseFragment {

    /**
     * true时每个标签的子fragment只创建一次，切换时隐藏/显示；false时每次切换都新建并替换
     */
    private boolean saveFragmentTag;
    /**
     * Cache keyed by tab id. It is filled only while saveFragmentTag is true.
     */
    private final SparseArray<Fragment> tabFragments = new SparseArray<>();
    /**
     * The fragment shown by the last showTab. The next switch hides it in save mode.
     */
    private Fragment currentFragment;

    public void setSaveFragmentTag(boolean saveFragmentTag) {
        // showTab reads this on every call. Set it before the first tab is shown so the cache and
        // hide/show path cover every tab.
        this.saveFragmentTag = saveFragmentTag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 视图已创建，子类可以操作绑定的控件
        initDefaultTab();
    }

    /**
     * 显示id对应的子fragment；getFragmentClass返回null时什么也不做
     */
    protected void showTab(int id) {
        // Outside save mode the lookup is skipped, so a new fragment is built on every call.
        Fragment fragment = saveFragmentTag ? tabFragments.get(id) : null;
        boolean created = fragment == null;
        if (created) {
            Class<? extends Fragment> clazz = getFragmentClass(id);
            if (clazz == null) {
                return;
            }
            try {
                // Needs a public no-argument constructor. Any reflection failure is rethrown
                // unchecked.
                fragment = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            fragment.setArguments(getFragmentArguments(id));
            // 在事务执行前调用，子fragment创建视图时已拿到数据
            onFragmentCreated(fragment, id);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (saveFragmentTag) {
            // Showing the tab that is already current skips the hide and only calls show on it.
            if (currentFragment != null && currentFragment != fragment) {
                transaction.hide(currentFragment);
            }
            if (created) {
                tabFragments.put(id, fragment);
                // The tag is the id as text, for example tab 3 gets "3".
                transaction.add(getContainerId(), fragment, String.valueOf(id));
            } else {
                transaction.show(fragment);
            }
        } else {
            // replace removes whatever fragment the container held, so the previous tab is
            // destroyed.
            transaction.replace(getContainerId(), fragment);
        }
        transaction.commit();
        // Updated at once, although the transaction itself runs later.
        currentFragment = fragment;
    }

    /**
     * 视图创建后显示默认标签
     */
    protected abstract void initDefaultTab();

    /**
     * 子fragment新建后、显示前调用
     */
    public abstract void onFragmentCreated(Fragment fragment, int id);

    protected abstract Class<? extends Fragment> getFragmentClass(int id);

    protected abstract Bundle getFragmentArguments(int id);

    protected abstract int getContainerId();
}
