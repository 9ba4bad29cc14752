/*
 * Shows a map of return and parking areas for one city, centred on either a given car position or
 * the user's own location. onCreate picks the mode. With car coordinates it centres on the car and
 * resolves the city from them; otherwise it uses the cached city id, or waits for the first
 * location fix to resolve the city. Resolving the city (request id 1) leads to the parking-lot
 * request, whose reply drawParkLocations draws as circles and polygons. Location updates move the
 * own-position marker and publish it through MyApplication.currentLatLng and EventBus, and the
 * orientation sensor rotates that marker.
 */
package com.dalribex.template.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.MyApplication;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.GetCityCarInfoParBean;
import com.dalribex.template.bean.GpsCityBean;
import com.dalribex.template.session.UserSession;
import com.dalribex.template.util.Md5Util;
import com.dalribex.template.model.GetCityCarInfoModel;
import com.dalribex.template.model.GpsModel;
import com.lixin.androidapp.R;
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
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import commonlibrary.callback.NetDataCallback;
import de.greenrobot.event.EventBus;
import commonlibrary.volley.RequestMap;

import java.util.ArrayList;
import java.util.List;

public class ReturnAreaActivity extends BaseActivity implements SensorEventListener, TencentLocationListener, NetDataCallback {
    @BindView(R.id.map)
    MapView mMapView;
    TencentMap tencentMap;
    @BindView(R.id.iv_close_map)
    ImageView ivCloseMap;
    /**
     * Created on the first good fix, then recentred and resized on each later fix, and always kept
     * transparent.
     */
    private Circle accuracyCircle;
    private Marker myMarker;
    private TencentLocationManager locationManager;
    private TencentLocation location;
    /**
     * Cleared after the first good fix, so the camera move and the city lookup in
     * onLocationChanged happen at most once.
     */
    private boolean firstLocation = true;
    private TencentLocationRequest locationRequest;
    private List<CityBean.DataEntity.ListEntity> cityList;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * True only when there are no car coordinates and no cached city id; the first fix then
     * triggers the city lookup.
     */
    private boolean needGpsCity = false;
    private Marker carMarker = null;
    private MyApplication app;
    private String carLat;
    private String carLon;
    /**
     * False when a car position was given, so the first fix does not move the camera away from the
     * car.
     */
    private boolean useCurrentLocation;

    /**
     * Passes the car coordinates as strings inside a nested bundle under "bundle", using the keys
     * onCreate reads. Null or empty values make the screen fall back to the user's location.
     */
    public static void start(Activity activity, String carLat, String carLon) {

        Intent intent = new Intent(activity, ReturnAreaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carLat_bundle", carLat);
        bundle.putString("carLon_bundle", carLon);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_area);
        ButterKnife.bind(this);
        initSensorAndMap();
        app = (MyApplication) getApplication();
        cityList = MyApplication.cityList;
        setToolBarVisible(View.GONE);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            carLat = bundle.getString("carLat_bundle");
            carLon = bundle.getString("carLon_bundle");
        }

