/*
 * Shows details for the rentable car picked in a horizontal gallery and submits a rental order for
 * it. The host passes the car list in through updateCarList. Each gallery selection runs
 * onItemSelected, which records the vehicle id and selected car, asks the MapManager host to draw
 * a route, and fills the panel through showCarDetails, including an asynchronous reverse geocode
 * of the car's coordinates. showCarDetails also rebuilds the insurance ids and the service rows
 * whose switches fill selectedServiceIds. submitOrder sends those ids with the vehicle id through
 * CreateNewOrderTwoModel, and the answer comes back in loadNetData, which opens the order or a
 * recharge, verification or deposit dialog. setCallback must run before onCreateView, because the
 * home fragment's buttons are wired there only when the callback is a MapManager.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.adapter.CarCategoryAdapter;
import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.bean.CreateNewOrderTwoBean;
import com.dalribex.template.bean.GetCanCarListBean;
import com.dalribex.template.callback.BusinessCallback;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.map.MapManager;
import com.dalribex.template.map.RefreshEvent;
import com.dalribex.template.model.CreateNewOrderTwoModel;
import com.dalribex.template.ui.activity.EvAccountActivity;
import com.dalribex.template.ui.activity.MemberPayActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.ui.activity.PreFeeActivity;
import com.dalribex.template.ui.activity.UserInfoTokenActivity;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.util.ListViewHelper;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.widget.EVListView;
import com.dalribex.template.widget.TipDialog;
import com.bumptech.glide.Glide;
import com.lixin.androidapp.R;
import com.zalleria.library.adapter.BaseListAdapter;
import com.zalleria.library.holder.ViewHolder;
import com.zalleria.library.dialog.ConfirmDialog;
import com.zalleria.library.fragment.BaseFragment;
import com.zalleria.library.view.gallery.GalleryFlow;
import com.zalleria.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import commonlibrary.net.NetDataListener;
import de.greenrobot.event.EventBus;
import commonlibrary.volley.RequestMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @description 租车车辆信息界面
 */

