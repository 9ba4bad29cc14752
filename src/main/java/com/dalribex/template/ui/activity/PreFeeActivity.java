/*
 * Estimates the rental fee for the car passed in the start intent. The car's position is the route
 * start, and the user adds pass points and an optional end address. Each change plans a
 * least-distance driving route with TencentSearch. Places are picked in CityCarParkActivity. The
 * public flags set before it opens tell the two onEventMainThread handlers whether a returned
 * place replaces a pass point, adds one or becomes the end address. When a route comes back,
 * routeListener turns the first route's length into kilometres, adds start and return times, signs
 * the request and shows the returned price in whole units.
 */
package com.dalribex.template.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.AddressBean;
import com.dalribex.template.bean.EsTimePriceBean;
import com.dalribex.template.bean.GetCanCarListBean;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.util.ToastUtil;
import com.dalribex.template.fragment.DateSelcetedDialogFragment;
import com.dalribex.template.model.EsTimePriceModel;
import com.dalribex.template.widget.AddAddressView;
import com.lixin.androidapp.R;
import com.zalleria.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

public class PreFeeActivity extends BaseActivity implements DateSelcetedDialogFragment.DateSelectedListener {

    @BindView(R.id.tv_title_address)
    TextView tvTitleAddress;
    @BindView(R.id.tv_fee_title)
    TextView tvFeeTitle;
    @BindView(R.id.tv_fee_time)
    TextView tvFeeTime;
    @BindView(R.id.tv_fee_time_sign)
    TextView tvFeeTimeSign;
    @BindView(R.id.tv_fee_kms)
    TextView tvFeeKms;
    @BindView(R.id.tv_fee_kms_sign)
    TextView tvFeeKmsSign;
    @BindView(R.id.rl_fee)
    RelativeLayout rlFee;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.addAddress)
    AddAddressView addAddress;
    @BindView(R.id.tv_fee_select_time)
    TextView tvFeeSelectTime;
    @BindView(R.id.rl_select_time)
    RelativeLayout rlSelectTime;
    @BindView(R.id.scroll_main)
    ScrollView scrollMain;

    /**
     * Car read from the "item" extra; its id is sent as goodsId in every estimate request.
     */
    private GetCanCarListBean.DataBean.ListBean carItem;

    /**
     * Route origin; stays null when the car has no latitude or longitude, and planRoute then sets
     * no origin.
     */
    private Location carLocation;
    private String goodsId;
    private String selectedTime;
    DateSelcetedDialogFragment dateDialog;
    /**
     * Epoch millis of a return time the user picked, or 0 when none is picked; routeListener sends
     * endDate only when this is non-zero.
     */
    private long endTimeMillis = 0;
    private TencentSearch tencentSearch;
    /**
     * Null until an end address is picked; while null, planRoute takes the last pass point as the
     * destination, and the fee shows ¥0 when there are no pass points.
     */
    private AddressBean endAddress;
    /**
     * Set just before CityCarParkActivity opens and read by the onEventMainThread handlers.
     * selectingPassPoint is checked first and cleared after each handler, while addingPassPoint
     * and selectingEndAddress stay as set until the next click changes them.
     */
    public boolean addingPassPoint;
    public boolean selectingPassPoint;
    /**
     * The pass point being replaced and its slot in the list, recorded when the user taps an
     * existing point.
     */
    public AddressBean editingAddress;
    public int editingIndex;
    public boolean selectingFlag;
    public boolean selectingEndAddress;

    /**
     * onCreate reads the car back from the same "item" key.
     */
    public static void start(Context context, GetCanCarListBean.DataBean.ListBean item) {
        Intent starter = new Intent(context, PreFeeActivity.class);
        starter.putExtra("item",item);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_fee);
        ButterKnife.bind(this);

        // Text values are shown as given, but the coordinates go through Float.valueOf, so a
        // non-numeric value throws NumberFormatException here.
        carItem = (GetCanCarListBean.DataBean.ListBean) getIntent().getExtras().getSerializable("item");
        if (carItem!=null){
            String carAddress = carItem.getCarAddress();
            String latitude = carItem.getLatitude();
            String longitude = carItem.getLongitude();
            String minute = carItem.getMinutePrice();
            String kms = carItem.getKmsPrice();
            goodsId = carItem.getId();
            if (isNotEmpty(minute)){
                tvFeeTime.setText(minute);
            }
            if (isNotEmpty(kms)){
                tvFeeKms.setText(kms);
            }
            if (isNotEmpty(latitude)&&isNotEmpty(longitude)){
                Float lat = Float.valueOf(latitude);
                Float lng = Float.valueOf(longitude);
                carLocation = new Location(lat, lng);
            }
            if (isNotEmpty(carAddress)){
                addAddress.setStartAdress(carAddress);
            }
        }
        // The default return time is one minute from now; it is only shown, as no time is chosen
        // yet, and each estimate shows it afresh.
        selectedTime = JudgeDate.getTimeStr(defaultEndTime());
        // defaultEndTime also writes endTimeMillis, so it is set back to 0 here; routeListener
        // reads 0 as "no return time picked".
        endTimeMillis = 0;
        showSelectedTime(selectedTime);
        // These only register listeners; no route is planned until a place comes back or the
        // pass-point list changes.
        bindAddPassPointClick();
        bindEndAddressClick();
        bindAddressSelection();
        // onItemRemoved re-plans only once an end address exists, otherwise it resets the total to
        // ¥0; onItemsChanged re-plans with the current pass points whether or not an end address
        // is set.
        addAddress.setOnRemoveItemListener(new AddAddressView.AddressRemoveListener() {
            @Override
            public void onItemRemoved() {
                if (endAddress!=null) {
                    List<AddressBean> adressOfPointPass = addAddress.getAdressOfPointPass();
                    planRoute(adressOfPointPass);
                }else {
                    tvTotalFee.setText("¥0");
                }
            }

            @Override
            public void onItemsChanged() {
                List<AddressBean> adressOfPointPass = addAddress.getAdressOfPointPass();
                planRoute(adressOfPointPass);
            }
        });
    }

    private void showSelectedTime(String time) {
        tvFeeSelectTime.setText(time);
    }

    /**
     * Tapping an existing pass point records which one is edited, so the next picked place
     * replaces it in the same slot rather than being appended.
     */
    private void bindAddressSelection() {
        addAddress.setSelectedUpdate(new AddAddressView.AddressSelectListener() {
            @Override
            public void onAddressSelected(int index, AddressBean addressData) {
                editingIndex = index;
                selectingPassPoint = true;
                editingAddress = addressData;
                CityCarParkActivity.start(PreFeeActivity.this, 0);
            }
        });
    }

    /**
     * addingPassPoint is cleared because the handlers test it before selectingEndAddress; left
     * set, the picked place would be appended as a pass point.
     */
    private void bindEndAddressClick() {
       addAddress.setOnEndAddressClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               addingPassPoint = false;
               selectingFlag = false;
               selectingEndAddress = true;
               CityCarParkActivity.start(PreFeeActivity.this,0);
           }
       });
    }

    /**
     * selectingEndAddress is cleared so that only one picking mode is left set.
     */
    private void bindAddPassPointClick() {
        addAddress.setOnAddPassPointClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addingPassPoint = true;
                selectingFlag = false;
                selectingEndAddress = false;
                CityCarParkActivity.start(PreFeeActivity.this,0);
            }
        });
    }

    /**
     * Returns null when either coordinate string is empty; a non-numeric string throws from
     * Float.valueOf.
     */
    public Location toLocation(AddressBean addressBean){
        String lng = addressBean.getLng();
        String lat = addressBean.getLat();
        Location location = null;
        if (isNotEmpty(lat)&&isNotEmpty(lng)){
            Float latF = Float.valueOf(lat);
            Float lngF = Float.valueOf(lng);
            location = new Location(latF,lngF);
        }
        return location;
    }

    //*****************************地点选择的回调********************************
    //*****************************地点选择的回调********************************

    public void onEventMainThread(SearchResultObject.SearchResultData result) {
        // A customer id of "-1" sends the user to LoginActivity and drops the picked place;
        // selectingPassPoint is still cleared at the end.
        if(UserSession.getCustomerId().equals("-1")){
            gotoActivity(LoginActivity.class);
        }else {

            List<AddressBean> adressOfPointPass = addAddress.getAdressOfPointPass();
            String address = result.address;
            // The edited point is labelled with the result's address, while an added pass point or
            // the end address takes the result's title.
            if (selectingPassPoint){
                AddressBean addressBean = new AddressBean();
                addressBean.setAdress(result.address);
                addressBean.setLat(String.valueOf(result.location.lat));
                addressBean.setLng(String.valueOf(result.location.lng));
                // Remove then insert at editingIndex keeps the slot: [A, B, C] editing B at 1
                // becomes [A, C], then [A, X, C]. Nothing is replaced if the list no longer holds
                // editingAddress by equals.
                if (adressOfPointPass.contains(editingAddress)){
                    adressOfPointPass.remove(editingAddress);
                    adressOfPointPass.add(editingIndex, addressBean);
                    addAddress.setPassPoints(adressOfPointPass);
                }
            }
            else if (addingPassPoint){
                AddressBean addressBean = new AddressBean();
                addressBean.setAdress(result.title);
                addressBean.setLat(String.valueOf(result.location.lat));
                addressBean.setLng(String.valueOf(result.location.lng));
                addAddress.addPassPoint(addressBean);
            }else if (selectingEndAddress){
                endAddress = new AddressBean();
                endAddress.setAdress(result.title);
                endAddress.setLat(String.valueOf(result.location.lat));
                endAddress.setLng(String.valueOf(result.location.lng));
                // The visible end label shows the result's address, while endAddress itself stores
                // the title.
                addAddress.setEndAdress(address);
            }
            //最多添加8个地址
            if (adressOfPointPass.size()>=8){
                addAddress.setVisibleAddIcon(false);
            }else {
                addAddress.setVisibleAddIcon(true);
            }
            // Re-plans after every pick, even when no branch matched or nothing was replaced.
            planRoute(adressOfPointPass);
        }
        selectingPassPoint = false;
    }
    /**
     * Same flow as the search-result handler, for a picked car park: its name labels the point,
     * and its latitude and longitude strings are copied unparsed, so a bad value only fails later
     * in planRoute.
     */
    public void onEventMainThread(OpenParkBean.DataBean bean) {
        if(UserSession.getCustomerId().equals("-1")){
            gotoActivity(LoginActivity.class);
        }else {
            List<AddressBean> adressOfPointPass = addAddress.getAdressOfPointPass();
            String address = bean.getParkName();
            if (selectingPassPoint){
                AddressBean addressBean = new AddressBean();
                addressBean.setAdress(bean.getParkName());
                addressBean.setLat(bean.getParkLatitude());
                addressBean.setLng(bean.getParkLongitude());
                if (adressOfPointPass.contains(editingAddress)){
                    adressOfPointPass.remove(editingAddress);
                    adressOfPointPass.add(editingIndex, addressBean);
                    addAddress.setPassPoints(adressOfPointPass);
                }
            }
            else if (addingPassPoint){
                AddressBean addressBean = new AddressBean();
                addressBean.setAdress(bean.getParkName());
                addressBean.setLat(bean.getParkLatitude());
                addressBean.setLng(bean.getParkLongitude());
                addAddress.addPassPoint(addressBean);
            }else if (selectingEndAddress){
                endAddress = new AddressBean();
                endAddress.setAdress(bean.getParkName());
                endAddress.setLat(bean.getParkLatitude());
                endAddress.setLng(bean.getParkLongitude());
                addAddress.setEndAdress(address);
            }
            //最多添加8个地址
            if (adressOfPointPass.size()>=8){
                addAddress.setVisibleAddIcon(false);
            }else {
                addAddress.setVisibleAddIcon(true);
            }
            planRoute(adressOfPointPass);
        }
        selectingPassPoint = false;
    }

    @OnClick(R.id.rl_select_time)
    public void onClick() {
        // The dialog is created once and reused; on reuse its arguments are replaced with type 10
        // and the current selectedTime, so it opens at the last shown time.
        if (dateDialog == null) {
            dateDialog = DateSelcetedDialogFragment.newInstance(10,selectedTime);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 10);
            bundle.putString("time", selectedTime);
            dateDialog.setArguments(bundle);
        }
        // The listener is set again before every show, covering both the new and the reused
        // dialog.
        dateDialog.setDateSelectedListener(this);
        dateDialog.showDialog(this, dateDialog);
    }

    @Override
    public void onDateSelected(String time, int type) {
        // Only type 10, the return time, is handled; any other type leaves everything unchanged
        // and the dialog open.
        switch (type) {
            case 10:
                String timeStr = JudgeDate.getTransTime(time, "yyyy-MM-dd HH:mm");
                // If the text cannot be converted, endTimeMillis keeps its old value, yet the
                // label and selectedTime still take the new text.
                if (isNotEmpty(timeStr)){
                    // A past time keeps the dialog open and the label, selectedTime and
                    // endTimeMillis unchanged. A valid time does not re-plan the route, and the new
                    // end date goes out with the next estimate.
                    if (Long.valueOf(timeStr)<System.currentTimeMillis()){
                        toast("还车时间需大于当前时间");
                        return;
                    }
                    this.endTimeMillis = Long.valueOf(timeStr);
                }
                selectedTime = time;
                tvFeeSelectTime.setText(selectedTime);
                dateDialog.dismiss();
                break;
        }
    }

    /**
     * A new TencentSearch is built on each call. Pass points whose latitude or longitude is empty
     * are skipped, and non-numeric ones throw from Float.valueOf.
     */
    public void planRoute(List<AddressBean> adressOfPointPass){
        final List<Location> waypoints = new ArrayList<>();
        tencentSearch = new TencentSearch(PreFeeActivity.this);
        DrivingParam drivingParam = new DrivingParam();
        if (carLocation!=null) {
            drivingParam.from(carLocation);
        }
        // With an end address, every pass point that has coordinates becomes a waypoint in list
        // order, and the end address is the destination.
        if (endAddress!=null){
            Location endLocation = toLocation(endAddress);
            if (endLocation!=null) {
                drivingParam.to(endLocation);
            }
            int totalSize = adressOfPointPass.size();
            if (totalSize>0){
                for (int i = 0; i < totalSize; i++){
                    AddressBean addressBean = adressOfPointPass.get(i);
                    String lat = addressBean.getLat();
                    String lng = addressBean.getLng();
                    if (isNotEmpty(lat)&&isNotEmpty(lng)){
                        Float latF = Float.valueOf(lat);
                        Float lngF = Float.valueOf(lng);
                        Location location = new Location(latF,lngF);
                        waypoints.add(location);
                    }
                }
                int size = waypoints.size();
                if (size>0){
                    // addWayPoints takes an Iterable, so the list is wrapped; waypoints is final
                    // so the anonymous class can read it.
                    drivingParam.addWayPoints(new Iterable<Location>() {
                        @Override
                        public Iterator<Location> iterator() {
                            return waypoints.iterator();
                        }
                    });
                }
            }
        }else {
            // Without an end address the last pass point becomes the destination
            int totalSize = adressOfPointPass.size();
            if (totalSize>0){
                int lastPosition = totalSize-1;
                AddressBean endAddressData = null;
                // For [A, B, C] this gives waypoints A and B and destination C; a single point
                // gives no waypoints. If the last point lacks coordinates, no destination is set,
                // though the earlier waypoints still are.
                for (int i = 0; i < totalSize; i++){
                    AddressBean addressBean = adressOfPointPass.get(i);
                    if (i!=lastPosition){
                        String lat = addressBean.getLat();
                        String lng = addressBean.getLng();
                        if (isNotEmpty(lat)&&isNotEmpty(lng)){
                            Float latF = Float.valueOf(lat);
                            Float lngF = Float.valueOf(lng);
                            Location location = new Location(latF,lngF);
                            waypoints.add(location);
                        }
                    }else {
                        endAddressData = addressBean;
                        break;
                    }
                }
                if (endAddressData!=null) {
                    String lat = endAddressData.getLat();
                    String lng = endAddressData.getLng();
                    if (isNotEmpty(lat)&&isNotEmpty(lng)){
                        Float latF = Float.valueOf(lat);
                        Float lngF = Float.valueOf(lng);
                        Location location = new Location(latF,lngF);
                        drivingParam.to(location);
                    }
                }
                int size = waypoints.size();
                if (size>0){
                    drivingParam.addWayPoints(new Iterable<Location>() {
                        @Override
                        public Iterator<Location> iterator() {
                            return waypoints.iterator();
                        }
                    });
                }
            }
        }
        // The policy is the same for both branches; routeListener prices from the first route
        // returned.
        drivingParam.policy(RoutePlanningParam.DrivingPolicy.LEAST_DISTANCE);
        tencentSearch.getDirection(drivingParam, routeListener);
    }

    /**
     * A price request is made only for a DrivingResultObject with at least one route; any other
     * reply shows no new price.
     */
    HttpResponseListener routeListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int i, Header[] headers, BaseObject baseObject) {
            if (baseObject == null) {
                ToastUtil.showToast(PreFeeActivity.this, "arg2=null");
            } else {
                RoutePlanningObject obj = (RoutePlanningObject) baseObject;
                if (obj instanceof DrivingResultObject) {
                    DrivingResultObject drivingObj = (DrivingResultObject) obj;
                    //路线信息
                    List<DrivingResultObject.Route> routes = drivingObj.result.routes;
                    if (routes != null && routes.size() > 0) {
                        // Distance is treated as metres: 12345 becomes 12.345 and rounds half up
                        // to "12.3", while 12350 gives 12.35 and rounds to "12.4".
                        float distance = routes.get(0).distance;
                        try {
                            double divide = Double.valueOf(distance) / Double.valueOf(1000);
                            String divideStr = String.valueOf(BigDecimal.valueOf(divide).setScale(1, BigDecimal.ROUND_HALF_UP));
                            RequestMap params = new RequestMap();
                            params.put("goodsId",carItem.getId());
                            // startDate is public, and a non-null value is sent unchanged.
                            // Otherwise recordStartDate stores the current time in it, and the
                            // field is cleared again, so each estimate gets a fresh start time.
                            if (startDate!=null){
                                params.put("startDate",startDate);
                            }else {
                                String startDateStr = recordStartDate();
                                params.put("startDate",startDateStr);
                                startDate = null;
                            }
                            // A chosen return time is sent as epoch millis. Without one, a fresh
                            // default is only shown on screen, and no endDate is sent.
                            if (endTimeMillis!=0){
                                params.put("endDate",String.valueOf(endTimeMillis));
                            }else {
                                long endTime = defaultEndTime();
                                String chooseTime = JudgeDate.getTimeStr(endTime);
                                selectedTime = chooseTime;
                                showSelectedTime(selectedTime);
                                endTimeMillis = 0;
                            }
                            params.put("kms",divideStr);
                            // Signing runs only once goodsId, startDate, any endDate and kms are
                            // in params; the token is added after it.
                            String token = Md5Util.signRequest("/interface/order/estimatePrice", params);
                            params.put("token",token);
                            new EsTimePriceModel(new NetDataListener() {
                                @Override
                                public void loadNetData(Object o, int i) {
                                    EsTimePriceBean timePriceBean = (EsTimePriceBean) o;
                                    EsTimePriceBean.DataBean data = timePriceBean.getData();
                                    String orderPrice = data.getOrderPrice();
                                    if (endAddress!=null){
                                        if (isNotEmpty(orderPrice)){
                                            // The price is parsed as a double and truncated by the
                                            // int cast, so "58.9" shows ¥58. Without an end
                                            // address, the pass points are read again at reply
                                            // time, and an empty list shows ¥0 whatever the price.
                                            double doubleValue = Double.valueOf(orderPrice);
                                            tvTotalFee.setText("¥"+(int) doubleValue);
                                        }
                                    }else {
                                        List<AddressBean> adressOfPointPass = addAddress.getAdressOfPointPass();
                                        if (adressOfPointPass.size()>0){
                                            if (isNotEmpty(orderPrice)){
                                                double doubleValue = Double.valueOf(orderPrice);
                                                tvTotalFee.setText("¥"+(int) doubleValue);
                                            }
                                        }else {
                                            tvTotalFee.setText("¥0");
                                        }
                                    }
                                }
                            }, params, 0);
                        } catch (Exception e) {
                            // Any exception while building or sending the request appears as a
                            // toast with its text, and the total keeps its previous value.
                            ToastUtil.showToast(PreFeeActivity.this, "Exception" + e.toString());
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // A failed route plan shows the returned message in a toast and leaves the total
            // unchanged.
            ToastUtil.showToast(PreFeeActivity.this, "onFail" + s);
        }
    };
    public String startDate=null;
    /**
     * Stores the current epoch millis as a string in startDate and returns it; the caller clears
     * the field right after.
     */
    private String recordStartDate() {
        long startTime = System.currentTimeMillis();
        startDate = String.valueOf(startTime);
        return startDate;
    }

    /**
     * Returns now plus 60 000 ms and also writes it to endTimeMillis. Both callers set
     * endTimeMillis back to 0 right after, so the default is never sent.
     */
    private long defaultEndTime() {
        long startTime = System.currentTimeMillis();
        endTimeMillis = startTime+60*1000;
        return endTimeMillis;
    }
}
