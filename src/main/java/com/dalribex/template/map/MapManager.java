/*
 * Drives the home screen's Tencent map for three rental modes. Mode 0 shows single cars in
 * TimeHomeRentalDialogFragment, mode 1 shows parks in WeekRentalDialogFragment, and mode 2 shows
 * airport parks in AirportHomeRentalDialogFragment. The manager places car, park and airport
 * markers, picks a nearest car or park, asks the Tencent search service for a walking route, and
 * shows the matching dialog in R.id.fl_content_map. A finished camera move stores centerPosition
 * and starts a reverse geocode; when the city changes, that geocode makes the fragment reload
 * rental data through loadRentalData. Park sorting, car picking and the selection pin measure from
 * centerPosition, while the nearest-park pickers measure from the fragment's location. The panel
 * listener, the scroll view touch rule and setMapMode share mapTouchEnabled and the visibility of
 * the fragment's views.
 */
package com.dalribex.template.map;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.dalribex.template.MyApplication;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.CreateNewOrderOneBean;
import com.dalribex.template.bean.GetCanCarListBean;
import com.dalribex.template.bean.GetMapCarListBean;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.ParkCategoryBean;
import com.dalribex.template.bean.ShareCityBean;
import com.dalribex.template.bean.TitlePriceBean;
import com.dalribex.template.callback.BusinessCallback;
import com.dalribex.template.callback.KeyExtractor;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.fragment.AirportHomeRentalDialogFragment;
import com.dalribex.template.fragment.BaseHomeRentalFragment;
import com.dalribex.template.fragment.TimeHomeRentalDialogFragment;
import com.dalribex.template.fragment.WeekRentalDialogFragment;
import com.dalribex.template.model.GetCanCarListModel;
import com.dalribex.template.ui.activity.CityCarParkActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.util.DataUtils;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.util.ToastUtil;
import com.lixin.androidapp.R;
import com.zalleria.library.Activity.SPIBaseActivity;
import com.zalleria.library.view.animation.animation.ObjectAnimator;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import commonlibrary.net.NetDataListener;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.VolleyLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Registers itself as the map's marker click listener, serves as the BusinessCallback of the time
 * dialogs it creates, and receives GetCanCarListModel replies through NetDataListener.
 */
public class MapManager implements BusinessCallback, TencentMap.OnMarkerClickListener, NetDataListener {

    private Activity activity;
    private BaseHomeRentalFragment homeFragment;
    private final TencentMap tencentMap;
    private final UiSettings uiSettings;

    private LatLng centerPosition;

    /**
     * Written by the panel state listener and by the scroll view touch listener. The scroll view
     * listener also returns it, so while it is true that listener consumes the touch before the
     * ScrollView can scroll.
     */
    public boolean mapTouchEnabled = true;

    private ScrollView scrollView;
    private boolean autoRefresh;
    /**
     * Last list built by showRentalDialog for mode 0: the per-category picks plus nearestCar,
     * sorted and then reversed.
     */
    public List<GetCanCarListBean.DataBean.ListBean> cars;
    /**
     * Set by setNearestCar and by selectNearestCar; selectNearestCar only ever overwrites it, so a
     * car chosen earlier stays here when a new list yields no candidate.
     */
    private GetCanCarListBean.DataBean.ListBean nearestCar;
    public List<GetCanCarListBean.DataBean.ListBean> getAvailableCars() {
        return availableCars;
    }

    private List<CityBean.DataEntity.ListEntity> cities;
    private List<GetCanCarListBean.DataBean.ListBean> availableCars;
    /**
     * Chosen by setRentalType; addCarMarkers acts only for 0, addParkMarkers places markers only
     * for 1 and 2, and the dialog and walking-route handling switch on it.
     */
    private int rentalType;
    private List<Marker> extraMarkers = null;
    /**
     * Markers placed by addCarMarkers; unlike carByMarker they carry no bean, so onMarkerClick
     * cannot map a tap on them back to a car.
     */
    private List<Marker> carMarkers = null;
    private List<Marker> parkMarkers = null;
    private List<Marker> airportMarkers = null;
    /**
     * Marker-to-bean lookups that let onMarkerClick tell which kind of marker was tapped;
     * clearAllMarkers empties the city, park and airport maps, while carByMarker is emptied only
     * by clearCarMarkers.
     */
    private HashMap<Marker, CityBean.DataEntity.ListEntity> cityByMarker = new HashMap<>();
    private HashMap<Marker, OpenParkBean.DataBean> parkByMarker = new HashMap<>();
    private HashMap<Marker, OpenParkBean.DataBean> airportByMarker = new HashMap<>();
    private HashMap<Marker, GetMapCarListBean.DataBean.ListBean> carByMarker = new HashMap<>();
    private List<OpenParkBean.DataBean> parks;
    private List<OpenParkBean.DataBean> airports;
    private TitlePriceBean titlePrice;
    /**
     * Rebuilt by each addParkMarkers call; it holds only beans of type "1" placed in mode 2, so in
     * mode 1 it stays empty and nearestPark is not refreshed.
     */
    private ArrayList<OpenParkBean.DataBean> sortedParks;
    private OpenParkBean.DataBean closestPark;
    private OpenParkBean.DataBean closestAirPark;
    /**
     * First entry of sortedParks after sortParksByDistance; read by showNearestPark.
     */
    private OpenParkBean.DataBean nearestPark;

    /**
     * Park handed to the week or airport dialog by showRentalDialog; callers set it before
     * drawRouteTo so the dialog opened from the route answer receives it.
     */
    private OpenParkBean.DataBean selectedPark;
    /**
     * City name from the last reverse geocode; a later geocode in the same city skips the reload
     * unless it is a GPS request.
     */
    private String currentCity = null;

    private WeekRentalDialogFragment weekRentalDialog;
    TimeHomeRentalDialogFragment timeRentalDialog;
    private AirportHomeRentalDialogFragment airportRentalDialog;
    private Polyline routeLine;
    private GetMapCarListBean.DataBean.ListBean selectedCar;
    /**
     * Pin added by setSelectingLocation(true) at centerPosition; while present it is the start
     * point of every walking route that drawRouteTo requests.
     */
    private Marker selectedMarker;
    /**
     * Gate set by setHourTabEnabled; setHourTabVisible can show the hour tab only while it is
     * true.
     */
    private boolean hourTabVisible;
    /**
     * Per-price car buckets read by showCarsByPrice and showRentalTimeCars, chosen by the
     * whole-number part of the title price.
     */
    private ArrayList<GetCanCarListBean.DataBean.ListBean> price9Cars;
    private ArrayList<GetCanCarListBean.DataBean.ListBean> price15Cars;
    private ArrayList<GetCanCarListBean.DataBean.ListBean> price19Cars;
    private ArrayList<GetCanCarListBean.DataBean.ListBean> price25Cars;
    private ArrayList<GetCanCarListBean.DataBean.ListBean> price29Cars;

    /**
     * Replaced on every create call; requestCarList reaches the map flag through this field.
     */
    private static MapManager instance;

    private boolean mapEnabled = true;

    public void setCurrentCity(String cityName) {
        this.currentCity = cityName;
    }

    public boolean getMapEnabled() {
        return mapEnabled;
    }

    public void setMapEnabled(boolean mapEnabled) {
        this.mapEnabled = mapEnabled;
    }

    /**
     * Searched by exact city name in reverseGeocode to find the city id used for reloading.
     */
    public void setCities(List<CityBean.DataEntity.ListEntity> cities) { this.cities = cities; }

    public void setAvailableCars(List<GetCanCarListBean.DataBean.ListBean> availableCars) { this.availableCars = availableCars; }

