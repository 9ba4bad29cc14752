/*
 * Runs the arrival tab of the airport rental screen. It collects a flight number, a flight date
 * and a car-use time, then submits a fly order. initParkInfo copies the park's car list into
 * parkList, and createAdapter builds the gallery from it and fills the car fields for item 0.
 * onItemSelected refills them for the chosen item, including goodsId. The date pickers report back
 * through onDateSelected with flag 3 or 5. The request's reply reaches loadNetData under what 1
 * and opens the order detail on success.
 */
package com.dalribex.template.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.adapter.OpenParkBannerAdapter;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.SubmitFlyBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.model.SubmitFlyOrderModel;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.util.Md5Util;
import com.zalleria.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;

import java.util.List;

public class AirportArriveFragment extends BaseAirportSetOutArriveFragment implements DateSelcetedDialogFragment.DateSelectedListener,NetDataListener{

	private final int type = 1;
	
	private List<OpenParkBean.DataBean.ListBean> parkList;
	private OpenParkBannerAdapter adapter;
	/**
	 * An empty string means no date has been chosen yet, and submitOrder refuses to send while
	 * either date field is empty.
	 */
	private String flightDate = "";
	private String useCarDate = "";
	/**
	 * Set by fillCarInfo from the car item currently shown; it stays null until createAdapter or
	 * onItemSelected has run.
	 */
	private String goodsId;


	@Override
	public boolean isServiceAvailable(){
		return this.serviceAvailable;
	}

	@Override
	public void submitOrder() {
		// Checks run in the order flight number, flight date, car time. The first missing value
		// shows a toast and returns before any request is built.
		String flightName = clearEditText.getText().toString();
		if (!isNotEmpty(flightName)){
			toast("您还没有输入航班号");
			return;
		}
		if (!isNotEmpty(flightDate)){
			toast("您还没有选择航班日期");
			return;
		}
		if (!isNotEmpty(useCarDate)){
			toast("您还没有选择用车时间");
			return;
		}
		String cityId = UserSession.getCityId();
		String parkId = this.parkData.getId();
		String customerId = UserSession.getCustomerId();
		RequestMap map = new RequestMap();
		map.setShowNetDialog(getActivity());
		map.put("cityId",cityId);
		map.put("customerId",customerId);
		map.put("parkId",parkId);
		map.put("leaveOrArrive","1");
		map.put("goodsId",goodsId);
		map.put("flightNo",flightName);
		// JudgeDate.getTransTime reformats the picker strings with the given patterns, a date-only
		// one for the flight and a date-plus-minutes one for the car time.
		map.put("planDate", JudgeDate.getTransTime(flightDate,"yyyy-MM-dd "));
		map.put("reserveDate",JudgeDate.getTransTime(useCarDate, "yyyy-MM-dd HH:mm"));

		// The token is computed from the map as it stands here. The three switch flags are put
		// afterwards, so they are not in the input passed to signRequest, and moving them above
		// would change that input.
		String token = Md5Util.signRequest("/interface/flyOrder/submitFlyOrder", map);
		map.put("token", token);

		if (switchCompany.isChecked()){
			map.put("isEnterprise","1");
		} else {
			map.put("isEnterprise","0");
		}

		if (switchCarInsurance.isChecked()){
			map.put("driverInsurance","1");
		} else {
			map.put("driverInsurance","0");
		}

		if(switchSendCarService.isChecked()){
			map.put("sendCarService","1");
		} else {
			map.put("sendCarService","0");
		}

		// Request id 1 pairs with case 1 in loadNetData, and this fragment is passed in as the
		// listener.
		new SubmitFlyOrderModel(this,map,1);

	}

	@Override
	public void initParkInfo(){
		String detailLocation = this.parkData.getDetailLocation();
		if (isNotEmpty(detailLocation)){
			tvAdressPark.setText(detailLocation);
		}
		parkList = parkData.getList();
	}

	@Override
	protected ImageGalleryAdapter createAdapter() {
		// Returns null while parkList is empty and no adapter exists. The first call also fills
		// the car fields for item 0, and later calls only swap the adapter's items.
		if (parkList != null && parkList.size()>0){
			if (adapter == null) {
				fillCarInfo(parkList.get(0));
				adapter = new OpenParkBannerAdapter(getActivity(),parkList);
			} else {
				adapter.setItems(parkList);
			}
		}
		return adapter;
	}



