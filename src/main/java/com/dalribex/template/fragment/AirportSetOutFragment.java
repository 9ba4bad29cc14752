/*
 * Drives the departure-from-airport booking tab: it turns the park data held by the base fragment
 * into a car gallery, tracks the chosen car, flight date and car-use time, and submits a signed
 * flight order. initParkInfo stores the park's car list before the base class builds the gallery
 * through createAdapter. Selecting a gallery item rebinds the car details and goodsId. The two
 * date pickers report back through onDateSelected by tag, and the order reply returns to
 * loadNetData under tag 4, where success opens that order's detail screen.
 */
package com.dalribex.template.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.adapter.OpenParkPhotoAdapter;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.SubmitFlyBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.model.SubmitFlyOrderModel;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.zalleria.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.util.List;

/**
 * Concrete departure tab that fills the base class's abstract hooks; it also receives both the
 * picked dates and the network reply to its own order request.
 */
public class AirportSetOutFragment extends BaseAirportSetOutArriveFragment implements DateSelcetedDialogFragment.DateSelectedListener, NetDataListener {

    /**
     * Cars of the current park, filled by initParkInfo; gallery positions are used directly as
     * indexes into this list.
     */
    private List<OpenParkBean.DataBean.ListBean> parkList;
    /**
     * Goods id of the car last bound by bindCarDetail, so the submitted order follows the gallery
     * selection.
     */
    private String goodsId;
    /**
     * Raw string from the tag-6 picker; it stays null until a date is chosen, and submitOrder
     * refuses to send without it.
     */
    private String flightDate;
    /**
     * Raw string from the tag-4 picker; it is also passed back to the picker as its starting
     * value.
     */
    private String carUseDate;
    private OpenParkPhotoAdapter parkAdapter;

    @Override
    public boolean isServiceAvailable() {
        return serviceAvailable;
    }

    /**
     * Checks the flight number, then the flight date, then the car-use time, and toasts on the
     * first one missing without sending anything. parkData must be non-null by the time this runs.
     */
    @Override
    public void submitOrder() {
        String number = clearEditText.getText().toString();
        if (!isNotEmpty(number)) {
            toast("您还没有输入航班号");
            return;
        }
        if (!isNotEmpty(flightDate)) {
            toast("您还没有选择航班日期");
            return;
        }
        if (!isNotEmpty(carUseDate)) {
            toast("您还没有选择用车时间");
            return;
        }
        String cityId = UserSession.getCityId();
        String parkId = parkData.getId();
        String userId = UserSession.getCustomerId();
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(getActivity());
        requestMap.put("cityId", cityId);
        requestMap.put("customerId", userId);
        requestMap.put("parkId", parkId);
        // "0" matches the departure value of the park type noted in the base class, where 0 means
        // departure and 1 means arrival.
        requestMap.put("leaveOrArrive", "0");
        requestMap.put("goodsId", goodsId);
        requestMap.put("flightNo", number);
        // The picker strings are converted with these patterns before sending: the flight date
        // alone, and the car-use time with hours and minutes.
        requestMap.put("planDate", JudgeDate.getTransTime(flightDate, "yyyy-MM-dd "));
        requestMap.put("reserveDate", JudgeDate.getTransTime(carUseDate, "yyyy-MM-dd HH:mm"));
        // 签名只覆盖到此为止的参数，下面的开关参数不参与签名
        requestMap.put("token", Md5Util.signRequest("/interface/flyOrder/submitFlyOrder", requestMap));
        if (switchCompany.isChecked()) {
            requestMap.put("isEnterprise", "1");
        } else {
            requestMap.put("isEnterprise", "0");
        }
        if (switchCarInsurance.isChecked()) {
            requestMap.put("driverInsurance", "1");
        } else {
            requestMap.put("driverInsurance", "0");
        }
        if (switchSendCarService.isChecked()) {
            requestMap.put("sendCarService", "1");
        } else {
            requestMap.put("sendCarService", "0");
        }
        // Tag 4 is the value loadNetData switches on; the reply arrives there rather than as a
        // return value.
        new SubmitFlyOrderModel(this, requestMap, 4);
    }


    @Override
    public void initParkInfo() {
        String location = parkData.getDetailLocation();
        if (isNotEmpty(location)) {
            tvAdressPark.setText(location);
        }
        parkList = parkData.getList();
    }

    @Override
    protected ImageGalleryAdapter createAdapter() {
        if (parkList != null && parkList.size() > 0) {
            if (parkAdapter == null) {
                bindCarDetail(parkList.get(0));
                parkAdapter = new OpenParkPhotoAdapter(getActivity(), parkList);
            } else {
                parkAdapter.setItems(parkList);
            }
        }
        return parkAdapter;
    }