public class TimeHomeRentalDialogFragment extends BaseFragment
        implements AdapterView.OnItemSelectedListener, NetDataListener{

    /**
     * Divider that setEnterpriseVisible shows and hides together with rlQy.
     */
    @BindView(R.id.qy_line)
    View qyLine;
    /**
     * Title paired with tvBatteryLife; showCarDetails switches it between remaining range and
     * battery level.
     */
    @BindView(R.id.tv_residue_title)
    TextView residueTitleView;
    /**
     * Gallery of cars. This fragment is its item-selected listener, so each settled selection
     * drives the detail panel and route drawing.
     */
    @BindView(R.id.gallery_time)
    GalleryFlow galleryTime;
    //车辆位置
    @BindView(R.id.iv_car_position)
    ImageView carView;
    //活动标签
    @BindView(R.id.rl_act_view)
    RelativeLayout rlActView;
    @BindView(R.id.view_act)
    View viewAct;
    /**
     * Promotion tag. showCarDetails makes it visible only when the car's isOpenEvent is "1".
     */
    @BindView(R.id.tv_act)
    TextView tvAct;
    //选中车信息
    @BindView(R.id.tv_car_model)
    TextView tvCarModel;
    @BindView(R.id.tv_battery_life)
    TextView tvBatteryLife;
    @BindView(R.id.tv_car_color_rental)
    TextView tvCarColorRental;
    /**
     * Enterprise row. It is visible only when the session's enterprise flag is "1"; otherwise it
     * is hidden.
     */
    @BindView(R.id.rl_qy)
    RelativeLayout rlQy;
    //是否企业切换
    @BindView(R.id.switch_enterprise_account)
    SwitchCompat switchEnterpriseAccount;
    @BindView(R.id.tv_enterprise_account)
    TextView tvEnterpriseAccount;
    //车险
    @BindView(R.id.lv_insurance)
    EVListView insuranceView;
    @BindView(R.id.line_insurance)
    View insureLine;
    //可选服务
    @BindView(R.id.lv_service)
    EVListView serviceView;
    /**
     * Delivery switch. Its listener in onCreateView will not let it stay on while inServiceArea is
     * false.
     */
    @BindView(R.id.switch_service)
    SwitchCompat switchService;
    @BindView(R.id.line_service)
    View serviceLine;
    /**
     * Per-minute price prefixed with ¥. tvGongliPrice below shows the kilometre price as text,
     * without a prefix.
     */
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_gongli_price)
    TextView tvGongliPrice;
    /**
     * Set to the reverse-geocoded address of the selected car. It is emptied when coordinates are
     * missing or unparsable, or when the lookup fails.
     */
    @BindView(R.id.tv_car_location)
    TextView tvCarLocation;
    /**
     * Walking time text. tvDistanceHow below holds the distance; both are set only by
     * updateDistance.
     */
    @BindView(R.id.tv_distance_walk)
    TextView tvDistanceWalk;
    @BindView(R.id.tv_distance_how)
    TextView tvDistanceHow;
    @BindView(R.id.rl_send_car)
    RelativeLayout rlSendCar;
    @BindView(R.id.tv_send_car_service)
    TextView tvSendCarService;
    @BindView(R.id.rl_send_car_line)
    View rlSendCarLine;
    /**
     * Handed to the callback in onCreateView through setScrollView.
     */
    @BindView(R.id.list_scrollView)
    ScrollView listScrollView;
    /**
     * Slide handle. It and ivSlideClose are shown opposite to each other by setSlideVisible.
     */
    @BindView(R.id.iv_slide_image)
    ImageView ivSlideImage;
    @BindView(R.id.iv_slide_close)
    ImageView ivSlideClose;

    /**
     * Both adapters are rebuilt on every showCarDetails call from the selected car's lists, so
     * they never outlive one car.
     */
    private BaseListAdapter<GetCanCarListBean.ServiceEnty> insuranceAdapter,serviceAdapter;
    /**
     * Index last applied by updateCarList. It is -1 until the first list arrives, and setupGallery
     * passes it to the gallery when the view is created.
     */
    private int selectedIndex = -1;
    /**
     * Comma-terminated ids of every insurance entry of the shown car, for example "a,b,".
     * showCarDetails clears and refills it, and submitOrder trims the last comma.
     */
    private StringBuffer insuranceIdBuffer = new StringBuffer();
    /**
     * List backing the gallery. Positions from onItemSelected and the index from updateCarList
     * index into it.
     */
    private List<GetCanCarListBean.DataBean.ListBean> carList;
    private CarCategoryAdapter timeAdapter;

    /**
     * Set only when the callback is a MapManager. It is used for the home buttons, route drawing
     * and closing the panel, and is checked for null before the latter two.
     */
    private MapManager host;
    /**
     * Car last selected. The geocode callbacks compare against it to drop stale answers, and the
     * prepay button passes it on.
     */
    private GetCanCarListBean.DataBean.ListBean selectedCar;
    private BusinessCallback callback;
    private View rootView;
    /**
     * Latest walking route from setWalkingRoute. updateDistance reads its duration and distance.
     */
    private WalkingResultObject.Route walkingRoute;
    private String distanceText;
    //服务保险id
    private List<String> selectedServiceIds = new ArrayList<>();
    /**
     * Read by the delivery switch listener. While it is false, turning the switch on is undone and
     * a notice is shown.
     */
    private boolean inServiceArea;
    private RefreshEvent refreshEvent;
    /**
     * vehicleId is set on each gallery selection and sent by submitOrder. enterpriseFlag is
     * re-read from UserSession on each detail refresh.
     */
    private String vehicleId,enterpriseFlag,driverInsurancePrice;
    private String isOpenEvent;


    /**
     * 初始化租赁按钮事件
     */
    public void bindRentalButton() {
        // Reaches into the host's home fragment, so host must already be set; onCreateView calls
        // this only after assigning it.
        host.getHomeFragment().btnRentalCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An order is submitted only when AppUtils.isDuplicateClick, keyed on this
                // button's view id, returns false.
                if (!AppUtils.isDuplicateClick(host.getHomeFragment().btnRentalCar.getId()))
                    submitOrder();
            }
        });
    }

    /**
     * 初始化预付费按钮事件
     */
    public void bindPreMoneyButton() {
        // The prepay button is hidden here but still gets a listener, so it works whenever
        // something makes it visible again.
        host.getHomeFragment().btnPreMoney.setVisibility(View.GONE);
        host.getHomeFragment().btnPreMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a gallery selection or updateCarList has set selectedCar.
                if (selectedCar != null) {
                    PreFeeActivity.start(getActivity(), selectedCar);
                }
            }
        });
    }

    private void setupGallery() {
        // Bound views are touched only while the fragment is attached.
        if (isAdded()) {
            galleryTime.setSpacing(20);
            // With callbacks off during a fling, the gallery reports a selection once it settles
            // rather than for each car passed, so the detail refresh and route drawing run once
            // per stop.
            galleryTime.setCallbackDuringFling(false);
            galleryTime.setOnItemSelectedListener(this);
            // getGalleryAdapter returns null when no list has arrived yet. In that case
            // updateCarList sets the adapter later.
            galleryTime.setAdapter(getGalleryAdapter());
            galleryTime.setSelection(selectedIndex);
        }
    }

    /**
     * Built lazily once carList exists and returns null before that; later list changes go through
     * setItems in updateCarList.
     */
    private ImageGalleryAdapter getGalleryAdapter() {
        if (timeAdapter == null && carList != null) {
            timeAdapter = new CarCategoryAdapter(getActivity(), carList);
        }
        return timeAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent container; the result is kept in rootView and returned below.
        rootView = inflater.inflate(R.layout.layout_car_info,null);
        // Every @BindView field is null until this bind. That is why setters called from outside,
        // such as updateDistance and setSlideVisible, check views for null.
        ButterKnife.bind(this, rootView);
        // callback must be set through setCallback before this runs. Otherwise the buttons stay
        // unwired, host stays null and the scroll view is not shared.
        if (callback != null) {
            if(callback instanceof MapManager){
                host = (MapManager) this.callback;
                bindRentalButton();
                bindPreMoneyButton();
            }
            callback.setScrollView(listScrollView);
        }
        //监听送车服务的开关
        switchService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning it on while outside the delivery area turns the switch back off and
                // shows a notice; the turning off comes back here unchecked and does nothing.
                if (isChecked && !inServiceArea) {
                    //取消开关
                    switchService.setChecked(false);
                    // The notice only needs acknowledging; its confirm listener does nothing more.
                    ConfirmDialog hintFragment = new ConfirmDialog(getActivity());
                    hintFragment.setMessage("您所在的位置已经超出送车服务范围");
                    hintFragment.setConfirmText("好");
                    hintFragment.setConfirmButton(null, 0, new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                    hintFragment.show();
                }
            }
        });
        // Applies a list and index that arrived through updateCarList before the view existed.
        setupGallery();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts a new RefreshEvent(true) to the default EventBus subscribers and keeps
        // the instance in refreshEvent.
        refreshEvent = new RefreshEvent(true);
        EventBus.getDefault().post(refreshEvent);
    }

    //设置车险信息
    private void setupInsuranceList(List<GetCanCarListBean.ServiceEnty> insuranceList) {
        // Each row shows name, price and the per-24-hour unit. Rows have no switch, so every entry
        // is sent with the order through insuranceIdBuffer rather than by user choice.
        insuranceAdapter = new BaseListAdapter<GetCanCarListBean.ServiceEnty>(getActivity(), insuranceList, R.layout.item_insurance) {
            @Override
            public void bindItem(ViewHolder holder,
                          GetCanCarListBean.ServiceEnty item) {
                TextView tvCarInsurance = (TextView) holder.getView(R.id.tv_car_insurance);
                if (item != null) {
                    tvCarInsurance.setText(item.getInsuranceName() +
                            " ￥" + item.getInsuranceMoney() + "/单（24小时）");
                }
            }
        };
        // The list sits inside listScrollView, so its height is then set from its rows to show
        // every entry.
        insuranceView.setAdapter(insuranceAdapter);
        //动态设置listview的高度
        new ListViewHelper().setListViewHeightBasedOnChildren(insuranceView);
    }

    //设置可选服务
    private void setupServiceList(List<GetCanCarListBean.ServiceEnty> serviceList) {
        // Each row has a switch whose listener adds or removes that row's id in
        // selectedServiceIds; unlike the insurance list, no height is recalculated.
        serviceAdapter = new BaseListAdapter<GetCanCarListBean.ServiceEnty>(getActivity(), serviceList, R.layout.item_service) {
            @Override
            public void bindItem(ViewHolder holder, final GetCanCarListBean.ServiceEnty item) {
                TextView tvService = (TextView) holder.getView(R.id.tv_driverInsurance);
                final SwitchCompat switchCompat = (SwitchCompat) holder.getView(R.id.switch_driverInsurance);
                if (item != null) {
                    tvService.setText(item.getInsuranceName() +
                            " ￥" + item.getInsuranceMoney() + "/单（24小时）");
                    switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            String insuranceId = item.getId();
                            if (isChecked) {
                                // The contains check keeps duplicates out, so turning a switch on
                                // twice still stores one id. Turning off an id that is absent
                                // changes nothing.
                                if (!selectedServiceIds.contains(insuranceId)) {
                                    selectedServiceIds.add(insuranceId);
                                }
                            } else {
                                if (selectedServiceIds.contains(insuranceId)) {
                                    selectedServiceIds.remove(insuranceId);
                                }
                            }
                        }
                    });
                }
            }
        };
        serviceView.setAdapter(serviceAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 展示车详细
     */
    private void showCarDetails(GetCanCarListBean.DataBean.ListBean item) {
        if (item != null) {
            // Both id holders are reset first, so switches and insurance ids of a previously shown
            // car never reach the next order.
            selectedServiceIds.clear();
            insuranceIdBuffer.delete(0, insuranceIdBuffer.length());
            //车型号
            String categoryName = item.getCategoryName();
            //车牌号
            String carNum = item.getCarNum();
            //可续航
            String carLife = item.getCarLife();
            //电量
            String dianliang = item.getDianliang();
            //车颜色
            String carColor = item.getCarColor();
            //每分钟的价格
            String minutePrice = item.getMinutePrice();
            //公里价格
            String kmsPrice = item.getKmsPrice();
            // An empty price leaves the previous car's text in place rather than clearing it.
            if(isNotEmpty(minutePrice) && tvPrice != null){
                tvPrice.setText("¥" + minutePrice);
            }
            if(isNotEmpty(kmsPrice)){
                tvGongliPrice.setText(kmsPrice);
            }
            isOpenEvent = item.getIsOpenEvent();
            // When isOpenEvent is empty neither branch runs, so text colours and the tag keep the
            // previous car's state.
            if(isNotEmpty(isOpenEvent)){
                if(isOpenEvent.equals("1")){
                    tvPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                    tvGongliPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                    tvAct.setText("限时特惠");
                    tvAct.setVisibility(View.VISIBLE);
                }else{
                    tvPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                    tvGongliPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                    tvAct.setVisibility(View.GONE);
                }
            }
            enterpriseFlag = UserSession.getEnterpriseFlag();
            String enterInfo = UserSession.getEnterpriseName();
            driverInsurancePrice = item.getDriverInsurancePrice();
            String latitude = item.getLatitude();
            String longitude = item.getLongitude();
            if(tvCarLocation != null){
                if(isNotEmpty(latitude) && isNotEmpty(longitude)){
                    try {
                        // Float.valueOf throws on non-numeric text, and the catch below then
                        // empties the location.
                        float latValue = Float.valueOf(latitude);
                        float lngValue = Float.valueOf(longitude);
                        Geo2AddressParam param = new Geo2AddressParam().location(new Location().lat(latValue).lng(lngValue));
                        TencentSearch tencentSearch = new TencentSearch(getActivity());
                        // Lookups are asynchronous; an answer for a car no longer selected is
                        // dropped.
                        tencentSearch.geo2address(param, new HttpResponseListener() {
                            @Override
                            public void onSuccess(int i, Header[] headers, BaseObject baseObject) {
                                if (item != selectedCar) {
                                    return;
                                }
                                Geo2AddressResultObject geo2AddressResultObject = (Geo2AddressResultObject) baseObject;
                                // A missing result empties the field instead of leaving the
                                // previous car's address.
                                if (geo2AddressResultObject != null && geo2AddressResultObject.result != null) {
                                    tvCarLocation.setText(geo2AddressResultObject.result.address);
                                } else {
                                    tvCarLocation
                                            .setText("");
                                }
                            }
                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                if (item != selectedCar) {
                                    return;
                                }
                                tvCarLocation.setText("");
                            }
                        });
                    }catch(Exception e){
                        tvCarLocation.setText("");
                        e.printStackTrace();
                    }
                }else{
                    tvCarLocation.setText("");
                }
            }
            //判断车型是否存在
            if (isNotEmpty(categoryName)) {
                //判断车牌号是否存在
                if (isNotEmpty(carNum)) {
                    // For example, a category with a plate shows "category/plate", a category
                    // without a plate shows the category alone, and a missing category shows 无.
                    tvCarModel.setText(categoryName + "/" + carNum);
                } else {
                    tvCarModel.setText(categoryName);
                }
            } else {
                tvCarModel.setText("无");
            }
            //续航为空或为"0"时显示电量
            if (isNotEmpty(carLife) && !TextUtils.equals("0", carLife)) {
                // For example, carLife "120" shows 当前可续航 and "120公里". Otherwise the battery level
                // is shown as given, or 无 when that is empty too.
                residueTitleView.setText("当前可续航");
                tvBatteryLife.setText(carLife + "公里");
            } else  if (isNotEmpty(dianliang)) {
                residueTitleView.setText("当前电量");
                tvBatteryLife.setText(dianliang);
            }else{
                residueTitleView.setText("当前电量");
                tvBatteryLife.setText("无");
            }
            if (isNotEmpty(carColor)) {
                try {
                    tvCarColorRental.setText(carColor);
                } catch (Exception e) {
                }
            } else {
                tvCarColorRental.setText("无");
            }
            //设置是否显示企业账户
            if(isNotEmpty(enterpriseFlag)){
                // Only the flag "1" shows the enterprise row; the name is appended when present,
                // so a missing name leaves "企业用户 ".
                if(enterpriseFlag.equals("1")){
                    //设置企业账户是否显示
                    tvEnterpriseAccount.setText("企业用户 " + (isNotEmpty(enterInfo) ? enterInfo : ""));
                    setEnterpriseVisible(true);
                }else{
                    setEnterpriseVisible(false);
                }
            }else{
                setEnterpriseVisible(false);
            }
            //车险列表
            List<GetCanCarListBean.ServiceEnty> insuranceList = item.getInsuranceList();
            if (insuranceList != null && insuranceList.size() > 0) {
                insureLine.setVisibility(View.VISIBLE);
                setupInsuranceList(insuranceList);
                // Every entry id is appended with a trailing comma, so two entries give "a,b,";
                // submitOrder removes the last comma before sending.
                for (GetCanCarListBean.ServiceEnty entry : insuranceList) {
                    insuranceIdBuffer.append(entry.getId()).append(",");
                }
            } else {
                insureLine.setVisibility(View.GONE);
                // An adapter is still set here so the previous car's insurance rows are replaced.
                setupInsuranceList(insuranceList);
            }
            //可选服务
            List<GetCanCarListBean.ServiceEnty> serviceList = item.getServiceList();
            if (serviceList != null && serviceList.size() > 0) {
                serviceLine.setVisibility(View.VISIBLE);
            } else {
                serviceLine.setVisibility(View.GONE);
            }
            // Set regardless of size so the previous car's service rows and switches are replaced
            // along with the cleared ids.
            setupServiceList(serviceList);
            //加载图片信息
            Glide.with(this)
                    .load("http://img.example"+item.getVehiclePositionImgUrl())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(carView);

        }
    }

    //显示行走的距离
    private void updateDistance() {
        // Nothing is shown while the views are unbound, but the route stays stored in
        // walkingRoute.
        if (tvDistanceHow != null && tvDistanceWalk != null) {
            if (walkingRoute != null) {
                tvDistanceWalk.setText("步行" + JudgeDate.getDuration
                        (walkingRoute.duration));
                // distance is in metres. 850 shows "距850.0m" because the double is appended as is,
                // while 1530 becomes 1.53 and rounds HALF_UP to one decimal as "距1.5公里".
                double distance = walkingRoute.distance;
                try {
                    if (distance < 1000) {
                        tvDistanceHow.setText("距" + distance + "m");
                    } else {
                        double mil = distance / 1000;
                        distanceText = String.valueOf(new BigDecimal
                                (mil).setScale(1,
                                BigDecimal.ROUND_HALF_UP));
                        tvDistanceHow.setText("距" + distanceText + "公里");
                    }
                } catch (Exception e) {
                    // On any failure in formatting, the distance text falls back to 无.
                    distanceText = "无";
                    tvDistanceHow.setText(distanceText);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //设置企业账户是否显示
    protected void setEnterpriseVisible(boolean isEnterpriseAccount) {
        // The row and its divider always change together.
        if (isEnterpriseAccount) {
            rlQy.setVisibility(View.VISIBLE);
            qyLine.setVisibility(View.VISIBLE);
        }else{
            rlQy.setVisibility(View.GONE);
            qyLine.setVisibility(View.GONE);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Joins the toggled service ids with commas; for example ["s1","s2"] becomes "s1,s2," and
        // is trimmed to "s1,s2" below.
        StringBuffer sbServiceIds = new StringBuffer();
        for(String ids:selectedServiceIds){
            sbServiceIds.append(ids).append(",");
        }
        String insureIds = "";
        String serviceIds = "";
        try {
            // The length checks keep substring from running on an empty buffer, so with no
            // insurance or no services the id strings stay empty.
            if(insuranceIdBuffer.length() > 0){
                insureIds = insuranceIdBuffer.substring(0, insuranceIdBuffer.length() - 1);
            }
            if(sbServiceIds.length() > 0){
                serviceIds = sbServiceIds.substring(0, sbServiceIds.length() - 1);
            }
        } catch (Exception e) {
            insureIds = "";
        }
        RequestMap paramsMap = new RequestMap();
        // The network dialog is attached to the hosting activity.
        paramsMap.setShowNetDialog(getActivity());
        paramsMap.put("customerId", UserSession.getCustomerId());
        paramsMap.put("vehicleId", vehicleId);
        // The token is computed by Md5Util.signRequest from the endpoint path and the map as
        // filled so far, which holds customerId and vehicleId. The entries put after this line are
        // not part of that input.
        paramsMap.put("token", Md5Util.signRequest("/order/submitNewOrder", paramsMap));
        // The enterprise switch state is sent as "1" or "0" on every order, even when the
        // enterprise row is hidden.
        if(switchEnterpriseAccount.isChecked()){
            paramsMap.put("isEnterprise","1");
        }else{
            paramsMap.put("isEnterprise","0");
        }
        paramsMap.put("compulsoryInsuranceIds",insureIds);
        paramsMap.put("serviceInsuranceIds",serviceIds);
        // Request code 3 is the case loadNetData handles, and this fragment receives the result as
        // the NetDataListener.
        new CreateNewOrderTwoModel(this,paramsMap,3);
    }


    @Override
    public void loadNetData(Object data, int requestCode) {
        // Only request code 3 from submitOrder is handled; any other code falls through with no
        // effect.
        switch (requestCode){
            case 3:
                CreateNewOrderTwoBean createNewOrderTwoBean = (CreateNewOrderTwoBean) data;
                // On this code the order detail screen opens only when a non-empty order id came
                // back. The following codes open recharge, verification or deposit dialogs, and
                // any other code does nothing.
                if ("10000".equals(createNewOrderTwoBean.getCode())){
                    //下单成功
                    CreateNewOrderTwoBean.DataEntity dataEntity = createNewOrderTwoBean.getData();
                    if(dataEntity != null){
                        String orderId = dataEntity.getOrderId();
                        if (isNotEmpty(orderId)) {
                            OrderLineDetailActivity.start(getActivity(), orderId);
                        }
                    }
                } else if (TextUtils.equals("10005", createNewOrderTwoBean.getCode())) {
                    //充值
                    showRechargeDialog(createNewOrderTwoBean.getMessage());
                } else if (TextUtils.equals("10007", createNewOrderTwoBean.getCode())) {
                    //去认证
                    showAuthDialog(createNewOrderTwoBean.getMessage());
                } else if (TextUtils.equals("10008", createNewOrderTwoBean.getCode())) {
                    // This dialog builds its text from the app name instead of using the server's
                    // message.
                    showDepositDialog("您还没缴纳" + this.getResources().getString(R.string.app_name) + "押金，只需要缴纳￥299元押金就可以使用我们的服务啦！");
                }
                break;
        }
    }

    /**
     * 显示充值对话框
     */
    private void showRechargeDialog(String message) {
        // Confirming runs the image action listener, which opens EvAccountActivity through
        // gotoActivity. Only the cancel text is set, with no listener of its own.
        TipDialog dialog = new TipDialog(getActivity());
        dialog.setIcon(false, true, R.drawable.ic_return_area_tip);
        dialog.setConfirmTextColor(getResources().getColor(R.color.main_color));
        dialog.setCancelTextColor(getResources().getColor(R.color.main_color));
        dialog.setConfirmText("去充值");
        dialog.setCancelText("知道了");
        dialog.setImageActionListener(new TipDialog.ImageActionListener() {
            @Override
            public void onAction() {
                gotoActivity(EvAccountActivity.class);
            }
        });
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * 显示认证对话框
     */
    private void showAuthDialog(String message) {
        // Same layout as the recharge dialog, but confirming opens UserInfoTokenActivity through
        // gotoActivity.
        TipDialog dialog = new TipDialog(getActivity());
        dialog.setIcon(false, true, R.drawable.ic_return_area_tip);
        dialog.setConfirmTextColor(getResources().getColor(R.color.main_color));
        dialog.setCancelTextColor(getResources().getColor(R.color.main_color));
        dialog.setConfirmText("去认证");
        dialog.setCancelText("知道了");
        dialog.setImageActionListener(new TipDialog.ImageActionListener() {
            @Override
            public void onAction() {
                gotoActivity(UserInfoTokenActivity.class);
            }
        });
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * 显示押金对话框
     */
    private void showDepositDialog(String message) {
        // Uses a different icon from the other two dialogs; confirming opens MemberPayActivity
        // through gotoActivity.
        TipDialog dialog = new TipDialog(getActivity());
        dialog.setIcon(false, true, R.drawable.icon_user_token_tips);
        dialog.setConfirmTextColor(getResources().getColor(R.color.main_color));
        dialog.setCancelTextColor(getResources().getColor(R.color.main_color));
        dialog.setConfirmText("交押金");
        dialog.setCancelText("我再想想");
        dialog.setImageActionListener(new TipDialog.ImageActionListener() {
            @Override
            public void onAction() {
                gotoActivity(MemberPayActivity.class);
            }
        });
        dialog.setMessage(message);
        dialog.show();
    }


    /**
     * Acts only when no index has been applied yet or the index changed. A new list with the same
     * index is stored in carList but not given to the gallery. selectedCarIndex must lie within a
     * non-null list, since get throws otherwise.
     */
    public void updateCarList(List<GetCanCarListBean.DataBean.ListBean> carList, String goTime, int selectedCarIndex) {
        this.carList = carList;
        if (selectedIndex == -1 || selectedIndex != selectedCarIndex) {
            if (carList != null) {
                selectedCar = carList.get(selectedCarIndex);
            }
            selectedIndex = selectedCarIndex;
            // Before the view exists only the fields change, and setupGallery applies them in
            // onCreateView.
            if (galleryTime != null) {
                if(timeAdapter == null){
                    // The first list creates the adapter through getGalleryAdapter; later lists
                    // reuse it through setItems.
                    galleryTime.setAdapter(getGalleryAdapter());
                    galleryTime.setSelection(selectedCarIndex);
                }else{
                    timeAdapter.setItems(carList);
                    galleryTime.setSelection(selectedCarIndex);
                }
            }
        }
    }

    public void setWalkingRoute(WalkingResultObject.Route walkingRoute) {
        // The route is stored even when views are not bound yet.
        this.walkingRoute = walkingRoute;
        updateDistance();
    }

    public final void setCallback(BusinessCallback callback) {
        // The callback is stored here but only used when onCreateView runs, so this call must come
        // first.
        this.callback = callback;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (galleryTime != null) {
            // The gallery's selection is set to the reported position.
            galleryTime.setSelection(position);
        }
        if (carList != null && carList.size() > 0) {
            GetCanCarListBean.DataBean.ListBean listBean = carList.get(position);
            // vehicleId follows the position even before the null check below, and submitOrder
            // reads it.
            vehicleId = listBean.getId();
            if (listBean != null) {
                selectedCar = listBean;
                if (host != null) {
                    // The host draws a route to the chosen car; without a MapManager host this
                    // step is skipped.
                    host.drawRouteTo(listBean);
                }
                // Refreshes prices, location, battery, enterprise row and insurance and service
                // lists for this car.
                showCarDetails(listBean);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    @OnClick(R.id.iv_slide_close)
    public void onClick() {
        if(host != null){
            // Closes the panel through the host. This does nothing when the callback is not a
            // MapManager.
            host.togglePanel(false);
        }
    }

    public void setSlideVisible(boolean isHalf){
        if(ivSlideImage != null || ivSlideClose != null){
            // When true, the slide handle shows and close hides. When false, the handle becomes
            // INVISIBLE, keeping its space, and close shows.
            if(isHalf){
                ivSlideImage.setVisibility(View.VISIBLE);
                ivSlideClose.setVisibility(View.GONE);
            }else{
                ivSlideImage.setVisibility(View.INVISIBLE);
                ivSlideClose.setVisibility(View.VISIBLE);
            }
        }
    }

}