	@Override
	public void showCarTimePicker() {
		// Flag 3 here and flag 5 in showFlightDatePicker are the keys onDateSelected uses to pick
		// the field, and the current value is handed to the picker.
		DateSelcetedDialogFragment dateDialogFragment = DateSelcetedDialogFragment.newInstance(3, this.useCarDate);
		dateDialogFragment.setDateSelectedListener(this);
		dateDialogFragment.showDialog(getActivity(),dateDialogFragment);
	}

	@Override
	public void showFlightDatePicker() {
		DateSelcetedDialogFragment dateDialogFragment = DateSelcetedDialogFragment.newInstance(5, this.flightDate);
		dateDialogFragment.setDateSelectedListener(this);
		dateDialogFragment.showDialog(getActivity(),dateDialogFragment);
	}

	private  void  fillCarInfo(OpenParkBean.DataBean.ListBean listBean){
		String introduction = listBean.getIntroduction();
		String driverInsurancePrice = listBean.getDriverInsurancePrice();
		String nondeductiblePrice = listBean.getNondeductiblePrice();
		String categoryName = listBean.getCategoryName();

		this.showParkInfo(listBean);

		if (isNotEmpty(categoryName)){
			tvCarName.setText(categoryName);
		}

		if (isNotEmpty(nondeductiblePrice)){
			// Double.valueOf throws NumberFormatException on non-numeric text, and intValue
			// truncates, so a price of "35.8" is shown as 35.
			Double amount = Double.valueOf(nondeductiblePrice);
			tvCarInsurance.setText("保险 ¥" + amount.intValue() + "/单(24小时)");
		} else {
			tvCarInsurance.setText("保险");
		}

		if (isNotEmpty(introduction)){
			tvCarInfo.setText(introduction);
		}


		goodsId = listBean.getGoodsId();
		if (isNotEmpty(introduction)){
			tvCarInfo.setText(introduction);
		}

		// The company row is shown only when the enterprise flag equals "1". A null or empty
		// enterprise name is shown as an empty suffix.
		String isEnterprise = UserSession.getEnterpriseFlag();
		String enterpriseName = UserSession.getEnterpriseName();
		if (isNotEmpty(isEnterprise)){
			if (isEnterprise.equals("1")){
				if (!isNotEmpty(enterpriseName)){
					enterpriseName = "";
				}
				tvEnterpriseName.setText("企业用户 " + enterpriseName);
				setCompanyVisible(true);
			} else {
				setCompanyVisible(false);
			}
		} else {
			setCompanyVisible(false);
		}
		if (isNotEmpty(driverInsurancePrice)){
			Double amount = Double.valueOf(driverInsurancePrice);
			tvInsurance.setText("司乘险¥" + amount.intValue() + "/单(24小时)");
		} else {
			tvInsurance.setText("司乘险");
		}
	}

	protected void setCompanyVisible(boolean show) {
		if (show){
			rlCompany.setVisibility(View.VISIBLE);
			viewLineCompany.setVisibility(View.VISIBLE);
		} else {
			rlCompany.setVisibility(View.GONE);
			viewLineCompany.setVisibility(View.GONE);
		}

	}

	@Override
	public void loadNetData(Object entity, int what) {
		switch (what) {
			case 1:
				SubmitFlyBean flyBean = (SubmitFlyBean) entity;
				// "10000" is the success code. Any other code shows the server's message, and a
				// success with no data or an empty orderId does nothing.
				if (flyBean.getCode().equals("10000")) {
					SubmitFlyBean.DataEntity data = flyBean.getData();
					if (data != null) {
						String orderId = data.getOrderId();
						if (isNotEmpty(orderId)) {
							OrderLineDetailActivity.start(getActivity(), orderId);

						}
					}
				} else {
					toast(flyBean.getMessage());
				}
				break;
		}
	}

	@Override
	public void onDateSelected(String date, int flag) {
		switch (flag){
			case 3:
				useCarDate = date;
				tvUserCarDate.setText(useCarDate);
				break;
			case 5:
				flightDate = date;
				tvHangbanDate.setText(flightDate);
				break;
		}
	}
	
	public void onEventMainThread(WalkingResultObject.Route route) {
		//计算步行时间
		tvDistanceWalk.setText("步行" + JudgeDate.getDuration(route.duration));
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// Keeps the gallery on item i and refreshes the car fields and goodsId, which the next
		// submitOrder sends.
		recySetoutArrive.setSelection(i);
		fillCarInfo(parkList.get(i));
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
