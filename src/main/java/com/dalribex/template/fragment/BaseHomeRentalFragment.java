/*
 * Runs the rental home screen: a map showing the user's position, a sliding panel, a card for the
 * current order, and a rent button. The screen switches between three rental types held in
 * rentalType (0 timed, 1 weekly park, 2 airport park). Each server call builds a RequestMap, signs
 * it with Md5Util.signRequest, and hands it to a model class together with a request code. The
 * model answers through loadNetData or onErrorCallBack, and loadNetData dispatches on that code
 * and pushes results into the MapManager presenter, which owns markers, the panel and the car
 * lists. onResume drives the refresh cycle: permission, location updates, orders, rental data and
 * the car list. onLocationChanged moves the marker, posts each position on EventBus, and on the
 * first fix centers the camera and resolves the city.
 */
package com.dalribex.template.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.MyApplication;
import com.dalribex.template.adapter.TitlePriceAdapter;
import com.dalribex.template.bean.AdveriseBean;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.CreateNewOrderOneBean;
import com.dalribex.template.bean.GetCanCarListBean;
import com.dalribex.template.bean.GetMapCarListBean;
import com.dalribex.template.bean.GpsCityBean;
import com.dalribex.template.bean.IsCompanyBean;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.bean.OrderBean;
import com.dalribex.template.bean.ParkCategoryBean;
import com.dalribex.template.bean.ShareCityBean;
import com.dalribex.template.bean.TitleHomeTabBean;
import com.dalribex.template.bean.TitlePriceBean;
import com.dalribex.template.map.MapManager;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.util.AppUtils;
import com.dalribex.template.model.AdveriseModel;
import com.dalribex.template.model.CityModel;
import com.dalribex.template.model.GetCanCarListModel;
import com.dalribex.template.model.GetMapCarListModel;
import com.dalribex.template.model.GpsModel;
import com.dalribex.template.model.IsCompanyModel;
import com.dalribex.template.model.OpenParkModel;
import com.dalribex.template.model.OrderModel;
import com.dalribex.template.ui.activity.LogActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.OrderDetailActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.lixin.androidapp.R;
import com.runtime.permission.PermissionCallback;
import com.runtime.permission.PermissionHelper;
import com.zalleria.library.fragment.BaseFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import commonlibrary.callback.ErrorCallback;
import commonlibrary.net.NetDataListener;
import de.greenrobot.event.EventBus;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.VolleyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 租车界面
 */
