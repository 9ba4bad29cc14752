/*
 * Shows a parking lot's name and address above two tabs keyed by the rbtn_super_values and
 * rbtn_busines ids, and places the chosen tab's fragment in fl_content. Callers hand in the park
 * data, a BusinessCallback and optionally a walking route before the view is built. onCreateView
 * then fills the text views and gives the scroll view to the callback, and onFragmentCreated
 * passes route, data and callback to each tab fragment. Every resume posts a MapEvent on the
 * default EventBus, and the close icon turns map mode off through the callback when it is a
 * MapManager.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.callback.BusinessCallback;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.map.MapEvent;
import com.dalribex.template.map.MapManager;
import com.lixin.androidapp.R;
import com.zalleria.library.fragment.GroupFragment;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import de.greenrobot.event.EventBus;

/**
 * 周租对话框
 */
public class WeekRentalDialogFragment extends GroupFragment implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.tv_fragment_dialog_durence)
    TextView tvFragmentDialogDurence;
    @BindView(R.id.tv_fragment_dialog_adress)
    TextView tvFragmentDialogAdress;
    @BindView(R.id.rbtn_super_values)
    RadioButton rbtnSuperValues;
    @BindView(R.id.rbtn_busines)
    RadioButton rbtnBusines;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_slide_image)
    ImageView ivSlideImage;
    @BindView(R.id.iv_slide_close)
    ImageView ivSlideClose;
    private View rootView;
    /**
     * Handed to each tab in onFragmentCreated, so setRoute must run before a tab is created for
     * that tab to get it.
     */
    private WalkingResultObject.Route route;
    /**
     * Set only through setParkData, and read when the view is built, when tab arguments are made
     * and when each tab is created, so it must be set before those steps to reach them.
     */
    private OpenParkBean.DataBean parkData;
    /**
     * May be null: the uses here are guarded, except the hand-off to tabs, which passes it on as
     * it is.
     */
    private BusinessCallback dataListener;
    /**
     * Replaced with a new MapEvent on each resume; it holds only the most recently posted event.
     */
    private MapEvent eventMessage;
    /**
     * Non-null only when dataListener was a MapManager at view creation; onClick does nothing
     * while it is null.
     */
    private MapManager callback;

    // fragment必须有一个共有的默认构造函数，
    // Fragment会在重启的时候重新使用这个构造函数创建出本fragment对象
    public WeekRentalDialogFragment() {
    }

    /**
     * Stores the route only; tab fragments that already exist keep the route they were given when
     * created.
     */
    public void setRoute(WalkingResultObject.Route route) {
        this.route = route;
    }


    @Override
    protected void initDefaultTab() {
        // Opens the first tab with the super-values radio id, which getFragmentClass maps to
        // SuperValuesFragment.
        showTab(R.id.rbtn_super_values);
    }

    /**
     * 创建fragment的视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_week_rental, null);
        // Binding must come before any use of the bound views below; ButterKnife fills the
        // @BindView fields through WeekRentalDialogFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
        setSaveFragmentTag(true);
        // Routes every check change in the radio group to selectTab, so tapping a radio button
        // switches tabs.
        radioGroup.setOnCheckedChangeListener(this);
        // Runs only if setParkData came before the view was created; a later call stores the
        // listener but never reaches setScrollView or sets callback.
        if (dataListener!=null) {
            if (dataListener instanceof MapManager) {
                callback = (MapManager) dataListener;
            }
            dataListener.setScrollView(scrollView);
        }
        // The text views are filled only here, so a setParkData call after this point leaves them
        // unchanged.
        if (parkData!=null){
            showParkInfo();
        }

        return rootView;
    }

    private void showParkInfo() {
        String parkName = parkData.getParkName();
        String detailLocation = parkData.getDetailLocation();
        // Each text is written only when isNotEmpty returns true for it; otherwise the view keeps
        // the text it already had.
        if(isNotEmpty(parkName)){
            tvFragmentDialogDurence.setText(parkName);
        }
        if(isNotEmpty(detailLocation)){
            tvFragmentDialogAdress.setText(detailLocation);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh MapEvent(true) is posted on every resume, not just the first, so subscribers
        // hear from this fragment each time it returns to the foreground.
        eventMessage = new MapEvent(true);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 初始化子fragment
     */
    @Override
    public void onFragmentCreated(Fragment fragment, int index) {
        // Every class returned by getFragmentClass must extend BaseWeekTabSuperBuinessFragment,
        // or this cast throws ClassCastException.
        BaseWeekTabSuperBuinessFragment buinessFragment = (BaseWeekTabSuperBuinessFragment) fragment;
        buinessFragment.setWalkingRoute(route);
        // Each tab gets the same BusinessCallback this dialog holds, null included, together with
        // the park data.
        buinessFragment.setParkData(parkData,dataListener);
    }

    /**
     * 返回不同类型的fragment
     */
    @Override
    protected Class<? extends Fragment> getFragmentClass(int fragmentId) {
        @SuppressWarnings("UnnecessaryLocalVariable")
        Class<? extends Fragment> clazz = null;
        // Any id other than the two radio ids leaves clazz null, and null is returned.
        switch (fragmentId) {
            case R.id.rbtn_super_values:
                clazz = SuperValuesFragment.class;
                break;
            case R.id.rbtn_busines:
                clazz = BuinessRentalFragment.class;
                break;
        }
        return clazz;
    }

    /**
     * 子fragment传递的不同数据
     */
    @Override
    protected Bundle getFragmentArguments(int fragmentId) {
        Bundle bundle = new Bundle();
        // Both tabs get the same Serializable park data under the key item; with no park data, or
        // for any other id, the bundle stays empty.
        switch (fragmentId) {
            case R.id.rbtn_super_values:
                if (parkData!=null){
                    bundle.putSerializable("item",parkData);
                }
                break;
            case R.id.rbtn_busines:
                if (parkData!=null){
                    bundle.putSerializable("item",parkData);
                }
                break;
        }
        return bundle;
    }

    @Override
    protected int getContainerId() {
        return R.id.fl_content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        selectTab(checkedId);
    }

    /**
     * Public so code outside the radio group can switch tabs with the same radio ids.
     */
    public void selectTab(int checkedId) {
        showTab(checkedId);
    }

    /**
     * Only stores the values and refreshes no view, so call it before the view and the tabs are
     * created.
     */
    public void setParkData(OpenParkBean.DataBean item, final BusinessCallback dataListener) {
        parkData = item;
        this.dataListener = dataListener;
    }
    public void setSlideIconVisible(boolean visible) {
        // Both icons are null before binding and after unbinding, and the call is then ignored.
        if (ivSlideImage==null && ivSlideClose == null){
            return;
        }
        // The icons swap: visible shows the slide image and removes the close icon from layout;
        // hidden keeps the slide image's space as INVISIBLE and shows the close icon.
        if (visible) {
            ivSlideImage.setVisibility(View.VISIBLE);
            ivSlideClose.setVisibility(View.GONE);
        } else {
            ivSlideImage.setVisibility(View.INVISIBLE);
            ivSlideClose.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_slide_close)
    public void onClick() {
        // callback is null unless the listener was a MapManager when the view was built, and in
        // that case the close tap has no effect.
        if (callback!=null) {
            callback.setMapMode(false);
        }
    }
}
