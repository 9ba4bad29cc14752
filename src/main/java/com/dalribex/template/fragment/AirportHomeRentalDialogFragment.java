/*
 * Hosts the park header and two radio tabs, set out and arrive, and shows the matching child
 * fragment in fl_content. GroupFragment creates the children from getFragmentClass and
 * getFragmentArguments. setParkData and setRoute have to be called before the view is created,
 * because onCreateView, initDefaultTab and onFragmentCreated read the park, scroll target and
 * route they store. A park type of "1" opens the arrive tab, and any other type, or no park, opens
 * set out. The slide handle and close button swap visibility, and a close click turns map mode off
 * through the MapManager, if one was supplied.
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

import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.ParkCategoryBean;
import com.dalribex.template.callback.BusinessCallback;
import com.dalribex.template.map.MapManager;
import com.dalribex.template.map.RefreshEvent;
import com.lixin.androidapp.R;
import com.zalleria.library.fragment.GroupFragment;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import de.greenrobot.event.EventBus;

public class AirportHomeRentalDialogFragment extends GroupFragment  implements RadioGroup.OnCheckedChangeListener{

	private OpenParkBean.DataBean park;
	private ParkCategoryBean categoryBean = null;
	@BindView(R.id.tv_fragment_dialog_durence)
	TextView tvFragmentDialogDurence;
	@BindView(R.id.tv_fragment_dialog_adress)
	TextView tvFragmentDialogAdress;
	@BindView(R.id.radio_group)
	RadioGroup radioGroup;
	@BindView(R.id.fl_content)
	FrameLayout flContent;
	@BindView(R.id.rbtn_set_out)
	RadioButton rbtnSetOut;
	@BindView(R.id.rbtn_arrive)
	RadioButton rbtnArrive;
	private View rootView;
	@BindView(R.id.scrollView)
	ScrollView scrollView;
	private BusinessCallback scrollTarget;
	@BindView(R.id.iv_slide_image)
	ImageView ivSlideImage;
	@BindView(R.id.iv_slide_close)
	ImageView ivSlideClose;
	private WalkingResultObject.Route route;
	private MapManager slideListener;
	private RefreshEvent refreshEvent;

	@Override
	protected void initDefaultTab() {
		// With no park, the set-out tab is shown without touching the radio buttons' checked
		// state.
		if (this.park != null){
			String type = this.park.getType();
			if (isNotEmpty(type)){
				if (type.equals("1")){
					setArriveChecked(true);
					showTab(R.id.rbtn_arrive);

				} else {
					setArriveChecked(false);
					showTab(R.id.rbtn_set_out);
				}
			} else {
				setArriveChecked(false);
				showTab(R.id.rbtn_set_out);
			}
		} else {
			showTab(R.id.rbtn_set_out);
		}
	}

	private void setArriveChecked(boolean tag) {
		if (tag) {
			rbtnArrive.setChecked(true);
			rbtnSetOut.setChecked(false);
		} else {
			rbtnArrive.setChecked(false);
			rbtnSetOut.setChecked(true);
		}
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dialog_airport_rental, null);
		ButterKnife.bind(this, rootView);
		this.setSaveFragmentTag(true);
		if (scrollTarget != null) {
			// slideListener is set only when the scroll target is a MapManager; otherwise the
			// close click has no effect.
			if (scrollTarget instanceof MapManager) {
				slideListener = (MapManager) scrollTarget;
			}
			scrollTarget.setScrollView(scrollView);
		}

		radioGroup.setOnCheckedChangeListener(this);
		if (this.park != null) {
			String parkName = park.getParkName();
			String detailLocation = park.getDetailLocation();
			if (isNotEmpty(parkName)) {
				tvFragmentDialogDurence.setText(parkName);
			}

			if (isNotEmpty(detailLocation)) {
				tvFragmentDialogAdress.setText(detailLocation);
			}
		}
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Each resume posts a fresh RefreshEvent(true) on the default EventBus.
		refreshEvent = new RefreshEvent(true);
		EventBus.getDefault().post(refreshEvent);
	}

	@Override
	public void onFragmentCreated(android.support.v4.app.Fragment f, int checkedId) {
		// The cast relies on both tab classes extending BaseAirportSetOutArriveFragment; each
		// child receives the route and park held at creation time.
		BaseAirportSetOutArriveFragment baseAirportSetOutArriveFragment = (BaseAirportSetOutArriveFragment) f;
		baseAirportSetOutArriveFragment.setRoute(this.route);
		baseAirportSetOutArriveFragment.setParkData(this.park, this.scrollTarget);
	}

	public void setRoute(WalkingResultObject.Route route) {
		this.route = route;

	}

	@Override
	protected int getContainerId() {
		return R.id.fl_content;
	}

	@Override
	protected Bundle getFragmentArguments(int checkedId) {
		Bundle b = new Bundle();
		if (categoryBean != null) {
			b.putSerializable("categorybean", categoryBean);
		}
		// Both tabs get the same park under "item". An id that matches neither case returns a
		// bundle without it.
		switch (checkedId){
			case R.id.rbtn_set_out:
				if (this.park != null) {
					b.putSerializable("item", this.park);
				}
				break;
			case R.id.rbtn_arrive:
				if (this.park != null){
					b.putSerializable("item",this.park);
				}
				break;
		}
		return b;

	}

	@Override
	protected Class<? extends android.support.v4.app.Fragment> getFragmentClass(int checkedId) {
		Class clazz = null;
		// An unknown checked id returns null.
		switch (checkedId) {
			case R.id.rbtn_set_out:
				clazz = AirportSetOutFragment.class;
				break;
			case R.id.rbtn_arrive:
				clazz = AirportArriveFragment.class;
				break;
		}
		return clazz;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int i) {
		// i is the id of the checked radio button, not an index, which is why selectTab switches
		// on resource ids.
		selectTab(i);
	}

	public void selectTab(int position)
	{
		switch (position){
			case R.id.rbtn_set_out:
				showTab(R.id.rbtn_set_out);
				break;
			case R.id.rbtn_arrive:
				showTab(R.id.rbtn_arrive);
				break;
		}
	}


	public void setParkData(OpenParkBean.DataBean park,BusinessCallback scrollTarget){

		this.park = park;
		this.scrollTarget = scrollTarget;
	}

	// Toggles between the slide handle and the close button
	public void setSlideVisible(boolean show) {
		if (ivSlideImage != null || ivSlideClose != null) {
			// Hiding the handle uses INVISIBLE, so it keeps its layout space while the close
			// button shows.
			if (show) {
				ivSlideImage.setVisibility(View.VISIBLE);
				ivSlideClose.setVisibility(View.GONE);
			} else {
				ivSlideImage.setVisibility(View.INVISIBLE);
				ivSlideClose.setVisibility(View.VISIBLE);
			}
		}
	}

	@OnClick(R.id.iv_slide_close)
	public void onClick() {
		if (slideListener!=null)
			slideListener.setMapMode(false);

	}
}
