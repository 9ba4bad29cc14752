/*
 * Lists a city's car parks for the user to pick, with a text search for places as an alternative,
 * and posts the chosen park or place on EventBus before finishing. onCreate takes the order type
 * from the launching intent and the city from UserSession and requests the parks; the menu item
 * requests the city list. Both replies reach loadNetData, told apart by the tag given to each
 * model (1 parks, 2 cities). A city event in onEventMainThread renames the menu item, saves the
 * city and reloads parks, while typed text swaps the park list for Tencent search results.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalribex.template.MyApplication;
import com.dalribex.template.adapter.CityCarParkAdapter;
import com.dalribex.template.adapter.SearchResultAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.ShareCityBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.fragment.CityDialogFragment;
import com.dalribex.template.model.CityModel;
import com.dalribex.template.model.OpenParkModel;
import com.lixin.androidapp.R;
import com.zalleria.library.Activity.SPIBaseActivity;
import com.zalleria.library.view.widget.SearcheViewEditText;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import commonlibrary.net.NetDataListener;
import de.greenrobot.event.EventBus;
import commonlibrary.volley.RequestMap;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CityCarParkActivity extends BaseActivity implements NetDataListener {
	@BindView(R.id.tv_nodata)
	TextView tvNodata;
	@BindView(R.id.search_location)
	SearcheViewEditText searchLocation;
	@BindView(R.id.lv_city_search)
	ListView lvCitySearch;
	@BindView(R.id.lv_city_car_park)
	ListView lvCityCarPark;
	/**
	 * Starts empty and is replaced by each non-empty park reply, so a tap before any data arrives
	 * is ignored by the size check in the click handler.
	 */
	private List<OpenParkBean.DataBean> carParkList = new ArrayList<>();
	private String cityId;
	private ShareCityBean shareCity;
	private MenuItem menuItem;
	private int currentPosition;
	private SearchResultAdapter searchAdapter;
	private List<SearchResultObject.SearchResultData> searchResults;
	private String cityName;

	/**
	 * currentPosition goes into a nested bundle stored under the key bundle; onCreate reads it
	 * back from there, so an intent without that extra makes getBundleExtra return null and
	 * onCreate throw.
	 */
	public static void start(SPIBaseActivity context, int currentPosition) {
		Bundle bundle = new Bundle();
		final Intent intent = new Intent(context, CityCarParkActivity.class);
		bundle.putInt("currentposition", currentPosition);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_car_park);
		ButterKnife.bind(this);
		Bundle bundle = getIntent().getBundleExtra("bundle");
		currentPosition = bundle.getInt("currentposition");
		cityId = UserSession.getCityId();
		cityName = UserSession.getCityName();
		loadCarParks(cityId);
		lvCityCarPark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The chosen park is posted as an OpenParkBean.DataBean, a different event type
				// from search rows, so receivers can tell the two kinds of choice apart.
				if (carParkList.size() > 0) {
					final OpenParkBean.DataBean dataBean = carParkList.get(i);
					EventBus.getDefault().post(dataBean);
					finish();
				}
			}
		});
		lvCitySearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (searchResults != null && searchResults.size() > 0) {
					final SearchResultObject.SearchResultData dataBean = searchResults.get(i);
					EventBus.getDefault().post(dataBean);
					finish();
				}
			}
		});
		setupSearch();
	}

	private void toggleSearchList(boolean b) {
		if (b) {
			lvCityCarPark.setVisibility(View.GONE);
			lvCitySearch.setVisibility(View.VISIBLE);
		} else {
			lvCityCarPark.setVisibility(View.VISIBLE);
			lvCitySearch.setVisibility(View.GONE);
		}
	}

	private void setupSearch() {
		// Clearing the box brings the park list back; any other text starts a search and shows the
		// result list at once.
		searchLocation.setOnContentLisnter(new SearcheViewEditText.OnContentListener() {
			@Override
			public void clearContent() {
				toggleSearchList(false);
			}

			@Override
			public void showContent(String content) {
				searchPlaces(content);
				toggleSearchList(true);
			}
		});
	}

	/**
	 * Does nothing for an empty city id. The token is computed last, from the path and the map
	 * already holding cityId and orderType, and the reply comes back to loadNetData under tag 1.
	 */
	private void loadCarParks(String cityId) {
		if (isNotEmpty(cityId)) {
			RequestMap rm = new RequestMap();
			rm.setShowNetDialog(this);
			rm.put("cityId", cityId);
			rm.put("orderType", String.valueOf(currentPosition));
			rm.put("token", Md5Util.signRequest("/carRental/openPark", rm));
			new OpenParkModel(CityCarParkActivity.this, rm, 1);//加载城市网点
		}
	}

	/**
	 * Called by EventBus on the main thread for a posted city list entry. Both name and id must be
	 * non-empty, and menuItem must already exist, so the options menu has to be created before
	 * such an event arrives. The city is saved through UserSession as the share city and parks for
	 * its id are reloaded.
	 */
	public void onEventMainThread(CityBean.DataEntity.ListEntity eventCity) {
		final String cityName = eventCity.getCityName();
		final String cityId = eventCity.getId();
		if (isNotEmpty(cityName) && isNotEmpty(cityId)) {
			menuItem.setTitle(cityName);
			if (shareCity == null) {
				shareCity = new ShareCityBean();
			}
			shareCity.setCityId(cityId);
			shareCity.setCityName(cityName);
			UserSession.saveShareCity(shareCity);
			loadCarParks(cityId);//刷新网点数据
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The city whose parks are listed; tapping it asks for the cities to pick from (tag 2).
		menuItem = menu.add(isNotEmpty(cityName) ? cityName : "城市");
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// menuItem is the only item this screen adds, so identity is enough to recognise it; the
		// city request carries only its token and replies under tag 2.
		if (item == menuItem) {
			RequestMap rm = new RequestMap();
			rm.put("token", Md5Util.signRequest("/city/getAllCity", rm));
			new CityModel(this, rm, 2);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showCityDialog(CityBean.DataEntity data) {
		final CityDialogFragment fragment = CityDialogFragment.newInstance(data);
		fragment.showDialog(this, fragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Casts the object by tag, so each tag must stay paired with its model type. Only code 10000
	 * counts as success; any other reply leaves the screen unchanged, and a city list with no
	 * entries opens no dialog.
	 */
	@Override
	public void loadNetData(Object object, int index) {
		switch (index) {
			case 1:
				final OpenParkBean openParkBean = (OpenParkBean) object;
				if (String.valueOf(openParkBean.getCode()).equals("10000")) {
					showCarParks(openParkBean.getData());
				}
				break;
			case 2:
				final CityBean cityBean = (CityBean) object;
				if (cityBean.getCode().equals("10000")) {//城市列表
					final CityBean.DataEntity data = cityBean.getData();
					if (data.getList() != null && data.getList().size() > 0) {
						showCityDialog(data);
					}
				}
				break;
		}
	}

	/**
	 * A non-empty list replaces carParkList and gets a new adapter, keeping tap positions in step
	 * with the rows; null or empty shows the no-data text and hides the list, leaving carParkList
	 * as it was.
	 */
	private void showCarParks(List<OpenParkBean.DataBean> carPars) {
		if (carPars != null && carPars.size() > 0) {
			this.carParkList = carPars;
			tvNodata.setVisibility(View.GONE);
			lvCityCarPark.setVisibility(View.VISIBLE);
			CityCarParkAdapter adapter = new CityCarParkAdapter(this, carPars, R.layout.item_car_park_list);
			lvCityCarPark.setAdapter(adapter);
		} else {
			tvNodata.setVisibility(View.VISIBLE);
			lvCityCarPark.setVisibility(View.GONE);
		}
	}

	/**
	 * Each call creates a new TencentSearch and sends the typed text as keyword within a region
	 * built with autoExtend(false).
	 */
	protected void searchPlaces(String places) {
		TencentSearch tencentSearch = new TencentSearch(this);

		SearchParam.Region region = new SearchParam.Region().autoExtend(false);
		SearchParam mSearchParam = new SearchParam();
		if (MyApplication.cityName != null) {//搜索范围为当前城市
			region.poi(MyApplication.cityName);
		}
		mSearchParam.keyword(places);
		mSearchParam.boundary(region);
		tencentSearch.search(mSearchParam, new HttpResponseListener() {
			@Override
			public void onSuccess(int i, Header[] headers, BaseObject baseObject) {
				// A null reply, or a box emptied while the query ran, clears any shown results
				// instead of displaying the reply, so stale rows don't sit under an empty box.
				if (baseObject == null || searchLocation.getText().toString().trim().length() == 0) {
					if (searchAdapter != null) {
						searchAdapter.setResults(null);
						searchAdapter.notifyDataSetChanged();
					}
					return;
				}
				final BaseObject response = baseObject;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showSearchResults((SearchResultObject) response);
					}
				});
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				// The previous query's results no longer match the text, so they are cleared.
				if (searchAdapter != null) {
					searchAdapter.setResults(null);
					searchAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * The first reply creates the adapter; later replies hand it the new rows. setAdapter runs
	 * either way, and searchResults is updated so click positions match the displayed rows.
	 */
	private void showSearchResults(SearchResultObject response) {
		if (searchAdapter == null) {
			searchResults = response.data;
			searchAdapter = new SearchResultAdapter(this, R.layout.item_car_park_list, searchResults);
		} else {
			searchResults = response.data;
			searchAdapter.setResults(searchResults);
		}
		lvCitySearch.setAdapter(searchAdapter);
	}
}