public class BaseHomeRentalFragment extends BaseFragment implements SensorEventListener,
        TitlePriceAdapter.OnTitlePriceClickListener,
        TencentLocationListener, ErrorCallback,
        NetDataListener {


    @BindView(R.id.dragview)
    LinearLayout dragview;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.recyclerview_title)
    public RecyclerView recyclerviewTitle;
    @BindView(R.id.btn_show_location)
    public ImageButton btnShowLocation;
    @BindView(R.id.rl_adress)
    public RelativeLayout rlAdress;
    @BindView(R.id.map_view)
    public MapView mapView;
    /**
     * Price-row state shared with TitlePriceAdapter. It is a LinkedHashMap, so insertion order is
     * kept. It is cleared when the adapter is rebuilt, when a GPS city lookup starts in
     * direct-rental mode, and on every successful car list, so row selections never outlive the
     * list they belong to.
     */
    HashMap<Integer, TitlePriceBean> priceTitleMap = new LinkedHashMap<>();
    HashMap<Integer, TitleHomeTabBean> tabTitleMap = new LinkedHashMap<>();
  
    @BindView(R.id.btn_rental_car)
    public Button btnRentalCar;
    @BindView(R.id.btn_pre_money)
    public Button btnPreMoney;
    @BindView(R.id.tv_rental_car)
    public Button tvRentalCar;
    @BindView(R.id.ll_hour_layout)
    public LinearLayout llHourLayout;
    @BindView(R.id.ll_btn_cotainer)
    public LinearLayout llBtnCotainer;
    @BindView(R.id.ll_bottom_btn_loc)
    public LinearLayout llBottomBtnLoc;
    @BindView(R.id.ll_view_map)
    public RelativeLayout llViewMap;
    @BindView(R.id.ll_tab_line)
    public View llTabLine;
    /**
     * 位置定位 相关变量
     */
    public MapManager presenter;
    public TencentLocationManager locationManager;
    /**
     * Becomes true only once location updates have actually been started in onResume. relocate
     * refuses to move the camera while it is false.
     */
    public boolean hasLocationPermission;
    /**
     * The sensor manager and the orientation sensor feed onSensorChanged, which turns the location
     * marker. The listener is registered in startLocationUpdates and removed in onPause and
     * onDestroy.
     */
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Last fix reported with ERROR_OK. Fixes carrying an error code never replace it.
     */
    public TencentLocation location;
    public TencentMap tencentMap;
    /**
     * Circle sized to the fix accuracy but drawn with transparent fill and stroke, so it is
     * invisible. It is created on the first good fix, and requestGpsCity expects it to exist,
     * which holds when that method is reached from onLocationChanged.
     */
    private Circle accuracyCircle;
    /**
     * Parks from the RESULT_OPEN_PARK reply (orderType "2"). rentCurrentCar uses them for
     * rentalType 1, and a null reply list leaves the previous value.
     */
    private List<OpenParkBean.DataBean> hourParks;
    /**
     * Parks from the RESULT_OPENPARK_LIST reply (orderType "1"). rentCurrentCar uses them for
     * rentalType 2.
     */
    private List<OpenParkBean.DataBean> weekParks;
    /**
     * Route targets for RESULT_PARK_APPOINT: this one for rentalType 1 and airportPark for
     * rentalType 2.
     */
    private OpenParkBean.DataBean selectedParkDetail;
    private OpenParkBean.DataBean airportPark;

    /**
     * 订单相关
     */
    public OrderBean.DataEntity.ListEntity currentOrder;
    /**
     * Orders shown on the order card for rentalType 1 and 2. clearOrderState resets them along
     * with currentOrder.
     */
    public OrderBean.DataEntity.ListEntity parkOrder;
    public OrderBean.DataEntity.ListEntity airportOrder;
    @BindView(R.id.rl_item)
    public RelativeLayout rlItem;
    @BindView(R.id.iv_car)
    public ImageView ivCar;
    @BindView(R.id.tv_car_info)
    public TextView tvCarInfo;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.rl_has_order)
    public RelativeLayout rlHasOrder;
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.iv_close_map)
    public ImageView ivCloseMap;
    @BindView(R.id.fl_content_map)
    public FrameLayout flContentMap;
    @BindView(R.id.iv_selected_position)
    public ImageView ivSelectedPosition;

    /**
     * 状态码
     */
    public static final int COMMAND_GPS_CITY = 0; // 定位城市
    /**
     * Request codes passed to each model and echoed back as requestType. They must stay distinct
     * because loadNetData picks its branch by them. COMMAND_GPS_CITY is also given to the
     * city-list request, but that reply goes to its own anonymous listener.
     */
    public static final int RESULT_CREATE_ORDER = 7; // 创建订单
    public static final int RESULT_OPEN_PARK = 6;
    public static final int RESULT_ORDERLIST = 5;
    public static final int RESULT_CARLIST = 4;
    public static final int RESULT_OPENPARK_LIST = 9;
    public static final int RESULT_PARK_APPOINT = 8;
    public static final int REQUEST_CODE_ROUTE = 12;
    public static final int REQUEST_CODE_PARK = 13;
    public static final int REQUEST_IMAGES = 16;
    public static final int REQUEST_MAP_CAR_LIST = 17;
    public static final int REQUEST_COMPANY = 18;
    /**
     * Latest good position. It stays null until the first fix, and relocate returns early while it
     * is null.
     */
    public LatLng currentLatLng;
    /**
     * Replaced in startLocationUpdates by a request with a 5000 ms interval.
     * registerLocationListener reuses that instance.
     */
    public TencentLocationRequest locationRequest;
    public Marker locationMarker;
    /**
     * Selects the branch taken by rentCurrentCar, loadRentalData, buildZoomCameraUpdate,
     * onOrderClick, refreshTabUi and bindOrderView. Any value other than 0, 1 or 2 falls through
     * all of their switches.
     */
    private int rentalType = 0;
    /**
     * Stays true until the first good fix has centered the camera and started the city lookup, so
     * later fixes do not pull the camera away from where the user panned.
     */
    private boolean firstLocate = true;
    /**
     * Set by refreshTabUi: true only for rentalType 0. It gates creation of the price-row adapter
     * and the clearing of priceTitleMap in requestGpsCity.
     */
    private boolean directRentalAllowed = false;
    /**
     * Text description of the location request and coordinate system, rebuilt in
     * startLocationUpdates.
     */
    public String locationInfo;
    @BindView(R.id.tv_adress_location)
    TextView tvAdressLocation;
    /**
     * Created only when direct rental is allowed. RESULT_CARLIST handling for rentalType 0 calls
     * notifyDataSetChanged on it, which depends on refreshTabUi having enabled direct rental
     * before setupTitleList ran.
     */
    public TitlePriceAdapter titleAdapter;
    private LinearLayoutManager titleLayoutManager;
    /**
     * Holds the server city list when one is loaded. It is handed to the presenter and also stored
     * in MyApplication.cityList.
     */
    public List<CityBean.DataEntity.ListEntity> cityList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept so onDestroyView can detach the inflated tree from its parent.
     */
    private View rootView;
    /**
     * Cached in onCreate. onLocationChanged writes the latest position into it so other screens
     * can read it.
     */
    private MyApplication app;
    @BindView(R.id.iv_title)
    TextView ivTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application is fetched here, before onCreateView, so onLocationChanged can rely on
        // app being set.
        app = (MyApplication) getActivity().getApplication();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_basehome_rental, null);
        // Registering here lets the two onEventMainThread methods receive posted search results
        // and parks. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Binding must come before any @BindView field is used, including tvRentalCar just below
        // and mapView in the map setup.
        ButterKnife.bind(this, rootView);
        loadAdvertisements(); // 进入主页时加载广告
        tvRentalCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("-1", UserSession.getCustomerId())) {
                    gotoActivity(LoginActivity.class); // 未登录跳转到登录页面
                } else {
                    // getMapEnabled is false while a car-list request is outstanding.
                    // loadCanRentCarList turns it off, and the RESULT_CARLIST reply or error turns
                    // it back on. With no cars cached and no request pending, rentCurrentCar runs
                    // at once. Otherwise the list is requested with a dialog and the rental is
                    // deferred.
                    if (presenter.getAvailableCars() == null || presenter.getAvailableCars().isEmpty()) {
                        if (presenter.getMapEnabled()) {
                            rentCurrentCar();
                            Log.i("sssaaaasss", "cile 2");
                        } else {
                            pendingRental = true; // 请求车辆列表成功后 是否跳转至选车页面
                            loadCanRentCarList(UserSession.getCityId(), true);
                            Log.i("sssaaaasss", "cile 3");
                        }
                    } else {
                        // A non-empty cached car list means the rental can start right away
                        // without asking the server.
                        rentCurrentCar();
                        Log.i("sssaaaasss", "cile 1");
                    }
                }
            }
        });

        //初始化地图资源
        if (mapView != null) {
            // tencentMap stays null if the map view is not bound. The marker, camera and circle
            // code all use it without a check.
            tencentMap = mapView.getMap();  //地图获取
        }
        // The toolbar becomes the action bar only inside MainActivity, with the user icon as the
        // home indicator. onResume blanks its title under the same condition.
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_user);
        }
        // The presenter is created here, and most later methods call it without a null check, so
        // they must not run before the view exists. selectCar is the only shown method that
        // creates it when missing.
        presenter = MapManager.create(getActivity(), this);
        // The city list is fetched from the server only when none is held. Otherwise the held list
        // goes straight to the presenter.
        if (cityList == null || cityList.size() < 0) {
            loadCityList();
        } else {
            presenter.setCities(cityList);
        }
        // The presenter starts on the current rental type, with the hour tab disabled, the panel
        // closed, and then its panel listener bound.
        presenter.setRentalType(rentalType);
        presenter.setHourTabEnabled(false);
        presenter.togglePanel(false);
        presenter.bindPanelListener();

        if (isAdded()) {
            // refreshTabUi must run before setupTitleList because it sets directRentalAllowed,
            // which decides whether the price adapter is built.
            refreshTabUi(); // 刷新按钮/文字tip
            setupTitleList(); // 初始化价格列表
            initSensorAndLocation(); // 初始化定位
            initLocateButton(); // 点击回到当前位置

        }
        if (MyApplication.isDebug) {
            // Debug builds only: a long press on the title opens the log screen. Returning false
            // leaves the long click unconsumed.
            ivTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivity(new Intent(getActivity(), LogActivity.class));
                    return false;
                }
            });
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapView needs the fragment lifecycle forwarded. onResume, onPause, onStop and onDestroy
        // do the same, each guarded by a null check.
        if (mapView != null)
            mapView.onStart();
    }

    /**
     * 初始化定位和定向传感器
     */
    private void initSensorAndLocation() {
        // Gets the orientation sensor and the location manager, and fixes the coordinate type to
        // GCJ02 so fixes line up with the map. The request created here is replaced in
        // startLocationUpdates.
        if (isAdded()) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            locationManager = TencentLocationManager.getInstance(getActivity());
            locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
            locationRequest = TencentLocationRequest.create();
        }
    }

    private boolean pendingFlag = false;
    private boolean pendingRental = false; // 是否立即跳转到计时 选车页面

    /**
     * Clears pendingRental first, so a car-list reply arriving later does not start the rental a
     * second time. It rechecks login because RESULT_CARLIST can call it as well as the button. For
     * types 1 and 2, nothing happens until the matching park list has loaded.
     */
    public void rentCurrentCar() {
        Log.i("sssaaaasss", "reantalCar 1");
        pendingRental = false; // 重置跳转标记
        if (UserSession.getCustomerId().equals("-1")) {
            gotoActivity(LoginActivity.class);
        } else {
            switch (rentalType) {
                case 0: // 计时租车
                    presenter.showRentalTimeCars();
                    Log.i("sssaaaasss", "6");
                    break;
                case 1: // 当日周租 选车
                    if (hourParks != null && hourParks.size() > 0) {
                        presenter.selectNearestPark(hourParks);
                    }
                    Log.i("sssaaaasss", "7");
                    break;
                case 2: // 机场周租 选车
                    if (weekParks != null && weekParks.size() > 0) {
                        presenter.selectNearestAirPark(weekParks);
                    }
                    Log.i("sssaaaasss", "8");
                    break;
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The price rows exist only in direct-rental mode, that is rentalType 0 after refreshTabUi.
     */
    private void setupTitleList() {
        if (isDirectRentalAllowed()) {
            setupTitleAdapter();
        }
    }

    /**
     * The shared selection map is emptied before the new adapter receives it, so no old selection
     * refers to rows of the fresh five-row list from buildPriceList.
     */
    private void setupTitleAdapter() {
        if (isAdded()) {
            initTitleLayoutManager(recyclerview);
            if (!priceTitleMap.isEmpty()) priceTitleMap.clear();

            titleAdapter = new TitlePriceAdapter(getActivity(), buildPriceList(), priceTitleMap);

            recyclerview.setAdapter(titleAdapter);
        }
    }

    /**
     * The price rows scroll horizontally.
     */
    private void initTitleLayoutManager(RecyclerView recyclerView) {
        titleLayoutManager = new LinearLayoutManager(getActivity());
        titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(titleLayoutManager);
    }


    /**
     * 位置变化回调
     *
     * @param tencentLocation
     * @param i
     * @param s
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Only fixes reported with ERROR_OK update state. Error fixes are dropped silently.
        if (i == TencentLocation.ERROR_OK) {
            location = tencentLocation;
            currentLatLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            //保存当前位置
            app.currentLatLng = currentLatLng;
            EventBus.getDefault().post(currentLatLng);
            // The marker and the accuracy circle are created once, on the first good fix. Every
            // later fix only moves them and resizes the circle.
            if (locationMarker == null) {
                locationMarker = tencentMap.addMarker(new MarkerOptions()
                        .title("我的位置")
                        .position(currentLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_location))
                        .draggable(false));
                locationMarker.setClickable(false);
            }
            if (accuracyCircle == null) {
                accuracyCircle = tencentMap.addCircle(new CircleOptions()
                        .center(currentLatLng)
                        .radius(tencentLocation.getAccuracy())
                        .fillColor(Color.TRANSPARENT)
                        .strokeWidth(0)
                        .strokeColor(Color.TRANSPARENT));
            }
            // Colors are set back to transparent on every fix, so the circle never becomes
            // visible.
            accuracyCircle.setFillColor(Color.TRANSPARENT);
            accuracyCircle.setStrokeColor(Color.TRANSPARENT);
            accuracyCircle.setRadius(tencentLocation.getAccuracy());

            locationMarker.setPosition(currentLatLng);
            //设置位置
            accuracyCircle.setCenter(currentLatLng);
            // Only on the first fix: animate to zoom 15, give the presenter the city name from the
            // fix, bind the camera listener after that first animation is started, then ask the
            // server which city the coordinates belong to.
            if (firstLocate) {
                LatLng center = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 15, 0f, 0f));
                tencentMap.animateCamera(cameraUpdate);
                firstLocate = false;
                presenter.setCurrentCity(location.getCity()); // 定位到当前城市
                presenter.bindCameraListener();
                //根据GPS坐标转城市
                requestGpsCity(String.valueOf(tencentLocation.getLatitude()), String.valueOf(tencentLocation.getLongitude()), center);
            }
        }
    }

    public void requestGpsCity(String latitude, String longitude, LatLng center) {
        // In direct-rental mode the price selections are dropped, because the city and its car
        // list may change.
        if (isDirectRentalAllowed() && !priceTitleMap.isEmpty()) {
            priceTitleMap.clear();
        }

        // Both calls move the invisible circle to the given point. accuracyCircle must already
        // exist.
        updateCircleCenter(center);
        accuracyCircle.setCenter(center);

        RequestMap requestMap = new RequestMap();
        Log.i("sssaaaasss", "latitude-" + latitude + "-longitude-" + longitude);
        requestMap.put("lat", latitude);
        requestMap.put("lng", longitude);
        // signRequest sees only the entries put before it, so the token covers the path plus lat
        // and lng. The reply arrives as COMMAND_GPS_CITY.
        requestMap.put("token", Md5Util.signRequest("/city/gpsCity", requestMap));
        new GpsModel(this, requestMap, COMMAND_GPS_CITY);
    }

    private void updateCircleCenter(LatLng center) {
        accuracyCircle.setCenter(center);
    }

    /**
     * Runs only inside MainActivity, and resets the map before loading. Type 0 loads map cars
     * (REQUEST_MAP_CAR_LIST). Type 1 loads parks with orderType "2" (RESULT_OPEN_PARK). Type 2
     * loads parks with orderType "1" through loadOpenParkList (RESULT_OPENPARK_LIST).
     */
    public void loadRentalData(int rentalType, String currentCity) {
        if (getActivity() instanceof MainActivity) {
            switch (rentalType) {
                case 0: // 计时租车
                    presenter.resetMapView();
                    //租车 获取计费车辆列表
                    loadCanRentCars(currentCity);
                    break;
                case 1: // 周租
                    presenter.resetMapView();
                    RequestMap map = new RequestMap();
                    //转圈
                    map.setShowNetDialog(getActivity());

                    map.put("cityId", currentCity);
                    map.put("orderType", "2");
                    map.put("token", Md5Util.signRequest("/carRental/openPark", map));
                    new OpenParkModel(this, map, RESULT_OPEN_PARK);
                    break;

                case 2: // 机场租车
                    presenter.resetMapView();
                    loadOpenParkList(currentCity);
                    break;
            }
        }

    }

    /**
     * Asks for the advertisement list with imagesType "2". The REQUEST_IMAGES reply opens a dialog
     * when at least one entry has an image path.
     */
    private void loadAdvertisements() {
        RequestMap map = new RequestMap();
        map.put("imagesType", "2");
        map.put("token", Md5Util.signRequest("/advertisement/advertisementList", map));
        new AdveriseModel(this, map, REQUEST_IMAGES);
    }

    /**
     * Loads the cars shown as map markers. When the reply has cars, the handler chains
     * loadCanRentCarList without a dialog.
     */
    private void loadCanRentCars(String currentCity) {
        RequestMap map = new RequestMap();
        map.put("cityId", currentCity);
        map.put("token", Md5Util.signRequest("/vehicle/canRentCars", map));
        new GetMapCarListModel(this, map, REQUEST_MAP_CAR_LIST);
    }

    /**
     * The dialog is shown only when asked for, which only the rent button does. The map is
     * disabled before the request is sent so the rent button can tell that a request is in flight.
     */
    public void loadCanRentCarList(String cityId, boolean showDialog) {
        RequestMap map = new RequestMap();
        if (showDialog) {
            showDialog(getActivity(), true, "正在获取车辆信息...");
        }
        map.put("cityId", cityId);
        map.put("token", Md5Util.signRequest("/vehicle/canRentCarList", map));
        presenter.setMapEnabled(false);
        new GetCanCarListModel(this, map, RESULT_CARLIST);
    }

    /**
     * Always returns five fixed rows with prices 9, 15, 19, 25 and 29, each labelled "30分钟". For
     * example, index 2 gives money "19".
     */
    private List<TitlePriceBean> buildPriceList() {
        List<TitlePriceBean> result = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TitlePriceBean bean = new TitlePriceBean();
            switch (i) {
                case 0:
                    bean.setMoney("9");
                    bean.setTime("30分钟");
                    break;
                case 1:
                    bean.setMoney("15");
                    bean.setTime("30分钟");
                    break;
                case 2:
                    bean.setMoney("19");
                    bean.setTime("30分钟");
                    break;
                case 3:
                    bean.setMoney("25");
                    bean.setTime("30分钟");
                    break;
                case 4:
                    bean.setMoney("29");
                    bean.setTime("30分钟");
                    break;
            }

            result.add(bean);
        }
        return result;
    }

    public boolean isDirectRentalAllowed() {
        return directRentalAllowed;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The inflated root is removed from its parent when the view is destroyed.
        if (rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * 处理处理权限申请结果
     *
     * @param requestCode  权限请求的识别码
     * @param permissions  申请的权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded to PermissionHelper, which in turn invokes the callback registered
        // in onResume.
        PermissionHelper.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof MainActivity) {
            toolbar.setTitle("");
        }

        if (mapView != null)
            mapView.onResume();
        // A hidden panel turns the presenter's map mode off; any other panel state turns it on.
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.HIDDEN) {
            presenter.setMapMode(false);
        } else {
            presenter.setMapMode(true);
        }
        // Only coarse location is checked. When it is missing, both fine and coarse are requested,
        // and on refusal a toast is shown and hasLocationPermission stays false.
        if (PermissionHelper.getInstance().hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startLocationUpdates();
            hasLocationPermission = true;
        } else {
            PermissionHelper.getInstance().checkPermission(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
                @Override
                public void onSuccess() {
                    startLocationUpdates();
                    hasLocationPermission = true;
                }

                @Override
                public void onFailture(String failureInfo) {
                    toast("需要定位权限才能订车");
                }
            });
        }
        // Orders are reloaded on every resume. Rental data and the car list (without dialog) load
        // only when a city id is saved. The company status is fetched only for a logged-in user,
        // where customer id "-1" means not logged in.
        loadOrderList(RESULT_ORDERLIST); // 计时租车
        String currentCity = UserSession.getCityId();
        if (isNotEmpty(currentCity)) {
            loadRentalData(rentalType, currentCity);
            loadCanRentCarList(currentCity, false);
        }
        String userId = UserSession.getCustomerId();
        if (!TextUtils.equals(userId, "-1")) {
            loadIsCompany(userId);
        }

    }


    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
        // Location goes on while the home is covered: the order page takes its positions from
        // the EventBus posts of onLocationChanged. The compass stops; onResume registers it again.
        sensorManager.unregisterListener(this);
    }

    /**
     * Called from onDestroy. It stops the location updates started in startLocationUpdates and the
     * orientation listener.
     */
    private void stopLocationAndSensor() {
        if (locationManager != null)
            locationManager.removeUpdates(this);
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] of the orientation sensor is the azimuth in degrees, so the marker points the
        // way the device faces.
        if (locationMarker != null) {
            locationMarker.setRotation(sensorEvent.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Builds a new request with a 5000 ms interval and subscribes this fragment to it.
     * registerLocationListener then subscribes again with the same request so the returned code
     * can be logged. Finally the orientation sensor is registered at normal delay.
     */
    private void startLocationUpdates() {
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(5000);
        locationManager.requestLocationUpdates(locationRequest, this);
        locationInfo = locationRequest.toString() + ", 坐标系=" + describeCoordinateType(locationManager.getCoordinateType());
        registerLocationListener();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Turns the manager's coordinate type into a label. Any value other than GCJ02 or WGS84 gets
     * the "非法坐标" label.
     */
    private String describeCoordinateType(int coordinateType) {
        if (coordinateType == TencentLocationManager.COORDINATE_TYPE_GCJ02) {
            return "国测局坐标(火星坐标)";
        } else if (coordinateType == TencentLocationManager.COORDINATE_TYPE_WGS84) {
            return "WGS84坐标(GPS坐标, 地球坐标)";
        } else {
            return "非法坐标";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            // mapView is nulled so the null-guarded lifecycle calls skip it from here on. The
            // EventBus unregister pairs with the register in onCreateView.
            mapView.onDestroy();
            mapView = null;
        }
        EventBus.getDefault().unregister(this);
        stopLocationAndSensor();

    }

    protected void initLocateButton() {
        // Recenters and reloads, then refreshes the rentable car list without a dialog when a city
        // id is saved.
        btnShowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relocate(); // 重定位
                String currentCity = UserSession.getCityId();
                if (isNotEmpty(currentCity)) {
                    loadCanRentCarList(currentCity, false);
                }
            }
        });
    }

    /**
     * The route is cleared and the orders and rental data are reloaded even without location
     * permission. Only the camera move needs both permission and a first fix.
     */
    private void relocate() {
        presenter.clearRouteLine(); // 清除路线
        loadCurrentOrders(); // 重新加载当前租车订单
        String currentCity = UserSession.getCityId();
        if (isNotEmpty(currentCity)) {
            loadRentalData(rentalType, currentCity);
        }
        if (!hasLocationPermission) {
            toast("需要定位权限才能订车");
            return;
        }
        // Before the first fix there is no place to center on.
        if (currentLatLng == null) {
            return;
        }
        //根据当前选择的租车模式
        CameraUpdate cameraUpdate = buildZoomCameraUpdate();

        tencentMap.animateCamera(cameraUpdate);
    }

    @Nullable
    private CameraUpdate buildZoomCameraUpdate() {
        CameraUpdate cameraUpdate = null;
        switch (rentalType) {
            case 0: // 计时租车
                cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, 15, 0f, 0f));
                break;
            case 1: // 当地周租
            case 2: // 机场周租
                cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLatLng, 11, 0f, 0f));
                break;
        }
        return cameraUpdate;
    }

    private void registerLocationListener() {
        // Subscribes with the current request and logs the returned code. Codes 0 to 3 have
        // messages; other codes are not logged.
        int error = locationManager.requestLocationUpdates(locationRequest,
                BaseHomeRentalFragment.this);
        switch (error) {
            case 0:
                VolleyLog.e("location", "成功注册监听器");
                break;
            case 1:
                VolleyLog.e("location", "设备缺少使用腾讯定位服务需要的基本条件");
                break;
            case 2:
                VolleyLog.e("location", "manifest 中配置的 key 不正确");
                break;
            case 3:
                VolleyLog.e("location", "自动加载libtencentloc.so失败");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rl_has_order)
    public void onOrderClick() {
        switch (rentalType) {
            case 0: // 计时租车
                if (currentOrder != null) {
                    String id = currentOrder.getId();
                    if (isNotEmpty(id)) {
                        String orderstatus = currentOrder.getOrderstatus();
                        if (isNotEmpty(orderstatus)) {
                            openOrderDetail(id, orderstatus);
                        }
                    }
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                break;
            case 1: // 周租
                if (parkOrder != null) {
                    String id = parkOrder.getId();
                    if (isNotEmpty(id)) {
                        String orderstatus = parkOrder.getOrderstatus();
                        if (isNotEmpty(orderstatus)) {
                            openOrderDetail(id, orderstatus);
                        }
                    }
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                break;
            case 2: // 机场租车
                if (airportOrder != null) {
                    String id = airportOrder.getId();
                    if (isNotEmpty(id)) {
                        openOrderDetail(id, airportOrder.getOrderstatus());
                    }
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void openOrderDetail(String orderId, String orderStatus) {
        // Status "0" opens the route detail screen. Every other status, empty included, opens the
        // order detail screen with false.
        if (isNotEmpty(orderStatus) && orderStatus.equals("0")) { // 待取车显示计费路线
            OrderLineDetailActivity.start(getActivity(), orderId);
        } else {
            OrderDetailActivity.skipToActivity(getActivity(), orderId, false);
        }
    }

    /**
     * Used by relocate. It shows a dialog and, unlike loadOrderList, keeps the current order state
     * until the reply arrives. orderStatus is put after the token, so it is not part of the
     * signature.
     */
    private void loadCurrentOrders() {
        RequestMap requestMap = new RequestMap();
        if (!UserSession.getCustomerId().equals("-1")) {
            showDialog(getActivity(), true);
            requestMap.put("customerId", UserSession.getCustomerId());
            requestMap.put("token", Md5Util.signRequest("/order/getOrderList", requestMap));
            requestMap.put("orderStatus", "1");
            new OrderModel(this, requestMap, RESULT_ORDERLIST);
        }
    }

    /**
     * @param requestCode 请求码
     */
    public void loadOrderList(int requestCode) {
        clearOrderState();
        RequestMap requestMap = new RequestMap();
        if (!UserSession.getCustomerId().equals("-1")) {
            requestMap.put("customerId", UserSession.getCustomerId());
            requestMap.put("token", Md5Util.signRequest("/order/getOrderList", requestMap));
            requestMap.put("orderStatus", "1");
            new OrderModel(this, requestMap, requestCode);
        }
    }

    @Override
    public void loadNetData(Object object, int requestType) {
        // Any reply closes MainActivity's dialog before the branch for its request code runs.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).dismissDialog();
        }
        switch (requestType) {
            case COMMAND_GPS_CITY: { // 根据坐标点更换城市 选择城市
                GpsCityBean requestData = (GpsCityBean) object;
                if (requestData != null) {
                    if (requestData.getCode().equals("10000")) {
                        //保存城市
                        GpsCityBean.DataEntity data = requestData.getData();

                        String cityId = data.getId();
                        String cityName = data.getCityName();
                        // Both id and name are required. The city is then saved as the share city
                        // and its cars (or, for the weekly and airport types, its parks) are loaded.
                        if (!TextUtils.isEmpty(cityId) && isNotEmpty(cityName)) {
                            // shareCity is created once and reused for later lookups before it is
                            // saved to the session.
                            if (shareCity == null) {
                                shareCity = new ShareCityBean();
                            }
                            shareCity.setCityName(cityName);
                            shareCity.setCityId(cityId);

                            UserSession.saveShareCity(shareCity);

                            loadRentalData(rentalType, cityId);
                        }
                    } else if (TextUtils.equals(requestData.getCode(), "10006")) {
                        // Any code other than "10000" or "10006" leaves the available cars
                        // unchanged.
                        presenter.setAvailableCars(null);
                    }
                }
                break;
            }
            // Every entry with reserveOrder "0" overwrites currentOrder, so the last one wins. For
            // entries A "0", B "1", C "0", currentOrder ends as C. The card is shown only while
            // rentalType is 0.
            case RESULT_ORDERLIST: { // 查询租车订单
                OrderBean bean = (OrderBean) object;
                if (bean.getCode().equals("10000")) {
                    OrderBean.DataEntity data = bean.getData();

                    if (data != null) {
                        List<OrderBean.DataEntity.ListEntity> list = data.getList();
                        if (list != null && list.size() > 0) {
                            //集合长度
                            int size = list.size();
                            for (int i = 0; i < size; i++) {
                                OrderBean.DataEntity.ListEntity listEntity = list.get(i);
                                //判断订单类型
                                String reserveOrder = listEntity.getReserveOrder();
                                //如果是计时租车
                                if (("0").equals(reserveOrder)) {
                                    currentOrder = listEntity;
                                    if (rentalType == 0) {
                                        if (rlHasOrder != null) {
                                            rlHasOrder.setVisibility(View.VISIBLE);
                                        }
                                        bindOrderView(currentOrder, tvOrderStatus); // 绑定数据
                                    }
                                }

                            }
                        }
                    }
                }
                break;
            }
            case RESULT_OPEN_PARK: { // 获取周租 停车场列表
                OpenParkBean openParkBean = (OpenParkBean) object;
                // The code here is compared as an integer. A null data list keeps the previous
                // parks and markers.
                if (openParkBean != null && openParkBean.getCode() == Integer
                        .valueOf("10000")) {
                    List<OpenParkBean.DataBean> openParks = openParkBean.getData();
                    if (openParks != null) {
                        hourParks = openParks;
                        //添加到地图中
                        presenter.addParkMarkers(hourParks);
                    }
                }
                break;
            }
            // Takes effect only after selectCar has set selectedCarId. The route is drawn to the
            // car that selectCar stored.
            case RESULT_CREATE_ORDER: {
                CreateNewOrderOneBean orderOneBean = (CreateNewOrderOneBean) object;
                if (orderOneBean != null && orderOneBean.getCode().equals("10000")) {
                    presenter.setMapMode(true);
                    if (isNotEmpty(selectedCarId)) {
                        presenter.onOrderCreated(orderOneBean, selectedCarId);
                        //展示路径
                        presenter.drawRouteTo(selectedCar);
                    }
                }
                break;
            }
            // The route target depends on the type: selectedParkDetail for weekly rental and
            // airportPark for airport rental. Type 0 only switches the map mode.
            case RESULT_PARK_APPOINT: { // 停车场预约
                ParkCategoryBean parkCategory = (ParkCategoryBean) object;
                if (parkCategory.getCode().equals("10000")) {
                    presenter.setMapMode(true);
                    switch (rentalType) {
                        case 1: // 周租
                            presenter.onParkCategorySelected(parkCategory);
                            presenter.drawRouteTo(selectedParkDetail);
                            break;
                        case 2: // 机场租车
                            presenter.onParkCategorySelected(parkCategory);
                            presenter.drawRouteTo(airportPark);
                            break;
                    }
                }
                break;
            }
            case REQUEST_IMAGES: {
                AdveriseBean advertisementBean = (AdveriseBean) object;
                if ("10000".equals(advertisementBean.getCode())) {
                    AdveriseBean.DataBean data = advertisementBean.getData();
                    if (data != null) {
                        List<AdveriseBean.DataBean.ListBean> list = data.getList();
                        if (list != null && list.size() > 0) {
                            List<AdveriseBean.DataBean.ListBean> finalImages = new ArrayList<>();
                            // Entries without an image path are dropped. For example, three
                            // entries with one empty path give a dialog with two images, and no
                            // dialog is shown when none remain or the fragment is detached.
                            for (AdveriseBean.DataBean.ListBean advert : list) {
                                if (!TextUtils.isEmpty(advert.getImagesPath())) {
                                    finalImages.add(advert);
                                }
                            }
                            if (finalImages.size() > 0) {
                                AdversimentDialog dialog = AdversimentDialog.newInstance(getActivity(), finalImages);
                                if (getActivity() != null) {
                                    dialog.showDialog(getActivity(), dialog);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case RESULT_OPENPARK_LIST: { // 机场 停车场列表
                OpenParkBean openParkBean = (OpenParkBean) object;
                // The airport park list is stored separately from the weekly parks, and its
                // markers are added to the map.
                if (openParkBean != null && String.valueOf(openParkBean.getCode()).equals("10000")) {
                    List<OpenParkBean.DataBean> openParks = openParkBean.getData();
                    if (openParks != null) {
                        weekParks = openParks;
                        //添加到地图中
                        presenter.addParkMarkers(weekParks);
                    }
                }
                break;
            }
            case RESULT_CARLIST: { // 车辆列表
                Log.i("sssaaaasss", "1");
                // The map is re-enabled for every reply, which ends the in-flight state checked by
                // the rent button. Only rentalType 0 goes further: markers and the nearest car are
                // cleared before the new list is stored.
                presenter.setMapEnabled(true);
                if (rentalType == 0) {
                    Log.i("sssaaaasss", "2");
                    presenter.clearAllMarkers();
                    presenter.setNearestCar(null);
                    GetCanCarListBean carListBean = (GetCanCarListBean) object;
                    if (carListBean != null) {
                        Log.i("sssaaaasss", "3");
                        if ("10000".equals(carListBean.getCode())) {
                            GetCanCarListBean.DataBean dataCar = carListBean.getData();
                            if (dataCar == null) return;
                            Log.i("sssaaaasss", "4" + "-dataCar.getList()-" + (dataCar.getList() == null ? 0 : dataCar.getList().size()));

                            List<GetCanCarListBean.DataBean.ListBean> listBeen = dataCar.getList();
                            // The stored list may be null. The rent button treats null and empty
                            // the same way.
                            presenter.setAvailableCars(listBeen);

                            if (!priceTitleMap.isEmpty()) {
                                priceTitleMap.clear();
                            }

                            titleAdapter.notifyDataSetChanged();
                            titleAdapter.setOnItemClickListener(this);
                            // Set only by the tvRentalCar click. rentCurrentCar clears it, and so
                            // does a failed reply, so later list refreshes do not reopen car
                            // selection.
                            if (pendingRental) { // 需要立刻跳转到选车界面
                                rentCurrentCar();
                            }

                        }
                        // Any non-null reply clears the deferred rental and closes the dialog,
                        // whether the code was success or not.
                        pendingRental = false;
                        dismissDialog();
                        Log.i("sssaaaasss", "5");
                    }
                }
                break;
            }
            case REQUEST_CODE_ROUTE: { // 机场租车订单
                // Only for airport rental: markers are cleared, then the first entry with
                // reserveOrder "1" shows the card and is passed to handleOrderEntity. The loop
                // stops at that entry.
                if (rentalType == 2) {
                    presenter.clearAllMarkers();
                    OrderBean routeBean = (OrderBean) object;
                    if (routeBean.getCode().equals("10000")) {
                        OrderBean.DataEntity data = routeBean.getData();

                        if (data != null) {
                            List<OrderBean.DataEntity.ListEntity> list = data.getList();
                            if (list != null && list.size() > 0) {
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    OrderBean.DataEntity.ListEntity listEntity = list.get(i);
                                    String reserveOrder = listEntity.getReserveOrder();

                                    if (("1").equals(reserveOrder)) {
                                        rlHasOrder.setVisibility(View.VISIBLE);
                                        handleOrderEntity(listEntity, reserveOrder);
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                break;
            }
            case REQUEST_CODE_PARK: { // 当地周租
                // The same pattern for weekly rental, matching the first entry with reserveOrder
                // "2".
                if (rentalType == 1) {
                    presenter.clearAllMarkers();
                    OrderBean parkBean = (OrderBean) object;
                    if (parkBean.getCode().equals("10000")) {
                        OrderBean.DataEntity data = parkBean.getData();

                        if (data != null) {
                            List<OrderBean.DataEntity.ListEntity> list = data.getList();
                            if (list != null && list.size() > 0) {
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    OrderBean.DataEntity.ListEntity listEntity = list.get(i);
                                    String reserveOrder = listEntity.getReserveOrder();

                                    if (("2").equals(reserveOrder)) {
                                        rlHasOrder.setVisibility(View.VISIBLE);
                                        handleOrderEntity(listEntity, reserveOrder);
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
                break;
            }
            case REQUEST_MAP_CAR_LIST: {

                // Old markers and the nearest car are cleared before the new ones are drawn. A
                // non-empty list chains the rentable-car request. An empty list empties the cached
                // cars, so the rent button falls back to requesting them.
                dismissDialog();
                presenter.clearAllMarkers();
                presenter.setNearestCar(null);
                GetMapCarListBean mapCarListBean = (GetMapCarListBean) object;
                if (mapCarListBean != null && TextUtils.equals(mapCarListBean.getCode(), "10000")) {
                    GetMapCarListBean.DataBean data = mapCarListBean.getData();
                    if (data != null) {
                        List<GetMapCarListBean.DataBean.ListBean> list = data.getList();
                        presenter.clearCarMarkers();
                        presenter.addMapCarMarkers(list);
                        if (list != null && list.size() > 0) {
                            loadCanRentCarList(UserSession.getCityId(), false);
                        } else {
                            if (presenter.getAvailableCars() != null) {
                                presenter.getAvailableCars().clear(); //无车台则置空
                            }
                        }
                    }
                }
                break;
            }
            case REQUEST_COMPANY: {
                // The company flag and company name are saved in UserSession for use elsewhere.
                IsCompanyBean companyBean = (IsCompanyBean) object;
                if (TextUtils.equals(companyBean.getCode(), "10000")) {
                    IsCompanyBean.DataBean data = companyBean.getData();
                    if (data != null) {
                        UserSession.setEnterpriseFlag(data.getIsCompanyCustomer());
                        UserSession.setEnterpriseName(data.getCompanyName());
                    }
                }
                break;
            }
        }
    }

    private void clearOrderState() {
        // currentOrder is cleared only when the card view is bound. parkOrder and airportOrder are
        // cleared unconditionally, and each clear hides the card.
        if (currentOrder != null && rlHasOrder != null) {
            currentOrder = null;
            rlHasOrder.setVisibility(View.GONE);
        }
        if (parkOrder != null) {
            parkOrder = null;
            rlHasOrder.setVisibility(View.GONE);
        }
        if (airportOrder != null) {
            airportOrder = null;
            rlHasOrder.setVisibility(View.GONE);
        }
    }

    public void handleOrderEntity(OrderBean.DataEntity.ListEntity entity, String type) {
        //空实现
    }

    @Override
    public void onErrorCallBack(String URL, String errorinfo, int requestType) {
        switch (requestType) {
            case RESULT_CARLIST:
                // Only car-list errors are handled. They re-enable the map, drop the deferred
                // rental and close the dialog so the deferred rental path is not left waiting.
                presenter.setMapEnabled(true);
                pendingRental = false;
                dismissDialog();
                break;
        }
    }

    /**
     * Car info is shown as "model/plate" with placeholders for missing parts, so model "X" with no
     * plate shows "X/暂无车牌号". The price is parsed as a double, formatted by AppUtils.formatMoney
     * and prefixed with ¥. A non-numeric price or status throws a NumberFormatException.
     */
    public void bindOrderView(OrderBean.DataEntity.ListEntity entry, TextView
            tvOrderStatus) {
        String price = entry.getOrdercost();
        String ordermodelname = entry.getModelname();
        String carLicense = entry.getPlateNumber();
        if (!TextUtils.isEmpty(ordermodelname)) {
            if (!TextUtils.isEmpty(carLicense)) {
                tvCarInfo.setText(ordermodelname + "/" + carLicense);
            } else {
                tvCarInfo.setText(ordermodelname + "/" + "暂无车牌号");
            }
        } else {
            if (!TextUtils.isEmpty(carLicense)) {
                tvCarInfo.setText("暂无车名/" + carLicense);
            } else {
                tvCarInfo.setText("暂无车名/" + "暂无车牌号");
            }
        }
        String img = entry.getImgurl();
        if (isNotEmpty(price)) {
            tvPrice.setText("¥" + AppUtils.formatMoney(Double.valueOf(price)));
        }

        switch (rentalType) {
            case 0: // 分时预约
                ivCar.setImageResource(R.drawable.ic_has_time_car);
                break;
            case 1:
                ivCar.setImageResource(R.drawable.ic_has_wekk_car);
                break;
            case 2:
                ivCar.setImageResource(R.drawable.ic_has_air_car);
                break;
        }

        String orderstatus = entry.getOrderstatus();
        if (!TextUtils.isEmpty(orderstatus)) {
            // Both 20 and 30 show "待付". A status outside the listed values leaves the previous
            // text in place.
            switch (Integer.valueOf(orderstatus)) {
                case 0: // 待取
                    tvOrderStatus.setText("待取");
                    break;
                case 10: // 计费
                    tvOrderStatus.setText("计费");
                    break;
                case 20: // 待支付
                    tvOrderStatus.setText("待付");
                    break;
                case 30: // 待支付
                    tvOrderStatus.setText("待付");
                    break;
                case 40: // 已取消
                    tvOrderStatus.setText("已取消");
                    break;
                case 50: // 已完成
                    tvOrderStatus.setText("已完成");
                    break;
            }
        }
    }

    /**
     * selectCar sets these, and the RESULT_CREATE_ORDER branch reads them to attach the order and
     * draw the route.
     */
    private String selectedCarId;
    private GetCanCarListBean.DataBean.ListBean selectedCar;

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, TitlePriceBean data, boolean
            isDrawLine) {
        // Tapping a price row hands the row and its draw flag to the presenter, which shows the
        // matching cars.
        presenter.showCarsByPrice(data, isDrawLine);
    }

    /**
     * Syncs the screen to rentalType: hour tab visibility, directRentalAllowed, button text, and
     * the order card for that type. It must run before setupTitleList.
     */
    public void refreshTabUi() {
        switch (rentalType) {
            case 0: // 计时租车
                if (currentOrder != null) {
                    rlHasOrder.setVisibility(View.VISIBLE);
                    bindOrderView(currentOrder, tvOrderStatus);
                } else {
                    rlHasOrder.setVisibility(View.GONE);
                }
                presenter.setHourTabVisible(true); // 时间tab状态切换
                directRentalAllowed = true;
                tvRentalCar.setText("一键用车");
                break;
            case 1:
                presenter.setHourTabVisible(false);
                directRentalAllowed = false;
                if (parkOrder != null) { // 有周租订单时 显示
                    rlHasOrder.setVisibility(View.VISIBLE);
                    bindOrderView(parkOrder, tvOrderStatus);
                } else { // 没有周租订单时，隐藏
                    rlHasOrder.setVisibility(View.GONE);
                }
                tvRentalCar.setText("预约周租");
                break;
            case 2:
                presenter.setHourTabVisible(false);
                directRentalAllowed = false;
                if (airportOrder != null) { // 有机场订单时，显示
                    rlHasOrder.setVisibility(View.VISIBLE);
                    bindOrderView(airportOrder, tvOrderStatus);
                } else { // 没有机场订单时，隐藏
                    rlHasOrder.setVisibility(View.GONE);
                }
                tvRentalCar.setText("预约机场用车");
                break;
        }

    }

    public void selectCar(GetCanCarListBean.DataBean.ListBean bean) {
        // The car is stored before the login check. An existing presenter is flagged to refresh; a
        // missing one is created. The rental dialog opens only for a logged-in user and a
        // non-empty car id.
        selectedCar = bean;
        if (presenter != null) {
            presenter.setNeedRefresh(true);
        } else {
            presenter = MapManager.create(getActivity(), this);
        }
        selectedCarId = bean.getId();
        if (UserSession.getCustomerId().equals("-1")) {
            gotoActivity(LoginActivity.class);
        } else {
            if (!TextUtils.isEmpty(selectedCarId)) {
                presenter.setMapMode(true);
                presenter.showRentalDialog(null);
            }
        }
    }

    /**
     * Requests parks with orderType "1" and shows a loading dialog. The reply fills weekParks.
     */
    private void loadOpenParkList(String currentCity) {
        RequestMap requestMap = new RequestMap();

        // 转圈
        requestMap.setShowNetDialog(getActivity());

        requestMap.put("cityId", currentCity);
        requestMap.put("orderType", "1");
        requestMap.put("token", Md5Util.signRequest("/carRental/openPark", requestMap));
        new OpenParkModel(this, requestMap, RESULT_OPENPARK_LIST);
    }


    /**
     * The menu item is not read. Markers are cleared and the camera zooms out to level 6.
     */
    public void zoomToMapLevel(MenuItem item) {
        presenter.clearAllMarkers();
        tencentMap.animateCamera(CameraUpdateFactory.zoomTo(6.0f));


    }


    /**
     * 城市列表请求
     */
    private void loadCityList() {
        RequestMap requestMap = new RequestMap();
        requestMap.put("token", Md5Util.signRequest("/city/getAllCity", requestMap));
        // The reply goes to its own listener, not this fragment, so its COMMAND_GPS_CITY code
        // never reaches the GPS-city branch of loadNetData. An empty or failed list changes
        // nothing.
        new CityModel(new NetDataListener() {
            @Override
            public void loadNetData(Object data, int requestType) {
                CityBean cityBean = (CityBean) data;
                if (cityBean.getCode().equals("10000")) {
                    List<CityBean.DataEntity.ListEntity> list = cityBean.getData().getList();
                    if (list != null && list.size() > 0) {
                        cityList = list;
                        MyApplication.cityList = cityList;
                        presenter.setCities(cityList);
                    }

                }
            }
        }, requestMap, COMMAND_GPS_CITY);
    }

    /**
     * 关闭周租/一周租车布局（圆角布局）
     */
    @OnClick(R.id.iv_close_map)
    public void onClickClose() {
        // Closing the rounded panel turns map mode off.
        presenter.setMapMode(false);
    }

    /**
     * EventBus delivers this on the main thread. Logged-out users go to login; otherwise the
     * camera centers on the chosen address at zoom 15.
     */
    public void onEventMainThread(SearchResultObject.SearchResultData data) {
        //点击地址列表跳转到相应位置
        if (UserSession.getCustomerId().equals("-1")) {
            gotoActivity(LoginActivity.class);
        } else {
            Location location = data.location;
            float lat = location.lat;
            float lng = location.lng;
            LatLng center = new LatLng(lat, lng);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 15, 0f, 0f));
            tencentMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Park coordinates arrive as strings and both must be non-empty. Double.parseDouble throws on
     * non-numeric text.
     */
    public void onEventMainThread(OpenParkBean.DataBean data) {
        if (UserSession.getCustomerId().equals("-1")) {
            gotoActivity(LoginActivity.class);
        } else {
            String parkLatitude = data.getParkLatitude();
            String parkLongitude = data.getParkLongitude();
            if (isNotEmpty(parkLatitude) && isNotEmpty(parkLongitude)) {
                double lat = Double.parseDouble(parkLatitude);
                double lng = Double.parseDouble(parkLongitude);
                LatLng center = new LatLng(lat, lng);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 15, 0f, 0f));
                tencentMap.animateCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null)
            mapView.onStop();
    }

    /**
     * Created on the first successful GPS city lookup and reused afterwards.
     */
    private ShareCityBean shareCity;

    /**
     * 显示地址
     *
     * @param address
     */
    public void showAddress(String address) {
        // The null check skips the update when the address view is not bound.
        if (tvAdressLocation != null) {
            tvAdressLocation.setText(address);
        }
    }

    public void setToolbarVisibility(int visibility) {
        toolbar.setVisibility(visibility);
    }

    /**
     * The reply arrives as REQUEST_COMPANY and stores the company flag and name in the session.
     */
    private void loadIsCompany(String id) {
        RequestMap requestMap = new RequestMap();
        requestMap.put("id", id);
        requestMap.put("token", Md5Util.signRequest("/customer/isCompanyCustomer", requestMap));
        new IsCompanyModel(this, requestMap, REQUEST_COMPANY);
    }
}
