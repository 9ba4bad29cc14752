/*
 * Week-rental tab for one park. It fills the car details from the park's first vehicle and rebinds
 * them when another gallery item is selected. The user picks a start time in a dialog, and the tab
 * then submits a week order. openParkData, the text views, the switches and withinServiceRange
 * come from the base class, while this class keeps the park's vehicles, the bound goodsId and the
 * chosen date. onRentCarClick requires a chosen date and posts the signed order with request code
 * 5; loadNetData then opens the order detail or toasts the server message.
 */
package com.dalribex.template.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.adapter.OpenParkGalleryAdapter;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.SubmitFlyBean;
import com.dalribex.template.model.SubmitWeekOrderModel;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.util.Md5Util;
import com.zalleria.library.IConfig;
import com.zalleria.library.view.wheel.JudgeDate;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.util.List;

/**
 * 周租：超级计时
 */
public class SuperValuesFragment extends BaseWeekTabSuperBuinessFragment implements DateSelcetedDialogFragment.DateSelectedListener, NetDataListener {

    /**
     * The park's vehicles in gallery order; set in initBusinessView and indexed by the selected
     * gallery position.
     */
    protected List<OpenParkBean.DataBean.ListBean> parkList;
    /**
     * Goods id of the vehicle bound last, sent with the order.
     */
    private String goodsId;
    /**
     * Start time text from the dialog, null until one is picked; it is also handed back to the
     * dialog when the dialog is opened again.
     */
    private String useCarDate;

    /**
     * The week type sent with the order.
     */
    protected String getWeekType() {
        return IConfig.REATAL_SUPTER_WEEK_TYPE;
    }

    @Override
    public void initBusinessView() {
        String location = openParkData.getDetailLocation();
        if (isNotEmpty(location)) {
            tvAdressPark.setText(location);
        }
        parkList = openParkData.getList();
        if (parkList != null && parkList.size() > 0) {
            // Only the first vehicle is bound here; any other vehicle is bound when it is selected
            // in onItemSelected.
            bindCarDetail(parkList.get(0));
        }
    }

    @Override
    protected ImageGalleryAdapter createAdapter() {
        if (parkList == null || parkList.size() == 0) {
            // With no vehicles there is no gallery adapter, and null is returned instead.
            return null;
        }
        return new OpenParkGalleryAdapter(getActivity(), parkList);
    }

    /**
     * An empty name, introduction or price leaves the previous vehicle's text on screen; only the
     * insurance row falls back to a bare label.
     */
    private void bindCarDetail(OpenParkBean.DataBean.ListBean listBean) {
        showCarInfo(listBean);
        goodsId = listBean.getGoodsId();
        String name = listBean.getCategoryName();
        if (isNotEmpty(name)) {
            tvCarName.setText(name);
        }
        String info = listBean.getIntroduction();
        if (isNotEmpty(info)) {
            tvCarInfo.setText(info);
        }
        String minutePrice = listBean.getMinutePrice();
        if (isNotEmpty(minutePrice)) {
            tvPrice.setText("¥" + minutePrice + "/分钟");
        }
        String noInsurancePrice = listBean.getNondeductiblePrice();
        if (isNotEmpty(noInsurancePrice)) {
            // The price is parsed and truncated to an int, e.g. "30.5" gives 30 and shows as
            // ¥30/单(24小时).
            tvMianpeiPrice.setText("¥" + (int) Double.valueOf(noInsurancePrice).doubleValue() + "/单(24小时)");
        }
        String insurance = listBean.getDriverInsurancePrice();
        if (isNotEmpty(insurance)) {
            tvInsurance.setText("司乘险¥" + (int) Double.valueOf(insurance).doubleValue() + "/单(24小时)");
        } else {
            tvInsurance.setText("司乘险");
        }
        // As on the airport tabs, the company row shows only for an enterprise user.
        if ("1".equals(UserSession.getEnterpriseFlag())) {
            String companyName = UserSession.getEnterpriseName();
            tvEnterpriseName.setText("企业用户 " + (isNotEmpty(companyName) ? companyName : ""));
            rlCompany.setVisibility(View.VISIBLE);
            viewLineCompany.setVisibility(View.VISIBLE);
        } else {
            rlCompany.setVisibility(View.GONE);
            viewLineCompany.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The gallery position matches parkList because OpenParkGalleryAdapter is built from that
        // list.
        bindCarDetail(parkList.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean isWithinServiceRange() {
        return withinServiceRange;
    }

    @Override
    public void showDatePicker() {
        DateSelcetedDialogFragment dateDialog = DateSelcetedDialogFragment.newInstance(3, useCarDate);
        dateDialog.setDateSelectedListener(this);
        dateDialog.showDialog(getActivity(), dateDialog);
    }

    @Override
    public void onDateSelected(String time, int type) {
        // The type argument is ignored; the text is stored as shown and converted to the server
        // format only when the order is sent.
        useCarDate = time;
        tvDate.setText(useCarDate);
    }

    @Override
    public void onRentCarClick() {
        // Without a chosen time, no request is built and the user gets a prompt instead.
        if (!isNotEmpty(useCarDate)) {
            toast("您还没有选择用车时间");
            return;
        }
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(getActivity());
        requestMap.put("cityId", UserSession.getCityId());
        requestMap.put("customerId", UserSession.getCustomerId());
        requestMap.put("parkId", openParkData.getId());
        requestMap.put("goodsId", goodsId);
        requestMap.put("weekType", getWeekType());
        // The displayed text is passed through JudgeDate.getTransTime with the pattern yyyy-MM-dd
        // HH:mm before it is sent.
        requestMap.put("reserveDate", JudgeDate.getTransTime(useCarDate, "yyyy-MM-dd HH:mm"));
        // As for the airport order, the switches below are put after the token.
        requestMap.put("token", Md5Util.signRequest("/interface/weekOrder/submitWeekOrder", requestMap));
        // Each switch is sent as "1" when checked and "0" otherwise.
        requestMap.put("isEnterprise", switchCompany.isChecked() ? "1" : "0");
        requestMap.put("driverInsurance", switchCarInsurance.isChecked() ? "1" : "0");
        requestMap.put("sendCarService", switchSendCarService.isChecked() ? "1" : "0");
        // 5 is the request code that the single case in loadNetData matches.
        new SubmitWeekOrderModel(this, requestMap, 5);
    }

    @Override
    public void loadNetData(Object data, int requestCode) {
        switch (requestCode) {
            case 5:
                SubmitFlyBean bean = (SubmitFlyBean) data;
                // An order opens only when both the success code and a data object are present; in
                // every other case the server's message is toasted.
                if ("10000".equals(bean.getCode()) && bean.getData() != null) {
                    OrderLineDetailActivity.start(getActivity(), bean.getData().getOrderId());
                } else {
                    toast(bean.getMessage());
                }
                break;
        }
    }
}
