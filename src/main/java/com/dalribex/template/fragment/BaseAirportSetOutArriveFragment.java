/*
 * Base layout and behaviour for the airport departure and arrival booking tabs. setParkData must
 * be called before the view is created. onCreateView then binds the views, takes over the host's
 * rent button when the callback is a MapManager, sets the departure or arrival radio from the park
 * type, and calls initParkInfo and setupGallery in that order. Subclasses supply the car adapter,
 * order submission and date pickers, while showParkInfo fills the shared price, battery, colour,
 * event and distance fields for a chosen car. Radio changes ask the map host to show the closest
 * airport park or the nearest park.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.zalleria.library.view.ClearableEditText;
import com.zalleria.library.view.gallery.GalleryFlow;
import com.zalleria.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.math.BigDecimal;

/**
 * Subclasses implement submitOrder, createAdapter, initParkInfo, isServiceAvailable and both
 * picker methods; the GalleryFlow reports selections through this class's listener.
 */
public abstract class BaseAirportSetOutArriveFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.clear_edit_text)
    ClearableEditText clearEditText;
    @BindView(R.id.tv_price)
    TextView tvPrice; // 每分钟的价格
    @BindView(R.id.tv_gongli_price)
    TextView tvGongliPrice; // 每公里的钱数
    @BindView(R.id.tv_battery_life)
    TextView tvBatteryLife; // 满电电量
    @BindView(R.id.tv_mianpei_price)
    TextView tvMianpeiPrice; // 免赔费用
    @BindView(R.id.tv_color_rental)
    TextView tvColorRental; // 车辆颜色
    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName; // 企业用户
    @BindView(R.id.tv_car_name)
    TextView tvCarName; // 车型名称
    @BindView(R.id.recy_setout_arrive)
    GalleryFlow recySetoutArrive; // 车型列表
    @BindView(R.id.tv_insurance)
    TextView tvInsurance; // 司乘险
    @BindView(R.id.tv_adress_park)
    TextView tvAdressPark; // 地址
    @BindView(R.id.tv_car_insurance)
    TextView tvCarInsurance; // 保险
    @BindView(R.id.rl_use_car_time)
    RelativeLayout rlUseCarTime; // 用车时间
    @BindView(R.id.tv_user_car_date)
    TextView tvUserCarDate;
    @BindView(R.id.rl_use_air_time)
    RelativeLayout rlUseAirTime; // 航班时间
    @BindView(R.id.rl_use_car_durance)
    RelativeLayout rlUseCarDurance;
    @BindView(R.id.tv_hangban_date)
    TextView tvHangbanDate;
    @BindView(R.id.rl_act_view)
    RelativeLayout rlActView;
    @BindView(R.id.tv_act)
    TextView tvAct;
    @BindView(R.id.tv_distance_how)
    TextView tvDistanceHow; // 距离
    @BindView(R.id.tv_distance_walk)
    TextView tvDistanceWalk; // 步行多少分钟
    @BindView(R.id.tv_send_car_service_week)
    TextView tvSendCarServiceWeek; // 服务时间
    @BindView(R.id.switch_car_insurance)
    SwitchCompat switchCarInsurance; // 司乘险
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany; // 企业
    @BindView(R.id.switch_company)
    SwitchCompat switchCompany; // 是否是企业
    @BindView(R.id.view_line_company)
    View viewLineCompany; // 企业分割线
    @BindView(R.id.switch_send_car_service)
    SwitchCompat switchSendCarService; // 送车服务
    @BindView(R.id.tv_car_info)
    TextView tvCarInfo;
    @BindView(R.id.rbtn_arrive_air)
    RadioButton rbtnArriveAir; // 到达该机场
    @BindView(R.id.rbtn_go_air)
    RadioButton rbtnGoAir; // 从该机场出发
    @BindView(R.id.rg_air)
    RadioGroup rgAir; // 切换到达出发
    /**
     * Park for this tab, set through setParkData; when it is null, onCreateView skips the radio,
     * gallery and send-car setup.
     */
    public OpenParkBean.DataBean parkData;
    /**
     * Read by the first send-car listener in onCreateView and by subclasses; nothing in this class
     * assigns it.
     */
    public boolean serviceAvailable; // 服务范围是否可用
    /**
     * Callback from setParkData. Only a MapManager instance enables the rent-button hookup and the
     * radio switching.
     */
    private BusinessCallback listener;
    /**
     * Walking route from setRoute. When present, it feeds the walking time in onCreateView and the
     * distance text in showParkInfo.
     */
    private WalkingResultObject.Route route;
    @BindView(R.id.airport_num)
    TextView airportNum;

    private View rootView; // 布局文件

    /**
     * Host taken from listener; it stays null when listener is absent or is not a MapManager.
     */
    private MapManager carHost;

    private String distanceText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base_airport_setout_arr_tab, null);
        ButterKnife.bind(this, rootView);
        if (listener != null) {
            if (listener instanceof MapManager) {
                carHost = (MapManager) listener;
                // The rent button belongs to the host's home fragment and is shared between tabs,
                // so this tab points it at its own submitOrder.
                carHost.getHomeFragment().btnRentalCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitOrder();
                    }
                });
                hidePreMoneyButton();
            }
        }
        if (parkData != null) {
            String type = parkData.getType(); // 0出发， 1到达
            // A type of "1" checks arrival; "0", any other value or an empty type checks
            // departure.
            if (isNotEmpty(type)) {
                if (type.equals("1")) {
                    rbtnGoAir.setChecked(false);
                    rbtnArriveAir.setChecked(true);
                } else {
                    rbtnGoAir.setChecked(true);
                    rbtnArriveAir.setChecked(false);
                }
            } else {
                rbtnGoAir.setChecked(true);
                rbtnArriveAir.setChecked(false);
            }
            // The listener is attached after the initial check state is set, so choosing the
            // default button does not ask the host to switch parks.
            rgAir.setOnCheckedChangeListener(this);
            // initParkInfo must come before setupGallery, because subclasses build the adapter
            // from data loaded there.
            initParkInfo();
            setupGallery(); // 启动Gallery
            switchSendCarService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This listener forces the switch off and warns whenever service is
                    // unavailable, whether the switch was turned on or off.
                    if (!serviceAvailable) {
                        switchSendCarService.setChecked(false);
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                        confirmDialog.setMessage("您所在的位置已经超出送车服务范围");
                        confirmDialog.setConfirmText("好");
                        confirmDialog.setConfirmButton(null, 0, new ConfirmDialog.ButtonListener() {
                            @Override
                            public void onClick() {

                            }
                        });
                        confirmDialog.show();
                    }
                }
            });
        }
        if (route != null) {
            tvDistanceWalk.setText("步行" + JudgeDate.getDuration(route.duration));
        }
        // A CompoundButton holds one checked-change listener, so this call replaces the one set
        // above; after it, only turning the switch on can trigger the warning.
        setupSendCarSwitch();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab shown again takes the shared rent button back from the other tab.
        if (!hidden && carHost != null) {
            carHost.getHomeFragment().btnRentalCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitOrder();
                }
            });
        }
    }

    /**
     * Needs carHost, and is only called after carHost has been assigned.
     */
    public void hidePreMoneyButton() {
        carHost.getHomeFragment().btnPreMoney.setVisibility(View.GONE);
    }

    public abstract void submitOrder();

    /**
     * Fills the shared fields for one car. A blank minute price, km price or colour leaves the
     * previous car's text in place, while a blank battery life falls back to "无".
     */
    public void showParkInfo(OpenParkBean.DataBean.ListBean listBean) {
        String minutePrice = listBean.getMinutePrice();
        String kmsPrice = listBean.getKmsPrice();
        if (isNotEmpty(minutePrice)) {
            tvPrice.setText(minutePrice);
        }
        if (isNotEmpty(kmsPrice)) {
            tvGongliPrice.setText(kmsPrice);
        }
        String batteryLife = listBean.getBatteryLife();
        if (isNotEmpty(batteryLife)) {
            tvBatteryLife.setText(batteryLife + "公里");
        } else {
            tvBatteryLife.setText("无");
        }
        String color = listBean.getCategoryColor();
        if (isNotEmpty(color)) {
            tvColorRental.setText(color);
        }
        String isEvent = listBean.getIsOpenEvent(); // 是否有活动
        String eventName = listBean.getEventName();
        // "1" colours both prices with the main colour and shows the event name. Any other
        // non-empty value resets both to black and hides the event. An empty flag leaves the
        // previous car's colours and visibility unchanged.
        if (isNotEmpty(isEvent)) {
            if (isEvent.equals("1")) {
                tvPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                tvGongliPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                if (isNotEmpty(eventName)) {
                    tvAct.setText(eventName);
                }
                tvAct.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvGongliPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvAct.setVisibility(View.GONE);
            }
        }

        // Below 1000 the raw double is shown with an "m" suffix, e.g. 850 gives "距850.0m".
        // Otherwise the value is divided by 1000 and rounded half-up to one decimal, so 1530 gives
        // 1.5 公里 and 1550 gives 1.6 公里.
        if (route != null) {
            double distance = route.distance;
            try {
                if (distance < 1000) {
                    tvDistanceHow.setText("距" + distance + "m");
                } else {
                    double d = distance;
                    d = d / 1000;
                    distanceText = String.valueOf(BigDecimal.valueOf(d).setScale(1, BigDecimal.ROUND_HALF_UP));
                    tvDistanceHow.setText("距" + distanceText + "公里");
                }
            } catch (Exception e) {
                distanceText = "无";
                tvDistanceHow.setText(distanceText);
            }
        }
    }

    public abstract boolean isServiceAvailable();

    /**
     * Reacts only to the switch being turned on. When isServiceAvailable is false, it flips the
     * switch back off and shows the out-of-range dialog. Flipping it off re-enters this listener
     * with isChecked false, which stops there.
     */
    private void setupSendCarSwitch() {

        switchSendCarService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked && !isServiceAvailable()) {
                    switchSendCarService.setChecked(false);
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setMessage("您所在的位置已经超出送车服务范围");
                    confirmDialog.setConfirmText("好");
                    confirmDialog.setConfirmButton(null, 0, new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                    confirmDialog.show();

                }

            }
        });
    }

    private void setupGallery() {
        // isAdded keeps the gallery from being built while the fragment is not attached.
        if (isAdded()) {
            recySetoutArrive.setSpacing(20); // 间距
            recySetoutArrive.setCallbackDuringFling(false); // 快速滑动时不回调选中
            recySetoutArrive.setOnItemSelectedListener(this); // 监听
            // createAdapter can return null when the park has no cars.
            recySetoutArrive.setAdapter(createAdapter());
        }
    }

    protected abstract ImageGalleryAdapter createAdapter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.rl_use_car_time, R.id.rl_use_air_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_use_car_time:
                showCarTimePicker();
                break;
            case R.id.rl_use_air_time:
                showFlightDatePicker();
                break;
        }
    }

    public abstract void showFlightDatePicker();

    public abstract void initParkInfo();

    public abstract void showCarTimePicker();

    /**
     * Call this before onCreateView for the walking time to appear there; a later call only
     * affects later showParkInfo calls.
     */
    public void setRoute(WalkingResultObject.Route route) {
        this.route = route;
    }

    /**
     * Must be called before the view is created, since onCreateView reads both values.
     */
    public void setParkData(OpenParkBean.DataBean parkData, BusinessCallback listener) {
        this.parkData = parkData;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtn_go_air:
                carHost.showClosestAirPark();
                break;
            case R.id.rbtn_arrive_air:
                carHost.showNearestPark();
                break;
        }
    }

    @OnClick(R.id.airport_num)
    public void onClickFee(){
        FeeInfoActivity.launch(getActivity());
    }
}