    /**
     * Handles the walking-route answer requested by drawRouteTo: takes the first route, switches
     * to map-only mode, gives the route to the current mode's dialog and draws its polyline. In
     * mode 0 the route goes to the existing timeRentalDialog, so that dialog must already be
     * shown; modes 1 and 2 open a new dialog instead. A null result or an empty route list leaves
     * the screen unchanged.
     */
    HttpResponseListener walkingListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
            if (object == null) {
                return;
            }
            RoutePlanningObject res = (RoutePlanningObject) object;
            if (res instanceof WalkingResultObject) {
                List<WalkingResultObject.Route> routes = ((WalkingResultObject) res).result.routes;
                if (routes == null || routes.size() <= 0) {
                    return;
                }
                WalkingResultObject.Route route = routes.get(0);
                setMapMode(true);
                switch (rentalType) {
                    case 0:
                        timeRentalDialog.setWalkingRoute(route);
                        break;
                    case 1:
                        showRentalDialog(route);
                        break;
                    case 2:
                        showRentalDialog(route);
                        break;
                }
                drawWalkingRoute(route.polyline);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            switch (rentalType) {
                case 1:
                    showRentalDialog(null);
                    break;
                case 2:
                    showRentalDialog(null);
                    break;
            }

        }
    };

    /**
     * Takes the map from the fragment, so the fragment's map must exist before create runs. It
     * registers marker clicks and binds the address bar. Gesture setup leaves compass, tilt and
     * zoom buttons off and scrolling on; rotation is set twice and the later call leaves it
     * enabled.
     */
    private MapManager(final Activity activity, BaseHomeRentalFragment fragment) {
        this.activity = activity;
        this.homeFragment = fragment;
        this.tencentMap = fragment.tencentMap;
        this.uiSettings = tencentMap.getUiSettings();

        homeFragment.tencentMap.setOnMarkerClickListener(this);

        uiSettings.setCompassEnabled(false);
        uiSettings.setScaleViewPosition(2);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);

        bindAddressClick();
    }


    /**
     * 绑定修改地址的事件
     */
    public void bindAddressClick() {
        // Tapping the address bar opens the park picker. Modes 1 and 2 are swapped in the argument
        // as the comment below says, and any other mode, such as 0, is passed through unchanged.
        homeFragment.rlAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker sends this as orderType, which is "2" for the weekly parks and "1" for
                // the airport parks, as the home screen sends it.
                CityCarParkActivity.start((SPIBaseActivity) homeFragment.getActivity(), rentalType == 1 ? 2 : rentalType == 2 ? 1 : rentalType);
            }
        });
    }


    /**
     * 监测地图缩放变化,设置搜索位置
     */
    public void bindCameraListener() {
        // Each finished camera move, when the network is available, stores the zoom and the new
        // centre in centerPosition. Only while the panel is hidden does it also reverse-geocode
        // that centre, ask the fragment for the city at it, and bounce the centre pin.
        // centerPosition is updated even while the panel is open, so later distance checks use the
        // latest centre.
        homeFragment.tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {

                                                          // Kept on the listener so the runnable below reads
                                                          // the zoom of this same move.
                                                          public float zoom;

                                                          @Override
                                                          public void onCameraChange(CameraPosition cameraPosition) {

                                                          }

                                                          @Override
                                                          public void onCameraChangeFinished(CameraPosition cameraPosition) {


                                                              if (AppUtils.isNetworkAvailable(homeFragment.getActivity())) {
                                                                  zoom = cameraPosition.zoom;
                                                                  VolleyLog.setTag("MainTabManager");
                                                                  VolleyLog.d("ZOOM===" + zoom);
                                                                  centerPosition = cameraPosition.target;
                                                                  // With the panel showing, moving the map starts no
                                                                  // address or city search.
                                                                  if (homeFragment.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN)
                                                                      homeFragment.getActivity().runOnUiThread(new Runnable() {
                                                                          @Override
                                                                          public void run() {
                                                                              startLocationSearch();
                                                                              homeFragment.requestGpsCity(String.valueOf(centerPosition.latitude), String.valueOf(centerPosition.longitude), centerPosition);
                                                                              // The pin bounces only above zoom 6.1, the same
                                                                              // threshold setMapMode uses; the keyframes 0, -50,
                                                                              // 0, 0 lift it 50 px and drop it back over one
                                                                              // second.
                                                                              if (zoom > 6.1f) {
                                                                                  ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(homeFragment.ivSelectedPosition,
                                                                                          "translationY", 0.0f, -50, 0.0f, 0);
                                                                                  objectAnimator.setDuration(1000).start();
                                                                              }
                                                                          }
                                                                      });

                                                              }
                                                          }
                                                      }
        );
    }

    /**
     * 得到车所在该集合的索引
     *
     * @param cars
     * @param carBean
     * @return
     */
    public int indexOfCar(List<GetCanCarListBean.DataBean.ListBean> cars, GetCanCarListBean.DataBean.ListBean carBean) {
        // Linear search by id; both ids must be non-empty and equal. When no car matches, the
        // result is 0, the same value as a match at the first position.
        int index = 0;
        int len = cars.size();
        String carId = carBean.getId();
        for (int i = 0; i < len; i++) {
            GetCanCarListBean.DataBean.ListBean car = cars.get(i);
            String id = car.getId();
            if (hasText(id) && hasText(carId) && carId.equals(id)) {
                index = i;
                VolleyLog.d("车辆====" + car.getCategoryName());
                return index;
            }
        }
        return index;
    }

    /**
     * Each call builds a new manager and replaces the static instance, so requestCarList acts on
     * the newest manager.
     */
    public static MapManager create(Activity activity, BaseHomeRentalFragment fragment) {
        instance = new MapManager(activity, fragment);
        return instance;
    }

    public void setRentalType(int type) {
        this.rentalType = type;
    }

    public boolean hasText(String str) {
        return !TextUtils.isEmpty(str);
    }


    /**
     * 根据价格显示相应的车辆标注在地图上
     *
     * @param titlePrice
     * @param usePrice
     */
    public void showCarsByPrice(TitlePriceBean titlePrice, boolean usePrice) {
        // Remembers titlePrice for showRentalTimeCars, removes any drawn route, then shows either
        // the bucket for the price or all available cars. The price string is parsed and cut to a
        // whole number, so "19.9" selects the 19 bucket. Any amount other than 9, 15, 19, 25 or 29
        // changes no markers, and a non-numeric price throws from Double.valueOf.
        this.titlePrice = titlePrice;
        clearRouteLine();
        if (usePrice) {
            String priceStr = titlePrice.getMoney();
            if (hasText(priceStr)) {
                double money = Double.valueOf(priceStr);
                switch ((int) money) {
                    case 9:
                        addCarMarkers(price9Cars);
                        break;
                    case 15:
                        addCarMarkers(price15Cars);
                        break;
                    case 19:
                        addCarMarkers(price19Cars);
                        break;
                    case 25:
                        addCarMarkers(price25Cars);
                        break;
                    case 29:
                        addCarMarkers(price29Cars);
                        break;
                }
            }
        } else {
            // With usePrice false and no available cars, the markers already on the map stay.
            if (availableCars != null && availableCars.size() > 0) {
                addCarMarkers(availableCars);
            }
        }
    }

    /**
     * 添加可用车辆标注
     *
     * @param cars
     */
    public void addCarMarkers(List<GetCanCarListBean.DataBean.ListBean> cars) {
        // Only mode 0 shows single cars; other modes return before touching any marker.
        if (rentalType != 0) {
            return;
        }
        if ((cars != null && cars.size() > 0)) {
            if (carMarkers == null) {
                carMarkers = new ArrayList<>();
            }
            // Every call first removes all markers from the map, and a null or empty list stops
            // after that clearing.
            clearAllMarkers();
            for (int i = 0; i < cars.size(); i++) {
                GetCanCarListBean.DataBean.ListBean car = cars.get(i);
                double lat = 0, lng = 0;
                // A bad latitude leaves lng unparsed at 0, and a bad longitude resets lat to 0, so
                // either failure puts the marker at 0, 0.
                try {
                    lat = Double.valueOf(car.getLatitude());
                    lng = Double.valueOf(car.getLongitude());
                } catch (Exception e) {
                    lat = 0;
                }
                Marker carMarker = homeFragment.tencentMap.addMarker(new MarkerOptions());
                carMarker.setPosition(new LatLng(lat, lng));
                // An isOpenEvent of "0" gets the plain car icon; any other value, null included,
                // gets the event icon.
                if (TextUtils.equals(car.getIsOpenEvent(), "0")) {
                    carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_location));
                } else {
                    carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_onevent_car_location));
                }
                carMarker.setInfoWindowEnable(false);
                carMarker.showInfoWindow();
                carMarkers.add(carMarker);
            }
        } else {
            clearAllMarkers();
        }
    }


    /**
     * 画出步行路线
     *
     * @param routeItems
     */
    public void drawWalkingRoute(List<Location> routeItems) {
        // Removing the old line first means routeLine is always null at the check below, so each
        // call draws one new polyline in the map_walk_line colour.
        clearRouteLine();
        if (routeLine == null) {
            PolylineOptions options = new PolylineOptions()
                    .addAll(toLatLngs(routeItems))
                    .color(homeFragment.getActivity().getResources().getColor(R.color.map_walk_line));
            routeLine = homeFragment.tencentMap.addPolyline(options);
        }
    }

    /**
     * 清除路线
     */
    public void clearRouteLine() {
        // Nulling the field lets drawWalkingRoute draw again; calling this with no line drawn does
        // nothing.
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
    }

    /**
     * Location到LatLng的转换
     *
     * @param routeItems
     * @return
     */
    protected List<LatLng> toLatLngs(List<Location> routeItems) {
        // Keeps the order of routeItems, so the polyline follows the route's point sequence.
        List<LatLng> latLngs = new ArrayList<>();
        for (Location item : routeItems) {
            latLngs.add(new LatLng(item.lat, item.lng));
        }
        return latLngs;
    }

    /**
     * 清除所有车辆标注
     */
    public void clearCarMarkers() {
        // Removes the markers placed by addMapCarMarkers and empties their lookup; the carMarkers
        // list filled by addCarMarkers is not touched.
        if (carByMarker != null && carByMarker.isEmpty() == false) {
            Iterator<Marker> in = carByMarker.keySet().iterator();
            while (in.hasNext()) {
                Marker marker = in.next();
                marker.remove();
            }
            carByMarker.clear();
        }
    }


    /**
     * 清除所有标注
     */
    public void clearAllMarkers() {

        // Empties the city, park and airport lookups and removes from the map every marker held in
        // the four marker lists. The lists keep their entries, and carByMarker is left as it is,
        // so map-car markers outlive this call.
        if (airportByMarker.isEmpty() == false) {
            airportByMarker.clear();
        }
        if (parkByMarker.isEmpty() == false) {
            parkByMarker.clear();
        }
        if (cityByMarker.isEmpty() == false) {
            cityByMarker.clear();
        }

        if (extraMarkers != null && extraMarkers.size() > 0) {
            int length = extraMarkers.size();
            for (int i = 0; i < length; i++) {
                extraMarkers.get(i).remove();
            }
        }

        if (carMarkers != null && carMarkers.size() > 0) {
            int length = carMarkers.size();
            for (int i = 0; i < length; i++) {
                carMarkers.get(i).remove();
            }
        }
        if (parkMarkers != null && parkMarkers.size() > 0) {
            int length = parkMarkers.size();
            for (int i = 0; i < length; i++) {
                parkMarkers.get(i).remove();
            }
        }
        if (airportMarkers != null && airportMarkers.size() > 0) {
            int length = airportMarkers.size();
            for (int i = 0; i < length; i++) {
                airportMarkers.get(i).remove();
            }
        }
        // Asks the map view to redraw after the removals.
        tencentMap.getMapView().invalidate();
    }

    /**
     * 添加停车场标注
     *
     * @param parks
     */
    public void addParkMarkers(List<OpenParkBean.DataBean> parks) {
        // Mode 1 keeps the list as parks and mode 2 keeps it as airports, creating that mode's
        // marker list on first use. All other markers and the map-car markers are cleared before
        // new ones are placed, and a null or empty list only clears. Coordinates are parsed
        // without a guard, so a missing or malformed one throws.
        if (parks != null && parks.size() > 0) {
            switch (rentalType) {
                case 1:
                    this.parks = parks;
                    if (parkMarkers == null) {
                        parkMarkers = new ArrayList<>();

                    }
                    break;
                case 2:
                    this.airports = parks;
                    if (airportMarkers == null) {
                        airportMarkers = new ArrayList<>();
                    }
                    break;
            }
            clearAllMarkers();
            // The hourly map cars give way to the parks.
            clearCarMarkers();
            sortedParks = new ArrayList<>();
            for (int i = 0; i < parks.size(); i++) {
                OpenParkBean.DataBean bean = parks.get(i);
                double lat = Double.valueOf(bean.getParkLatitude());
                double lng = Double.valueOf(bean.getParkLongitude());
                String parkType = bean.getType();
                Marker parkMarker = null;
                // In mode 2 only beans of type "1" get the airport icon and join sortedParks for
                // the nearest-park search; other beans show as ordinary parks.
                switch (rentalType) {
                    case 1:

                        parkMarker = homeFragment.tencentMap.addMarker(new MarkerOptions()
                                .position(new LatLng(lat, lng))
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.ic_open_park)));
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(parkType) && parkType.equals("1")) {
                            sortedParks.add(bean);
                            parkMarker = homeFragment.tencentMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(lat, lng))
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.ic_air_marker)));
                        } else
                            parkMarker = homeFragment.tencentMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(lat, lng))
                                    .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.ic_open_park)));
                        break;
                }
                // A mode other than 1 or 2 creates no marker, so the method returns on the first
                // bean and sortParksByDistance is not reached.
                if (null == parkMarker) {
                    return;
                }
                parkMarker.setInfoWindowEnable(false);
                // Each marker goes into the list and lookup of the current mode, which is how
                // onMarkerClick maps it back to its bean.
                if (parkMarkers != null && rentalType == 1) {
                    parkMarkers.add(parkMarker);
                    parkByMarker.put(parkMarker, bean);
                }
                if (airportMarkers != null && rentalType == 2) {
                    airportMarkers.add(parkMarker);
                    airportByMarker.put(parkMarker, bean);
                }
            }
            // Runs after the loop so nearestPark reflects the whole list; it reads centerPosition,
            // which must already have been set by a camera move.
            sortParksByDistance();
        } else {
            clearAllMarkers();
        }
    }

    /**
     * 根据空间距离排序停车场
     */
    private void sortParksByDistance() {
        // Sorts in ascending order of straight-line distance from centerPosition and keeps the
        // first entry as nearestPark; an empty list leaves nearestPark as it was.
        if (sortedParks.size() > 0) {
            Collections.sort(sortedParks, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    OpenParkBean.DataBean park1 = (OpenParkBean.DataBean) lhs;
                    OpenParkBean.DataBean park2 = (OpenParkBean.DataBean) rhs;
                    return compareDistance(park1, park2);
                }

                public int compareDistance(OpenParkBean.DataBean park1, OpenParkBean.DataBean park2) {
                    LatLng park1LatLng = toLatLng(park1);
                    LatLng park2LatLng = toLatLng(park2);

                    double distanceBefore = distanceMeters(park2LatLng.latitude, park2LatLng.longitude, centerPosition.latitude, centerPosition.longitude);
                    double distanceAfter = distanceMeters(park1LatLng.latitude, park1LatLng.longitude, centerPosition.latitude, centerPosition.longitude);
                    // result is park1's distance minus park2's, so park1 at 800 m and park2 at 300
                    // m gives 500, returns 1, and park2 sorts first.
                    double result = distanceAfter - distanceBefore;
                    return result == 0 ? 0 : result > 0 ? 1 : -1;
                }
            });

            nearestPark = sortedParks.get(0);
        }
    }

    /**
     * 规划路线
     *
     * @param o
     */
    public void drawRouteTo(Serializable o) {

        // Requests a walking route to a car or park, starting from the selected-location pin or,
        // when there is none, from the camera target; the answer arrives in walkingListener. Any
        // other object, null included, does nothing. Cars without coordinate text are skipped,
        // while park coordinates are parsed unchecked.
        if (o instanceof GetCanCarListBean.DataBean.ListBean) {
            GetCanCarListBean.DataBean.ListBean car = (GetCanCarListBean.DataBean.ListBean) o;
            if (!TextUtils.isEmpty(car.getLatitude()) && !TextUtils.isEmpty(car.getLongitude())) {
                double latitude = Double.valueOf(car.getLatitude());
                double longitude = Double.valueOf(car.getLongitude());
                // Both ends are narrowed from double to float before the Location points are
                // built.
                float longitude_end = (float) longitude;
                float latitude_end = (float) latitude;
                LatLng start;
                if (selectedMarker != null) {
                    start = selectedMarker.getPosition();
                } else {
                    start = tencentMap.getCameraPosition().target;
                }

                float latitude_start = (float) start.latitude;
                float longitude_start = (float) start.longitude;

                Location[] locations = {new Location(latitude_start, longitude_start), new Location(latitude_end, longitude_end)};
                TencentSearch search = new TencentSearch(activity);
                WalkingParam param = new WalkingParam();
                param.from(locations[0]);
                param.to(locations[1]);
                search.getDirection(param, walkingListener);
            }
        } else if (o instanceof OpenParkBean.DataBean) {
            OpenParkBean.DataBean park = (OpenParkBean.DataBean) o;

            double latitude = Double.valueOf(park.getParkLatitude());
            double longitude = Double.valueOf(park.getParkLongitude());

            float longitude_end = (float) longitude;
            float latitude_end = (float) latitude;
            LatLng start;
            if (selectedMarker != null) {
                start = selectedMarker.getPosition();
            } else {
                start = tencentMap.getCameraPosition().target;
            }

            float latitude_start = (float) start.latitude;
            float longitude_start = (float) start.longitude;

            Location[] locations = {new Location(latitude_start, longitude_start), new Location(latitude_end, longitude_end)};
            TencentSearch search = new TencentSearch(activity);
            WalkingParam param = new WalkingParam();
            param.from(locations[0]);
            param.to(locations[1]);
            search.getDirection(param, walkingListener);
        }
    }

    private void showNoCarAtPrice() {
        ToastUtil.showToast(activity, "没有此价格的车");
    }


    /**
     * 显示按时预约计费中离指定位置的最近车辆的计费项
     */
    public void showRentalTimeCars() {
        // With a title price chosen, this picks the nearest car in that price's bucket and toasts
        // when the bucket is empty. The price is cut to a whole number as in showCarsByPrice, and
        // other amounts do nothing. Without a title price it searches all available cars.
        if (titlePrice != null) {
            Log.i("sssaaaasss", "rentalTimeCar-item != null");
            String priceStr = titlePrice.getMoney();
            if (hasText(priceStr)) {
                double money = Double.valueOf(priceStr);
                switch ((int) money) {
                    case 9:
                        if (price9Cars != null && price9Cars.size() > 0)
                            selectNearestCar(price9Cars);
                        else
                            showNoCarAtPrice();
                        break;
                    case 15:
                        if (price15Cars != null && price15Cars.size() > 0)
                            selectNearestCar(price15Cars);
                        else
                            showNoCarAtPrice();
                        break;
                    case 19:
                        if (price19Cars != null && price19Cars.size() > 0)
                            selectNearestCar(price19Cars);
                        else
                            showNoCarAtPrice();
                        break;
                    case 25:
                        if (price25Cars != null && price25Cars.size() > 0)
                            selectNearestCar(price25Cars);
                        else
                            showNoCarAtPrice();
                        break;
                    case 29:
                        if (price29Cars != null && price29Cars.size() > 0)
                            selectNearestCar(price29Cars);
                        else
                            showNoCarAtPrice();
                        break;

                }
            }
        } else {
            Log.i("sssaaaasss", "rentalTimeCar-item == null");
            if (availableCars != null && availableCars.size() > 0)
                selectNearestCar(availableCars);
            else

                homeFragment.toast("暂无车辆");
        }
    }
    /**
     * 选择一部离当前中心点最近的车
     *
     * @param cars
     */
    private void selectNearestCar(List<GetCanCarListBean.DataBean.ListBean> cars) {
        // Does nothing without a user location on the fragment, although distances are measured
        // from centerPosition rather than from that location. Cars without coordinate text are
        // skipped, and a minimum of 0 stands for no candidate yet. For example, distances 500, 200
        // and 300 end with the car at 200.
        if (homeFragment.location != null) {
            double minTimeDistance = 0;
            for (GetCanCarListBean.DataBean.ListBean car : cars) {
                if (hasText(car.getLatitude()) && hasText(car.getLongitude())) {
                    LatLng carLocation = toLatLng(car);
                    double distance = distanceMeters(carLocation.latitude, carLocation.longitude, centerPosition.latitude, centerPosition.longitude);
                    VolleyLog.setTag("MainTabManager");
                    VolleyLog.d("distance>>>>>" + distance);
                    if (minTimeDistance != 0) {
                        if (minTimeDistance > distance) {
                            minTimeDistance = distance;
                            nearestCar = car;
                        }
                    } else {

                        minTimeDistance = distance;
                        nearestCar = car;
                    }
                    VolleyLog.d("minTimeDistance>>>>>" + nearestCar.getCategoryName());
                }
            }
            // The loop only overwrites nearestCar, so a list without usable cars selects whatever
            // car an earlier call or setNearestCar left; the toast appears only when none was ever
            // set.
            if (nearestCar != null)
                homeFragment.selectCar(nearestCar);
            else
                homeFragment.toast("暂无车辆");
        }
    }

    /**
     * 计算两点距离
     *
     * @param srcLat  起始点纬度
     * @param srcLng  起始点经度
     * @param destLat 终点纬度
     * @param destLng 终点经度
     * @return double
     */
    public double distanceMeters(double srcLat, double srcLng, double destLat, double destLng) {
        // Android's Location.distanceBetween writes the ellipsoidal distance in metres into
        // results[0]; only that slot is requested.
        float[] results = new float[1];
        android.location.Location.distanceBetween(srcLat, srcLng, destLat, destLng, results);
        return results[0];
    }


    /**
     * 显示离当前定位最近的停车场
     */
    public void selectNearestPark(List<OpenParkBean.DataBean> parks) {
        // Measures from the fragment's location, not the map centre, and does nothing without one;
        // it uses the same 0-as-unset minimum as selectNearestCar. It then stores the pick,
        // switches to map-only mode and requests a walking route, whose answer opens the week
        // dialog. An empty list keeps the earlier closestPark, and a null one makes drawRouteTo do
        // nothing.
        if (homeFragment.location != null) {
            double latFrom = homeFragment.location.getLatitude();
            double lngFrom = homeFragment.location.getLongitude();
            double minDistance = 0;
            for (OpenParkBean.DataBean park : parks) {
                double latTo = Double.valueOf(park.getParkLatitude());
                latTo = latTo * 1000000 / 1000000;
                double lngTo = Double.valueOf(park.getParkLongitude());
                lngTo = lngTo * 1000000 / 1000000;
                double km = distanceMeters(latFrom, lngFrom, latTo, lngTo);
                if (minDistance != 0) {
                    if (minDistance > km) {
                        minDistance = km;
                        closestPark = park;
                    }
                } else {
                    closestPark = park;
                    minDistance = km;
                }

            }
            setSelectedPark(closestPark);
            setMapMode(true);
            drawRouteTo(closestPark);
        }
    }



    /**
     * 显示离当前定位最近的机场停车场
     */
    public void selectNearestAirPark(List<OpenParkBean.DataBean> airParks) {
        // Same steps as selectNearestPark, but the result goes to closestAirPark, which
        // showClosestAirPark and onMarkerClick also use.
        if (homeFragment.location != null) {
            double latFrom = homeFragment.location.getLatitude();
            double lngFrom = homeFragment.location.getLongitude();

            double minDistance = 0;
            for (OpenParkBean.DataBean park : airParks) {
                double latTo = Double.valueOf(park.getParkLatitude());
                latTo = latTo * 1000000 / 1000000;
                double lngTo = Double.valueOf(park.getParkLongitude());
                lngTo = lngTo * 1000000 / 1000000;
                double km = distanceMeters(latFrom, lngFrom, latTo, lngTo);
                if (minDistance != 0) {
                    if (minDistance > km) {
                        minDistance = km;
                        closestAirPark = park;
                    }
                } else {
                    closestAirPark = park;
                    minDistance = km;
                }

            }
            setSelectedPark(closestAirPark);
            setMapMode(true);
            drawRouteTo(closestAirPark);
        }
    }

    /**
     * 订单创建成功回调
     *
     * @param orderBean
     * @param checkState
     */
    public void onOrderCreated(CreateNewOrderOneBean orderBean, String checkState) {
    }

    /**
     * 显示当前租车类型对应的弹窗
     */
    public void showRentalDialog(WalkingResultObject.Route route) {
        // Every call creates and shows a new dialog for the current mode in R.id.fl_content_map
        // and replaces the field that held the previous one.
        switch (rentalType) {
            case 0:
                // Mode 0 ignores route. It shows two picks per car category around centerPosition
                // plus nearestCar, ordered by the beans' natural order reversed, and preselects
                // nearestCar by its index.
                timeRentalDialog = new TimeHomeRentalDialogFragment();
                timeRentalDialog.setCallback(this);
                timeRentalDialog.showFragment(homeFragment.getActivity(), timeRentalDialog, R.id.fl_content_map);
                cars = selectNearestCarsByCategory(centerPosition);
                // nearestCar is appended when missing so the preselected car is in the list the
                // dialog receives.
                if (nearestCar != null) {
                    if (!cars.contains(nearestCar))
                        cars.add(nearestCar);
                }
                if ((cars != null && cars.size() > 0)) {
                    Collections.sort(cars);
                    Collections.reverse(cars);
                    int index = 0;
                    if (nearestCar != null)
                        index = indexOfCar(cars, nearestCar);
                    addCarMarkers(cars);
                    // Entering selecting mode hides the floating pin and the address bar and
                    // places a fixed pin at centerPosition.
                    setSelectingLocation(true);
                    timeRentalDialog.updateCarList(cars, null, index);
                }

                break;
            case 1:
                weekRentalDialog = new WeekRentalDialogFragment();
                weekRentalDialog.showFragment(homeFragment.getActivity(), weekRentalDialog, R.id.fl_content_map);
                // Without a selectedPark the week dialog is shown with no data; the route and the
                // selecting pin are added only when a route came back.
                if (selectedPark != null) {
                    weekRentalDialog.setParkData(selectedPark, this);
                    if (route != null) {
                        setSelectingLocation(true);
                        weekRentalDialog.setRoute(route);
                    }
                }

                break;
            case 2:
                airportRentalDialog = new AirportHomeRentalDialogFragment();
                airportRentalDialog.showFragment(homeFragment.getActivity(), airportRentalDialog, R.id.fl_content_map);
                // Same as the week case: park data only when a park is selected, and route plus
                // selecting pin only when a route arrived.
                if (selectedPark != null) {
                    airportRentalDialog.setParkData(selectedPark, this);
                    if (route != null) {
                        setSelectingLocation(true);
                        airportRentalDialog.setRoute(route);
                    }
                }

                break;
        }
    }

    /**
     * 切换选中位置标注的显示
     */
    public void setSelectingLocation(boolean isSelecting) {
        // true swaps the floating centre pin for a map marker at centerPosition, added only while
        // no selectedMarker exists. false removes that marker, redraws available cars through
        // addCarMarkers (mode 0 only), and brings back the pin and the address bar.
        if (isSelecting) {
            homeFragment.rlAdress.setVisibility(View.GONE);
            homeFragment.ivSelectedPosition.setVisibility(View.GONE);
            if (selectedMarker == null) {
                MarkerOptions options = new MarkerOptions().position(centerPosition)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(homeFragment.getActivity().getResources(), R.drawable.ic_selected_location)));
                selectedMarker = homeFragment.tencentMap.addMarker(options);
            }
        } else {
            if (selectedMarker != null) {
                selectedMarker.remove();
                selectedMarker = null;
            }

            if (availableCars != null && availableCars.size() > 0)
                addCarMarkers(availableCars);
            homeFragment.ivSelectedPosition.setVisibility(View.VISIBLE);
            homeFragment.rlAdress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置选择的停车场
     *
     * @param park
     */
    public void setSelectedPark(OpenParkBean.DataBean park) {
        this.selectedPark = park;
    }

    /**
     * 响应停车场选择事件
     *
     * @param park
     */
    public void onParkCategorySelected(ParkCategoryBean park) {

    }

    /**
     * 恢复地图UI状态
     */
    public void resetMapView() {
        // Leaves map-only mode through setMapMode(false).
        setMapMode(false);
    }


    /**
     * 切换面板,地图模式在订单栏和地址栏之间切换
     *
     * @param showPanel
     */
    public void togglePanel(boolean showPanel) {
        // Showing: with anchor 1 the panel collapses; with anchor 0.7 a hidden or collapsed panel
        // collapses and any other state goes to ANCHORED; any other anchor is reset to 1 and
        // collapsed. Hiding always ends HIDDEN with anchor 0.7, passing through COLLAPSED whenever
        // the anchor is changed. The anchor is only set to 1 or 0.7f here, so the exact
        // comparisons match those values.
        if (showPanel) {
            if (homeFragment.slidingLayout.getAnchorPoint() == 1f) {
                homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else if (homeFragment.slidingLayout.getAnchorPoint() == 0.7f) {
                if (homeFragment.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else if (homeFragment.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                }
            } else {
                homeFragment.slidingLayout.setAnchorPoint(1);
                homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        } else {
            if (homeFragment.slidingLayout.getAnchorPoint() == 1f) {
                homeFragment.slidingLayout.setAnchorPoint(0.7f);
                homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else if (homeFragment.slidingLayout.getAnchorPoint() == 0.7f) {
                homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            } else {
                homeFragment.slidingLayout.setAnchorPoint(0.7f);
                homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                homeFragment.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        }
    }

    /**
     * 监听底部面板，箭头指示面板状态
     */
    public void bindPanelListener() {
        // ANCHORED, COLLAPSED and DRAGGING scroll the dialog content back to the top, show the
        // slide icons and let the map take touches. EXPANDED blocks map touches and hides the
        // icons. Every other state, HIDDEN included, shows the icons, removes the route and leaves
        // selecting mode.
        homeFragment.slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {


            }


            /**
             * 面板状态切换监听，用来控制当前地图是否可以触碰滚动
             * @param panel
             * @param previousState
             * @param newState
             */
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    if (scrollView != null)
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    setDialogsExpanded(true);
                    VolleyLog.d("onPanelStateChanged", "ANCHORED<<<<<<<<<<<<");
                    mapTouchEnabled = true;

                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    Log.e("onPanelStateChanged", "COLLAPSED<<<<<<<<<<<<");
                    if (scrollView != null)
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    setDialogsExpanded(true);
                    mapTouchEnabled = true;
                } else if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    if (scrollView != null)
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                    setDialogsExpanded(true);
                    VolleyLog.d("onPanelStateChanged", "DRAGGING<<<<<<<<<<<<");
                    mapTouchEnabled = true;
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

                    mapTouchEnabled = false;
                    setDialogsExpanded(false);
                    VolleyLog.d("onPanelStateChanged", "EXPANDED<<<<<<<<<<<<");
                } else {
                    setDialogsExpanded(true);
                    clearRouteLine();
                    setSelectingLocation(false);
                }
            }
        });
    }

    /**
     * 设置各弹窗滑动图标是否显示
     *
     * @param value
     */
    public void setDialogsExpanded(boolean value) {
        // Applies to every dialog field that is non-null, not only the dialog of the current mode.
        if (value) {
            if (timeRentalDialog != null)
                timeRentalDialog.setSlideVisible(true);
            if (weekRentalDialog != null)
                weekRentalDialog.setSlideIconVisible(true);
            if (airportRentalDialog != null)
                airportRentalDialog.setSlideVisible(true);

        } else {
            if (timeRentalDialog != null)
                timeRentalDialog.setSlideVisible(false);
            if (weekRentalDialog != null)
                weekRentalDialog.setSlideIconVisible(false);
            if (airportRentalDialog != null)
                airportRentalDialog.setSlideVisible(false);
        }
    }

    /**
     * 显示订单信息后的更新
     * 控制订单信息和地图模式切换
     *
     * @param mapOnly 为true时，地图全屏不显示其他信息
     */
    public void setMapMode(boolean mapOnly) {
        // Acts only when the fragment is hosted by MainActivity. Map-only mode hides the order
        // bar, address bar, location button, rent button, title list, hour tab and toolbar, shows
        // the close button and button container, and shows the panel. Leaving it restores those
        // views, shows the hour tab only in mode 0 (and only when enabled), and hides the panel.
        float zoom = tencentMap.getCameraPosition().zoom;

        if (homeFragment.getActivity() instanceof MainActivity) {
            setOrderBarVisible(mapOnly);
            if (mapOnly) {

                homeFragment.ivCloseMap.setVisibility(View.VISIBLE);
                homeFragment.rlAdress.setVisibility(View.GONE);
                homeFragment.llBtnCotainer.setVisibility(View.VISIBLE);
                homeFragment.btnShowLocation.setVisibility(View.GONE);
                homeFragment.tvRentalCar.setVisibility(View.GONE);
                homeFragment.recyclerviewTitle.setVisibility(View.GONE);
                setHourTabVisible(false);
                homeFragment.setToolbarVisibility(View.GONE);
                togglePanel(true);
            } else {
                if (zoom > 6.1f) {
                    homeFragment.rlAdress.setVisibility(View.VISIBLE);
                }
                homeFragment.recyclerviewTitle.setVisibility(View.VISIBLE);
                homeFragment.setToolbarVisibility(View.VISIBLE);
                homeFragment.rlAdress.setVisibility(View.VISIBLE);
                homeFragment.llBtnCotainer.setVisibility(View.GONE);
                homeFragment.ivCloseMap.setVisibility(View.GONE);
                homeFragment.btnShowLocation.setVisibility(View.VISIBLE);
                homeFragment.tvRentalCar.setVisibility(View.VISIBLE);
                switch (rentalType) {
                    case 0:
                        setHourTabVisible(true);
                        break;
                    default:
                        setHourTabVisible(false);
                        break;
                }
                togglePanel(false);
            }
        }
    }

    /**
     * Shows the hour layout and its tab line only when the enabled flag and visible are both true;
     * any other combination hides both.
     */
    public void setHourTabVisible(boolean visible) {
        if (this.hourTabVisible) {
            if (visible) {
                homeFragment.llHourLayout.setVisibility(View.VISIBLE);
                homeFragment.llTabLine.setVisibility(View.VISIBLE);
            } else {
                homeFragment.llHourLayout.setVisibility(View.GONE);
                homeFragment.llTabLine.setVisibility(View.GONE);
            }
        } else {
            homeFragment.llHourLayout.setVisibility(View.GONE);
            homeFragment.llTabLine.setVisibility(View.GONE);
        }
    }

    /**
     * Changes no view; the next setHourTabVisible call applies the flag.
     */
    public void setHourTabEnabled(boolean enabled) {
        if (enabled) {
            this.hourTabVisible = true;
        } else {
            this.hourTabVisible = false;
        }
    }

    /**
     * The parameter means map-only, so true hides the order bar; otherwise the bar shows only
     * while the fragment has a current order.
     */
    private void setOrderBarVisible(boolean visible) {
        if (visible) {
            homeFragment.rlHasOrder.setVisibility(View.GONE);
        } else if (homeFragment.currentOrder != null) {
            homeFragment.rlHasOrder.setVisibility(View.VISIBLE);
        } else {
            homeFragment.rlHasOrder.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定ScrollView，用来控制显示位置拖动时，地图是否可以拖动
     *
     * @param scrollView
     */
    @Override
    public void setScrollView(ScrollView scrollView) {
        // Overrides the callback method; it keeps the dialog's scroll view, shows the panel and
        // installs the touch rule below.
        this.scrollView = scrollView;
        togglePanel(true);
        // Returning true from an OnTouchListener consumes the event, so whenever mapTouchEnabled
        // is true the ScrollView itself does not scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This rule applies only while the panel is fully expanded and the content sits at
                // the top (scrollY 0). A finger moving up since ACTION_DOWN sets mapTouchEnabled
                // true, and moving down sets it false. For example, down at y 400 and a move to
                // 380 gives -20, which is below 0, so the result is true.
                if (homeFragment.slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            lastY = 0;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int scrollY = v.getScrollY();
                            int height = v.getHeight();
                            int scrollViewMeasuredHeight = MapManager.this.scrollView.getChildAt(0)
                                    .getMeasuredHeight();
                            if (scrollY == 0) {
                                if (event.getY() - lastY < 0) {
                                    mapTouchEnabled = true;
                                } else
                                    mapTouchEnabled = false;
                            }
                            break;
                    }
                }
                return mapTouchEnabled;
            }
        });
    }

    /**
     * 每种类型选取离给定位置中心点最近的车辆
     *
     * @param position
     * @return
     */
    public List<GetCanCarListBean.DataBean.ListBean> selectNearestCarsByCategory(final LatLng position) {

        // Groups the cars by trimmed category id and takes up to two picks from each group, as
        // traced below; a one-car group gives that car. It returns an empty list, after a toast,
        // when no car with coordinates remains. The per-group sorts reorder the grouped lists in
        // place.
        List<GetCanCarListBean.DataBean.ListBean> nearestCars = new ArrayList<>();
        List<GetCanCarListBean.DataBean.ListBean> sortedCars = new ArrayList<>();

        if (availableCars != null && availableCars.size() > 0) {
            // 去掉经纬度为空的车辆
            List<GetCanCarListBean.DataBean.ListBean> newList = new ArrayList<>();
            for (GetCanCarListBean.DataBean.ListBean car : availableCars) {
                if (hasText(car.getLatitude()) && hasText(car.getLongitude()))
                    newList.add(car);
            }

            // Emptying and refilling keeps the same list object, so every holder of availableCars
            // sees only the cars that have coordinate text.
            availableCars.clear();
            availableCars.addAll(newList);
            // 按车型分组
            if (availableCars.size() > 0) {
                Map<String, List<GetCanCarListBean.DataBean.ListBean>> carMap = DataUtils.groupBy(availableCars,
                        new KeyExtractor<GetCanCarListBean.DataBean.ListBean, String>() {
                            @Override
                            public String extractKey(GetCanCarListBean.DataBean.ListBean o) {
                                return o.getCategoryId().trim();
                            }
                        });
                if (carMap == null || carMap.isEmpty() == false) {
                    Collection<List<GetCanCarListBean.DataBean.ListBean>> values = carMap.values();
                    Iterator<List<GetCanCarListBean.DataBean.ListBean>> in = values.iterator();
                    while (in.hasNext()) {
                        List<GetCanCarListBean.DataBean.ListBean> cars = in.next();

                        if (cars != null && cars.size() > 0) {
                            int size = cars.size();
                            switch (size) {
                                default:
                                    // 按距离当前位置远近排序
                                    Collections.sort(cars, new Comparator() {
                                        @Override
                                        public int compare(Object lhs, Object rhs) {
                                            GetCanCarListBean.DataBean.ListBean car1 = (GetCanCarListBean.DataBean.ListBean) lhs;
                                            GetCanCarListBean.DataBean.ListBean car2 = (GetCanCarListBean.DataBean.ListBean) rhs;

                                            String lat1 = car1.getLatitude();
                                            String lng1 = car1.getLongitude();
                                            String lat2 = car2.getLatitude();
                                            String lng2 = car2.getLongitude();
                                            double latDouble1 = 0;
                                            double lngDouble1 = 0;
                                            try {
                                                latDouble1 = Double.valueOf(lat1);
                                                lngDouble1 = Double.valueOf(lng1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            double latDouble2 = 0;
                                            double lngDouble2 = 0;
                                            try {
                                                latDouble2 = Double.valueOf(lat2);
                                                lngDouble2 = Double.valueOf(lng2);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            double distance1 = distanceMeters(latDouble1, lngDouble1, position.latitude, position.longitude);
                                            double distance2 = distanceMeters(latDouble2, lngDouble2, position.latitude, position.longitude);

                                            return Double.compare(distance1, distance2);
                                        }
                                    });

                                    // The nearest car of this category.
                                    GetCanCarListBean.DataBean.ListBean beforeCar = cars.get(0);

                                    // Collections.sort is stable, so after this ascending sort by
                                    // car life, cars of equal life keep their distance order; the
                                    // last element has the largest life and, among equals, the
                                    // greatest distance.
                                    Collections.sort(cars, new Comparator() {
                                        @TargetApi(Build.VERSION_CODES.KITKAT)
                                        @Override
                                        public int compare(Object lhs, Object rhs) {
                                            GetCanCarListBean.DataBean.ListBean car1 = (GetCanCarListBean.DataBean.ListBean) lhs;
                                            GetCanCarListBean.DataBean.ListBean car2 = (GetCanCarListBean.DataBean.ListBean) rhs;
                                            return compareCarLife(car1, car2);
                                        }

                                        @TargetApi(Build.VERSION_CODES.KITKAT)
                                        public int compareCarLife(GetCanCarListBean.DataBean.ListBean car1, GetCanCarListBean.DataBean.ListBean car2) {
                                            // 按车用寿命排序
                                            String life1Str = car1.getCarLife();
                                            String life2Str = car2.getCarLife();
                                            // A missing or non-numeric life counts as 0.
                                            int life1 = 0;
                                            if (hasText(life1Str)) {
                                                try {
                                                    life1 = Integer.valueOf(life1Str);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            int life2 = 0;
                                            if (hasText(life2Str)) {
                                                try {
                                                    life2 = Integer.valueOf(life2Str);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            return Integer.compare(life1, life2);
                                        }
                                    });
                                    GetCanCarListBean.DataBean.ListBean afterCar = cars.get(cars
                                            .size() - 1);
                                    // Groups reaching here have at least two cars, so size - 2 is
                                    // a valid index. Take A at 100 m with life 3 and B at 400 m
                                    // with life 5: beforeCar is A and afterCar is B, so the group
                                    // adds B and then A. If A had life 5 and B life 3, afterCar
                                    // would equal A, so B is added instead, then A.
                                    if (beforeCar.equals(afterCar)) {
                                        GetCanCarListBean.DataBean.ListBean lastSecCar = cars.get(size - 2);
                                        // 最后一部与最近的车相同时，取倒数第2部车
                                        nearestCars.add(lastSecCar);
                                    } else {
                                        nearestCars.add(afterCar);
                                    }
                                    // 选出距离最近的车
                                    nearestCars.add(beforeCar);
                                    break;
                                case 1:
                                    nearestCars.addAll(cars);
                                    break;
                            }
                        }

                    }
                }
            } else {
                homeFragment.toast("暂无车辆");
            }
        } else {
            homeFragment.toast("暂无车辆");
        }
        return nearestCars;
    }


    /**
     * Returns null for other types or when either coordinate text is empty; a non-numeric value
     * throws from Double.valueOf.
     */
    @Nullable
    private LatLng toLatLng(Serializable latLngable) {
        LatLng latLng = null;
        String latStr = null;
        String lngStr = null;
        if (latLngable instanceof GetCanCarListBean.DataBean.ListBean) {
            latStr = ((GetCanCarListBean.DataBean.ListBean) latLngable).getLatitude();
            lngStr = ((GetCanCarListBean.DataBean.ListBean) latLngable).getLongitude();
        } else if (latLngable instanceof OpenParkBean.DataBean) {
            latStr = ((OpenParkBean.DataBean) latLngable).getParkLatitude();
            lngStr = ((OpenParkBean.DataBean) latLngable).getParkLongitude();
        }

        if (hasText(latStr) && hasText(lngStr)) {
            double lat = Double.valueOf(latStr);
            double lng = Double.valueOf(lngStr);
            latLng = new LatLng(lat, lng);
        }
        return latLng;
    }


    public void setNearestCar(GetCanCarListBean.DataBean.ListBean nearestCar) {
        this.nearestCar = nearestCar;
        VolleyLog.setTag("MainTabManager");
    }

    public void setNeedRefresh(boolean b) {
        autoRefresh = b;

    }

    public BaseHomeRentalFragment getHomeFragment() {
        return homeFragment;
    }

    /**
     * 响应车辆选择事件
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A customer id of "-1" sends the user to login, and the tap is consumed.
        if (UserSession.getCustomerId().equals("-1")){
            homeFragment.gotoActivity(LoginActivity.class);
        }else {

            // While map-car markers exist, a tap on any other marker returns false here, before
            // the park, airport and city lookups run.
            if (carByMarker.isEmpty() == false) {
                this.selectedCar = carByMarker.get(marker);
                if (selectedCar == null) {

                    return false;
                } else {
                    List<GetCanCarListBean.DataBean.ListBean> selCar = new ArrayList<>();
                    // A car already in availableCars opens the time dialog at once with that
                    // single car; otherwise its details are fetched by requestCarList and shown
                    // from loadNetData.
                    if (availableCars != null && availableCars.size() > 0) {
                        int len = availableCars.size();
                        for (int i = 0; i < len; i++) {
                            GetCanCarListBean.DataBean.ListBean car = availableCars.get(i);
                            if (TextUtils.equals(selectedCar.getId(), car.getId())) {
                                selCar.add(car);
                                break;
                            }
                        }

                    }
                    if (selCar.isEmpty()) {
                        requestCarList(selectedCar.getId(), true);
                    } else {
                        timeRentalDialog = new TimeHomeRentalDialogFragment();
                        timeRentalDialog.setCallback(this);
                        timeRentalDialog.showFragment(homeFragment.getActivity(), timeRentalDialog, R.id.fl_content_map);
                        timeRentalDialog.updateCarList(selCar, null, 0);
                    }
                }
            }
            // Park and airport taps select the park, switch to map-only mode and request a walking
            // route, whose answer opens the dialog.
            if (parkByMarker.isEmpty() == false) {
                closestPark = parkByMarker.get(marker);
                if (closestPark != null) {
                    setMapMode(true);
                    setSelectedPark(closestPark);
                    drawRouteTo(closestPark);
                }
            }
            if (airportByMarker.isEmpty() == false) {
                closestAirPark = airportByMarker.get(marker);
                if (closestAirPark != null) {
                    setMapMode(true);
                    setSelectedPark(closestAirPark);
                    drawRouteTo(closestAirPark);
                }
            }
            // A city tap stores that city as the app's city and as the share city and, when it has
            // coordinates, animates the camera to it at zoom 15 with no tilt or bearing.
            if (cityByMarker.isEmpty() == false) {
                CityBean.DataEntity.ListEntity city = cityByMarker.get(marker);
                MyApplication.cityName = city.getCityName();

                ShareCityBean bean = new ShareCityBean();
                bean.setCityId(city.getId());
                bean.setCityName(city.getCityName());
                UserSession.saveShareCity(bean);
                String lat = city.getCityLatitude();
                String lng = city.getCityLongitude();
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    double d_lat = Double.parseDouble(lat);
                    double d_lng = Double.parseDouble(lng);
                    LatLng cityLatLng = new LatLng(d_lat, d_lng);
                    CameraUpdate cu = CameraUpdateFactory
                            .newCameraPosition(new CameraPosition(cityLatLng, 15, 0, 0));
                    tencentMap.animateCamera(cu);
                }

            }
        }
        // Returning true consumes the tap.
        return true;
    }


    /**
     * 开始搜索选择的地址
     */
    public void startLocationSearch() {
        // The searching message stays until the geocode answers; a failed geocode leaves it on
        // screen.
        homeFragment.showAddress("正在搜索所选位置...");
        reverseGeocode(false);
    }

    /**
     * 反向地理编码，获取地理位置对应地址
     */
    public void reverseGeocode(final boolean isGps) {
        // Needs centerPosition. It converts the centre to an address with POIs requested, shows
        // the address, and stores the city in MyApplication.cityName.
        TencentSearch search = new TencentSearch(homeFragment.getActivity());
        float latitude = (float) centerPosition.latitude;
        float longitude = (float) centerPosition.longitude;
        Location location = new Location(latitude, longitude);
        Geo2AddressParam param = new Geo2AddressParam()
                .location(location).get_poi(true);
        HttpResponseListener listener = new HttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseObject object) {
                if (object == null) {
                    return;
                }
                Geo2AddressResultObject obj = (Geo2AddressResultObject) object;
                String address = obj.result.address;
                homeFragment.showAddress(address);
                String adInfo = obj.result.ad_info.city;
                MyApplication.cityName = adInfo;
                // The reload check runs for GPS requests or when the city differs from
                // currentCity. currentCity is updated even when the city is not in cities, so a
                // second geocode in that city skips the check.
                if (isGps || currentCity == null
                        || !currentCity.equals(adInfo)) {
                    currentCity = adInfo;
                    CityBean.DataEntity.ListEntity targetCity = null;
                    if (cities != null && cities.size() > 0) {
                        int count = cities.size();
                        for (int i = 0; i < count; i++) {
                            CityBean.DataEntity.ListEntity city = cities
                                    .get(i);
                            String cityName = city.getCityName();
                            if (!TextUtils.isEmpty(adInfo)
                                    && adInfo.equals(cityName)) {
                                targetCity = city;
                                MyApplication.cityName = adInfo;
                                break;
                            }
                        }
                    }
                    // A known city clears markers and the cached cars, parks and airports, then
                    // asks the fragment to load data for the current mode; an unknown city only
                    // clears markers.
                    if (targetCity != null) {
                        clearAllMarkers();
                        if (availableCars != null)
                            availableCars.clear();
                        if (parks != null)
                            parks.clear();
                        if (airports != null)
                            airports.clear();
                        homeFragment.loadRentalData(rentalType, targetCity.getId());
                    } else {
                        clearAllMarkers();
                    }
                }
            }

            // Failures are ignored, and the address text and currentCity stay as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {

            }

        };
        search.geo2address(param, listener);
    }


    /**
     * Does nothing until sortParksByDistance has set nearestPark.
     */
    public void showNearestPark() {
        if (nearestPark != null) {
            setMapMode(true);
            setSelectedPark(nearestPark);
            drawRouteTo(nearestPark);
        }
    }


    public void showClosestAirPark() {
        if (closestAirPark != null) {
            setMapMode(true);
            setSelectedPark(closestAirPark);
            drawRouteTo(closestAirPark);
        }
    }


    /**
     * 添加地图上车的标注
     *
     * @param mapCars
     */
    public synchronized void addMapCarMarkers(List<GetMapCarListBean.DataBean.ListBean> mapCars) {
        // Synchronized on the manager. It clears the other marker kinds first, skips cars without
        // coordinate text, and records each marker in carByMarker so onMarkerClick can find its
        // car. A parse failure puts the marker at 0, 0, as in addCarMarkers.
        clearAllMarkers();
        if ((mapCars != null && !mapCars.isEmpty())) {
            int len = mapCars.size();
            for (int i = 0; i < len; i++) {
                GetMapCarListBean.DataBean.ListBean car = mapCars.get(i);
                if (TextUtils.isEmpty(car.getLatitude()) || TextUtils.isEmpty(car.getLongitude())) {
                    continue;
                }
                double lat = 0, lng = 0;
                try {
                    lat = Double.valueOf(car.getLatitude());
                    lng = Double.valueOf(car.getLongitude());
                } catch (Exception e) {
                    lat = 0;
                }
                Marker carMarker = homeFragment.tencentMap.addMarker(new MarkerOptions());
                carMarker.setPosition(new LatLng(lat, lng));
                // Here isOpenEvent is a number: 0 gets the plain icon and any other value gets the
                // event icon.
                if (car.getIsOpenEvent() == 0) {
                    carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_location));
                } else {
                    carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_onevent_car_location));
                }
                carMarker.setInfoWindowEnable(false);
                carMarker.showInfoWindow();
                carByMarker.put(carMarker, car);
            }
        }
    }


    /**
     * 请求车辆信息
     *
     * @param carId
     * @param showDialog
     */
    public void requestCarList(String carId, boolean showDialog) {
        // Optionally shows a loading dialog, then signs the cityId and id parameters with Md5Util
        // over the /vehicle/canRentCarList path and sends the signature as token. Request id 1000
        // routes the reply to loadNetData. The map is marked disabled through the static instance.
        RequestMap params = new RequestMap();
        if (showDialog)
            homeFragment.showDialog("正在获取车辆信息...");
        String cityId = UserSession.getCityId();
        params.put("cityId", cityId);
        params.put("id", carId);
        String sign = Md5Util.signRequest("/vehicle/canRentCarList", params);
        params.put("token", sign);
        instance.setMapEnabled(false);
        new GetCanCarListModel(this, params, 1000);
    }

    @Override
    public void loadNetData(Object o, int requestId) {
        // Only request 1000 is handled. Code "10000" with a non-empty list opens a new time dialog
        // with the returned cars, and with an empty list shows a toast. Any other code shows
        // nothing. The loading dialog is dismissed in all three cases.
        switch (requestId) {
            case 1000: {
                GetCanCarListBean getCanCarListBean = (GetCanCarListBean) o;
                String code = getCanCarListBean.getCode();
                if (TextUtils.equals(code, "10000")) {

                    final List<GetCanCarListBean.DataBean.ListBean> carlist = getCanCarListBean.getData().getList();
                    if (carlist != null && carlist.isEmpty() == false) {
                        timeRentalDialog = new TimeHomeRentalDialogFragment();
                        timeRentalDialog.setCallback(this);
                        timeRentalDialog.showFragment(homeFragment.getActivity(), timeRentalDialog, R.id.fl_content_map);
                        timeRentalDialog.updateCarList(carlist, null, 0);
                    } else {
                        homeFragment.toast("没有查到该车辆信息");
                    }
                }
                homeFragment.dismissDialog();
            }
            break;
            default:
                break;
        }
    }
}
