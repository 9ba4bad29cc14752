/*
 * Abstract base for a home-screen business tab. It shows a car gallery with price, range and
 * distance details plus switches for extra services. The host first calls setParkData and
 * setWalkingRoute; onCreateView then inflates and binds the layout, and reads that state. When the
 * callback is a MapManager, the tab takes over the home fragment's shared rent button and routes
 * its clicks to onRentCarClick, and it takes the button back each time it is shown again.
 * Subclasses supply the adapter, the business view setup, the service range check, the date picker
 * and the rent action.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.callback.BusinessCallback;
import com.dalribex.template.map.MapManager;
import com.dalribex.template.ui.activity.FeeInfoActivity;
import com.lixin.androidapp.R;
import com.zalleria.library.dialog.ConfirmDialog;
import com.zalleria.library.fragment.BaseFragment;
import com.zalleria.library.view.gallery.GalleryFlow;
import com.zalleria.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.math.BigDecimal;

public abstract class BaseWeekTabSuperBuinessFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {
     /**
      * These annotated fields are filled by the ButterKnife.bind call in onCreateView; they are
      * null before it runs.
      */
     @BindView(R.id.gallery_supervalues)
    GalleryFlow gallerySupervalues;
     @BindView(R.id.tv_adress_park)
    TextView tvAdressPark;
     @BindView(R.id.tv_distance_how)
    TextView tvDistanceHow;
     @BindView(R.id.tv_distance_walk)
    TextView tvDistanceWalk;
     @BindView(R.id.tv_car_insurance)
    TextView tvCarInsurance;
     @BindView(R.id.tv_mianpei_price)
    TextView tvMianpeiPrice;
     @BindView(R.id.switch_send_car_service)
    SwitchCompat switchSendCarService;
     @BindView(R.id.tv_send_car_service_week)
    TextView tvSendCarServiceWeek;
     @BindView(R.id.tv_car_info)
     TextView tvCarInfo;
     @BindView(R.id.view_act)
     View viewAct;
     @BindView(R.id.tv_act)
     TextView tvAct;
     @BindView(R.id.rl_act_view)
     RelativeLayout rlActView;
     @BindView(R.id.tv_price)
     TextView tvPrice;
     @BindView(R.id.tv_battery_life)
     TextView tvBatteryLife;
     @BindView(R.id.tv_car_name)
     TextView tvCarName;
     @BindView(R.id.tv_insurance)
     TextView tvInsurance;
     @BindView(R.id.switch_car_insurance)
     SwitchCompat switchCarInsurance;
     @BindView(R.id.tv_car_color_rental)
     TextView tvCarColorRental;
     @BindView(R.id.rl_use_car_durance)
     RelativeLayout rlUseCarDurance;
     @BindView(R.id.rl_select_date)
     RelativeLayout rlSelectDate;
     @BindView(R.id.tv_date)
     TextView tvDate;
     @BindView(R.id.tv_enterprise_name)
     TextView tvEnterpriseName;
     @BindView(R.id.switch_company)
     SwitchCompat switchCompany;
     @BindView(R.id.rl_company)
     RelativeLayout rlCompany;
     @BindView(R.id.view_line_company)
     View viewLineCompany;
    /**
     * Layout inflated in onCreateView and returned as this fragment's view.
     */
    private View rootView;
    /**
     * Park data from setParkData; when it is null, onCreateView skips initBusinessView and the
     * first switch listener.
     */
    public OpenParkBean.DataBean openParkData;
    /**
     * Walking route from setWalkingRoute, read for the walk label and the distance text; when it
     * is null, those views keep their layout text.
     */
    private WalkingResultObject.Route walkingRoute;
    /**
     * Set only when the callback passed to setParkData is a MapManager; onHiddenChanged uses it to
     * reclaim the rent button.
     */
    private MapManager homeCallback;
    private BusinessCallback callback;
    /**
     * Public flag read by the send-service listener installed inside onCreateView.
     */
    public boolean withinServiceRange;
    /**
     * Last formatted distance, either the one-decimal kilometre value or the fallback set when
     * formatting fails.
     */
    private String distanceText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the root view are not applied at
        // inflation time.
        rootView = inflater.inflate(R.layout.fragment_base_super_buiness_tab, null);
        ButterKnife.bind(this, rootView);
        // The instanceof test alone is already false for null, so a null callback skips taking
        // over the rent button.
        if (callback != null && callback instanceof MapManager) {
            homeCallback = (MapManager) callback;
            BaseHomeRentalFragment homeFragment = homeCallback.getHomeFragment();
            // Called inside the branch because hidePreMoney dereferences homeCallback, which is
            // assigned just above.
            hidePreMoney();
            // The home fragment has one rent button and setOnClickListener keeps one listener, so
            // the tab that most recently set it receives the click.
            homeFragment.btnRentalCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRentCarClick();
                }
            });
        }
        if (openParkData != null) {
            initBusinessView();
            switchSendCarService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!withinServiceRange) {
                        switchSendCarService.setChecked(false);
                        ConfirmDialog dialog = new ConfirmDialog(getActivity());
                        dialog.setMessage("您所在的位置已经超出送车服务范围");
                        dialog.setConfirmText("好");
                        dialog.setConfirmButton(null, 0, new ConfirmDialog.ButtonListener() {
                            @Override
                            public void onClick() {
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
        if (walkingRoute != null) {
            tvDistanceWalk.setText("步行" + JudgeDate.getDuration(walkingRoute.duration));
        }
        // initGallery returns early if the fragment is not added, so in that case the gallery gets
        // no adapter.
        initGallery();
        setSendServiceListener();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab shown again takes the shared rent button back from the other tab.
        if (!hidden && homeCallback != null) {
            homeCallback.getHomeFragment().btnRentalCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRentCarClick();
                }
            });
        }
    }

    public abstract void initBusinessView();

    public abstract void onRentCarClick();

    /**
     * Requires homeCallback; it throws a NullPointerException if the callback given to setParkData
     * was not a MapManager.
     */
    public void hidePreMoney() {
        homeCallback.getHomeFragment().btnPreMoney.setVisibility(View.GONE);
    }

    /**
     * Fills the detail views from one list entry. A field that is empty leaves the matching view
     * unchanged, except battery life, which falls back to a placeholder.
     */
    public void showCarInfo(OpenParkBean.DataBean.ListBean listBean) {

        String batteryLife = listBean.getBatteryLife();
        if (isNotEmpty(batteryLife)) {
            // For example, a battery life of "120" is shown as "120公里".
            tvBatteryLife.setText(batteryLife + "公里");
        } else {
            tvBatteryLife.setText("无");
        }
        String colorRental = listBean.getCategoryColor();
        if (isNotEmpty(colorRental)) {
            tvCarColorRental.setText(colorRental);
        }
        //判断参加的活动

        String isOpenEvent = listBean.getIsOpenEvent();
        String eventName = listBean.getEventName();
        // An empty event flag leaves both the price colour and the event label as the previous
        // call set them. Only the exact string "1" marks an event; any other value hides the
        // label.
        if (isNotEmpty(isOpenEvent)) {
            if (isOpenEvent.equals("1")) {
                tvPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                if (isNotEmpty(eventName)) {
                    tvAct.setText(eventName);
                }
                tvAct.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvAct.setVisibility(View.GONE);
            }
        }
        if (walkingRoute != null) {
            double distance = walkingRoute.distance;
            try {
                // Distances under 1000 m are shown raw, with no scaling; a double of 850.0 becomes
                // "距850.0m".
                if (distance < 1000) {
                    tvDistanceHow.setText("距" + distance + "m");
                } else {
                    double result = distance / 1000;
                    // BigDecimal.valueOf takes the double's shortest decimal form. For example,
                    // 1150 m gives 1.15, which rounds half up to "1.2". A value of 1234 rounds to
                    // "1.2".
                    BigDecimal bd = BigDecimal.valueOf(result);
                    BigDecimal setScale = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
                    distanceText = String.valueOf(setScale);
                    tvDistanceHow.setText("距" + distanceText + "公里");
                }
            } catch (Exception e) {
                distanceText = "无";
                tvDistanceHow.setText(distanceText);
            }
        }

    }

    /**
     * Every toggle asks the subclass through isWithinServiceRange; when that returns false, the
     * switch is forced back off and a one-button dialog with an empty handler is shown.
     */
    private void setSendServiceListener() {
        switchSendCarService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isWithinServiceRange()) {
                    switchSendCarService.setChecked(false);
                    ConfirmDialog dialog = new ConfirmDialog(getActivity());
                    dialog.setMessage("您所在的位置已经超出送车服务范围");
                    dialog.setConfirmText("好");
                    dialog.setConfirmButton(null, 0, new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    public abstract boolean isWithinServiceRange();

    public abstract void showDatePicker();

    /**
     * ButterKnife wires this to the date row during bind, and it defers to the subclass's picker.
     */
    @OnClick(R.id.rl_select_date)
    public void clickSeclectedDate() {
        showDatePicker();
    }

    protected abstract ImageGalleryAdapter createAdapter();


    /**
     * The isAdded guard keeps a detached fragment from setting up the gallery. Spacing and
     * selection behaviour are set before the adapter, and this fragment receives item-selected
     * events.
     */
    private void initGallery() {

        if (!isAdded()) {
            return;
        }
        gallerySupervalues.setSpacing(20);
        gallerySupervalues.setCallbackDuringFling(false);
        gallerySupervalues.setOnItemSelectedListener(this);
        gallerySupervalues.setAdapter(createAdapter());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Must be called before onCreateView for the walk label to appear; showCarInfo reads the value
     * again later.
     */
    public void setWalkingRoute(WalkingResultObject.Route walkingRoute) {
        this.walkingRoute = walkingRoute;
    }

    /**
     * Both values are read in onCreateView, so call this before the view is created; a callback
     * that is not a MapManager means the rent button is never taken over.
     */
    public void setParkData(OpenParkBean.DataBean data, BusinessCallback callback) {
        this.openParkData = data;
        this.callback = callback;
    }

    /**
     * The fee row opens FeeInfoActivity from the host activity.
     */
    @OnClick(R.id.rl_act_view)
    public void onClickFee() {
        FeeInfoActivity.launch(getActivity());
    }


}