        // The map view gets onStart here, in onCreate; the other lifecycle calls are forwarded
        // from the matching activity callbacks.
        mMapView.onStart();

        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        locationRequest = TencentLocationRequest.create();
        if (isNotEmpty(carLat) && isNotEmpty(carLon)) {//点击具体的车，显示对应的还车区域
            useCurrentLocation = false;
            // parseDouble throws on non-numeric text, so the car coordinates must be plain decimal
            // strings.
            double latitude = Double.parseDouble(carLat);
            double longitude = Double.parseDouble(carLon);
            LatLng latLng = new LatLng(latitude, longitude);
            // Zoom 15 with no tilt or rotation, the same camera the first own-location fix uses.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    latLng, 15, 0, 0));
            tencentMap.animateCamera(cameraUpdate);
            showCarMarker(latitude, longitude);
            // The city is resolved from the car position, and its reply (id 1) then loads the
            // parking lots. Location is still started, for the own-position marker.
            requestGpsCity(carLat, carLon);
            startLocation();
        } else {
            //否则默认取已缓存的城市信息，定位到已缓存的城市
            useCurrentLocation = true;
            String cachedCityId = UserSession.getCityId();

            // With a cached city, the parking lots are requested at once and location serves only
            // the marker. Without one, the first fix supplies the coordinates for the city lookup.
            if (isNotEmpty(cachedCityId)) {
                requestParkingLots(cachedCityId);
                needGpsCity = false;
                startLocation();
            } else {
                needGpsCity = true;
                startLocation();
            }
        }
    }

    private void initSensorAndMap() {
        // Must run after ButterKnife.bind, since it reads the bound mMapView, and before anything
        // uses tencentMap or sensor.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        tencentMap = mMapView.getMap();
    }

    /**
     * 画圆
     */
    public void drawCircle(double latitude, double longitude, double radius) {
        // Adds a filled circle in the theme colours. Nothing is drawn if the map view or its map
        // is null.
        LatLng latLng = new LatLng(latitude, longitude);
        CircleOptions options = new CircleOptions();
        options.center(latLng);
        options.radius(radius);
        options.strokeColor(pRes.getColor(R.color.main_color));
        options.strokeWidth(2);
        options.fillColor(pRes.getColor(R.color.map_park_air));
        if (mMapView != null && mMapView.getMap() != null) {
            mMapView.getMap().addCircle(options);
        }
    }

    /**
     * 绘制多边形
     */
    public void drawPolygon(LatLng[] paths) {
        // Styled like drawCircle; the order of paths is the order in which the vertices are
        // joined.
        PolygonOptions options = new PolygonOptions();
        options.add(paths);
        options.strokeColor(pRes.getColor(R.color.main_color));
        options.strokeWidth(2);
        options.fillColor(pRes.getColor(R.color.map_park_air));
        if (mMapView != null && mMapView.getMap() != null) {
            mMapView.getMap().addPolygon(options);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives each lifecycle callback from the activity, as the map SDK
        // requires.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    public void myLocation(View view) {
        if (location != null) {

        }
    }

    private void requestGpsCity(String latitude, String longitude) {
        // Coordinates are sent as text, and the reply comes to loadNetData as request id 1. No
        // progress dialog is attached here, unlike requestParkingLots.
        RequestMap params = new RequestMap();
        params.put("lat", latitude);
        params.put("lng", longitude);
        String method = "/city/gpsCity";
        String token = Md5Util.signRequest(method, params);
        params.put("token", token);
        new GpsModel(this, params, 1);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // A fix that reports any error is ignored entirely.
        if (error == TencentLocation.ERROR_OK) {
            location = tencentLocation;
            LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            // Publishes each good fix app-wide: it is stored in a static field and posted as a
            // LatLng event to EventBus subscribers.
            MyApplication.currentLatLng = latLng;
            EventBus.getDefault().post(latLng);
            // The marker and the accuracy circle are created once, on the first good fix, and only
            // moved afterwards.
            if (myMarker == null) {
                myMarker = tencentMap.addMarker(new MarkerOptions().title("我的位置").position(latLng).icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.mark_location)));
                myMarker.setClickable(false);
            }
            if (accuracyCircle == null) {
                accuracyCircle = tencentMap.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius(tencentLocation.getAccuracy())
                        .fillColor(Color.TRANSPARENT)
                        .strokeWidth(0)
                        .strokeColor(Color.TRANSPARENT));
            }
            //精度圆保持透明
            accuracyCircle.setFillColor(Color.TRANSPARENT);
            accuracyCircle.setStrokeColor(Color.TRANSPARENT);
            myMarker.setPosition(latLng);
            accuracyCircle.setCenter(latLng);
            // The circle radius follows the accuracy reported with each fix.
            accuracyCircle.setRadius(tencentLocation.getAccuracy());
            //第一次定位之后根据Marker的位置把视角移动到能显示该Marker的地方
            if (firstLocation) {
                // Converted to strings because requestGpsCity takes text coordinates.
                String latitude = String.valueOf(tencentLocation.getLatitude());
                String longitude = String.valueOf(tencentLocation.getLongitude());
                if (useCurrentLocation) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0));
                    tencentMap.animateCamera(cameraUpdate);
                }
                // Reached only in the case with neither car coordinates nor a cached city.
                if (needGpsCity) {
                    requestGpsCity(latitude, longitude);
                }

                firstLocation = false;
            }
            mMapView.invalidate();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    private void startLocation() {
        // Asks for a fix every 5000 ms with this activity as listener, and registers for the
        // orientation events that rotate the marker.
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(5000);
        locationManager.requestLocationUpdates(request, this);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Removes both listeners registered in startLocation.
        locationManager.removeUpdates(this);
        sensorManager.unregisterListener(this);
    }

    /**
     * 根据城市id查停车点和还车区域
     */

    private void requestParkingLots(String cityId) {
        // An empty id returns without sending a request. The layout id serves as the request id,
        // which routes the reply to the drawing branch of loadNetData.
        if (TextUtils.isEmpty(cityId)) return;

        RequestMap params = new RequestMap();
        params.setShowNetDialog(this);
        params.put("cityId", cityId);
        String method = "/carRental/findParkinglot";
        String token = Md5Util.signRequest(method, params);
        params.put("token", token);
        new GetCityCarInfoModel(this, params, R.layout.activity_return_area);
    }

    private void showCarMarker(double latitude, double longitude) {
        LatLng carLatLng = new LatLng(latitude, longitude);
        // Any previous car marker is removed first, so at most one car marker is on the map.
        if (carMarker != null) {
            carMarker.remove();
        }
        carMarker = tencentMap.addMarker(new MarkerOptions().position(carLatLng).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_car_location)).draggable(false));
        carMarker.setInfoWindowEnable(false);
    }

    /**
     * 显示停车点  停车区域  还车区域
     *
     * @param locations
     */
    private void drawParkLocations(List<GetCityCarInfoParBean.ParkLocationsEntity> locations) {
        // The type of each entry picks the shape. Type 1 draws a circle around the first range
        // point using the entry's radius, types 2 and 3 draw a polygon through all points, and
        // other types are skipped.
        for (int i = 0; i < locations.size(); i++) {
            GetCityCarInfoParBean.ParkLocationsEntity location = locations.get(i);
            List<GetCityCarInfoParBean.ParkLocationsEntity.CarRangelistEntity> points = location.getCarRangelist();
            // A missing radius becomes "0", so an empty radius yields 0.0; non-numeric text makes
            // Double.valueOf throw.
            String radiusStr = isNotEmpty(location.getRadius()) ? location.getRadius() : "0";
            double radius = Double.valueOf(radiusStr);

            int type = location.getType();
            //还车区域是个圆形
            if (type == 1) {
                if (points != null && points.size() > 0) {
                    GetCityCarInfoParBean.ParkLocationsEntity.CarRangelistEntity entity = points.get(0);
                    double latitude_park;
                    double longitude_park;
                    // A type-1 centre that fails to parse is replaced by 0,0 instead of aborting
                    // the loop.
                    try {
                        latitude_park = Double.valueOf(entity.getLatitude());
                        longitude_park = Double.valueOf(entity.getLongitude());
                    } catch (Exception e) {
                        e.printStackTrace();
                        latitude_park = 0;
                        longitude_park = 0;
                    }
                    drawCircle(latitude_park, longitude_park, radius);
                }
            }//停车区域
            else if (type == 2 || type == 3) {
                if (points != null) {
                    int size = points.size();
                    if (size > 0) {
                        // A point with an empty coordinate is left out of the polygon.
                        List<LatLng> lats = new ArrayList<LatLng>();
                        for (int j = 0; j < points.size(); j++) {
                            GetCityCarInfoParBean.ParkLocationsEntity.CarRangelistEntity entity = points.get(j);
                            String latitudeStr = entity.getLatitude();
                            String longitudeStr = entity.getLongitude();
                            // Non-empty text is parsed without a catch here, so a non-numeric
                            // value throws, unlike the type-1 case.
                            if (isNotEmpty(latitudeStr) && isNotEmpty(longitudeStr)) {
                                double latitude = Double.parseDouble(latitudeStr);
                                double longitude = Double.parseDouble(longitudeStr);
                                lats.add(new LatLng(latitude, longitude));
                            }
                        }
                        drawPolygon(lats.toArray(new LatLng[0]));
                    }
                }
            }

        }
        Drawable drawble = getResources().getDrawable(R.drawable.map_transparent);
        drawble.setBounds(0, 0,
                drawble.getIntrinsicWidth(), drawble
                        .getIntrinsicHeight());

        // Redraws the map once after all shapes have been added.
        mMapView.invalidate();

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (myMarker != null)
            myMarker.setRotation(event.values[0]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mMapView.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Location and sensor updates are removed only here, so they keep arriving while the
        // activity is paused or stopped.
        stopLocation();
    }

    @OnClick(R.id.iv_close_map)
    public void onClick() {
        finish();
    }

    @Override
    public void loadNetData(Object actualResponse, int requestId) {
        // The dialog is dismissed for every reply, which covers the one shown by
        // requestParkingLots.
        dismissDialog();

        switch (requestId) {
            case 1:
                GpsCityBean bean = (GpsCityBean) actualResponse;
                // On code "10000" the city id starts the parking-lot request, chaining the second
                // request onto the first.
                if (bean.getCode().equals("10000")) {
                    requestParkingLots(bean.getData().getId());
                }
                break;
            case R.layout.activity_return_area://还车区域和停车点
                GetCityCarInfoParBean infoParBean = (GetCityCarInfoParBean) actualResponse;
                if (infoParBean.getCode().equals("10000")) {
                    List<GetCityCarInfoParBean.ParkLocationsEntity> locations = infoParBean
                            .getParkLocations();
                    // A null or empty list draws nothing and leaves the map as it was.
                    if (locations != null && locations.size() > 0) {
                        drawParkLocations(locations);
                    }
                }
                break;
        }
    }
}