    @Override
    public void showCarTimePicker() {
        DateSelcetedDialogFragment timerPickerDialog = DateSelcetedDialogFragment.newInstance(4, carUseDate);
        timerPickerDialog.setDateSelectedListener(this);
        timerPickerDialog.showDialog(getActivity(), timerPickerDialog);
    }

    @Override
    public void showFlightDatePicker() {
        DateSelcetedDialogFragment timerPickerDialog = DateSelcetedDialogFragment.newInstance(6, flightDate);
        timerPickerDialog.setDateSelectedListener(this);
        timerPickerDialog.showDialog(getActivity(), timerPickerDialog);
    }

    /**
     * Fills the car panel for one car and records its goodsId. It runs for the first car when the
     * adapter is built and again on each gallery selection.
     */
    private void bindCarDetail(OpenParkBean.DataBean.ListBean listBean) {
        String info = listBean.getIntroduction();
        String insurance = listBean.getDriverInsurancePrice();
        String noInsurancePrice = listBean.getNondeductiblePrice();
        String name = listBean.getCategoryName();
        showParkInfo(listBean);
        if (isNotEmpty(name)) {
            tvCarName.setText(name);
        }
        if (isNotEmpty(noInsurancePrice)) {
            // Each price string is parsed as a double and truncated by the int cast, so "39.9" is
            // shown as ¥39, not 40.
            double price = Double.valueOf(noInsurancePrice);
            int wholePrice = (int) price;
            tvCarInsurance.setText("保险 ¥" + wholePrice + "/单(24小时)");
        } else {
            tvCarInsurance.setText("保险");
        }
        goodsId = listBean.getGoodsId();
        if (isNotEmpty(info)) {
            tvCarInfo.setText(info);
        }
        // An enterprise flag of "1" shows the company row with the session's company name, or a
        // blank name if none is stored; any other or empty flag hides the row.
        String role = UserSession.getEnterpriseFlag();
        String companyName = UserSession.getEnterpriseName();
        if (isNotEmpty(role)) {
            if (role.equals("1")) {
                String priCompanyName = "";
                if (isNotEmpty(companyName)) {
                    priCompanyName = companyName;
                }
                tvEnterpriseName.setText("企业用户 " + priCompanyName);
                setCompanyVisible(true);
            } else {
                setCompanyVisible(false);
            }
        } else {
            setCompanyVisible(false);
        }
        if (isNotEmpty(insurance)) {
            double price = Double.valueOf(insurance);
            int wholePrice = (int) price;
            tvInsurance.setText("司乘险¥" + wholePrice + "/单(24小时)");
        } else {
            tvInsurance.setText("司乘险");
        }
    }

    protected void setCompanyVisible(boolean isVisible) {
        if (isVisible) {
            rlCompany.setVisibility(View.VISIBLE);
            viewLineCompany.setVisibility(View.VISIBLE);
        } else {
            rlCompany.setVisibility(View.GONE);
            viewLineCompany.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadNetData(Object object, int requestTag) {
        switch (requestTag) {
            case 4:
                final SubmitFlyBean bean = (SubmitFlyBean) object;
                // "10000" means success. A successful reply without data or an orderId opens
                // nothing, while any other code toasts the server's message.
                if (bean.getCode().equals("10000")) {
                    SubmitFlyBean.DataEntity data = bean.getData();
                    if (data != null) {
                        String orderId = data.getOrderId();
                        if (isNotEmpty(orderId)) {
                            OrderLineDetailActivity.start(getActivity(), orderId);
                        }
                    }
                } else {
                    String message = bean.getMessage();
                    toast(message);
                }
                break;
        }
    }

    @Override
    public void onDateSelected(String dateTime, int tag) {
        // The tags match those passed by the two picker methods, and each text view shows the
        // returned string unchanged.
        switch (tag) {
            case 4: // 用车时间
                carUseDate = dateTime;
                tvUserCarDate.setText(carUseDate);
                break;
            case 6: // 航班日期
                flightDate = dateTime;
                tvHangbanDate.setText(flightDate);
                break;
        }
    }

    public void onEventMainThread(WalkingResultObject.Route route) {
        tvDistanceWalk.setText("步行" + JudgeDate.getDuration(route.duration));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        recySetoutArrive.setSelection(position);
        OpenParkBean.DataBean.ListBean listBean = parkList.get(position);
        bindCarDetail(listBean); // 绑定车的内容
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
