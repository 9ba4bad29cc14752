/*
 * Shows an order's route on a map. A child OrderDetailFragment reports the destination
 * coordinates, a marker is placed there, and a walking route from the latest location fix to that
 * point is requested and drawn. Location fixes every five seconds move a "my location" marker and
 * accuracy circle, and the orientation sensor rotates that marker. setMapPanelVisible switches the
 * map view, the close button and the host toolbar between two states. initMap must run before
 * startLocationUpdates, which uses the managers it sets, and searchRoute needs at least one fix in
 * lastLocation.
 */
package com.dalribex.template.fragment;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalribex.template.bean.OrderCarBean;
import com.dalribex.template.ui.activity.OrderDetailFragment;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.lixin.androidapp.R;
import com.zalleria.library.fragment.BaseFragment;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.WalkingParam;
import com.tencent.lbssearch.object.result.RoutePlanningObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import commonlibrary.net.NetDataListener;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 订单路线的地图显示
 */
public class OrderLineFragment extends BaseFragment implements SensorEventListener, TencentLocationListener, TencentMap.OnMarkerClickListener, NetDataListener {
    @BindView(R.id.fl_content_map)
    FrameLayout flContent;
    @BindView(R.id.iv_close_map)
    ImageView ivCloseMap;
    @BindView(R.id.map_view)
    MapView mMapView;
    /**
     * The Root view.
     */
    private View rootView;
    /**
     * 传感器
     */
    private SensorManager sensorManager;
    /**
     * The Sensor.
     */
    private Sensor sensor;
    /**
     * The Map.
     */
    private TencentMap map;
    /**
     * 定位管理
     */
    private TencentLocationManager locationManager;
    /**
     * The Location request.
     */
    private TencentLocationRequest locationRequest;
    /**
     * The Last location.
     */
    private TencentLocation lastLocation;
    /**
     * 我的位置标记
     */
    private Marker locationMarker;
    /**
     * The Accuracy circle.
     */
    private Circle accuracyCircle;

    /**
     * Read from the arguments in onCreateView and handed to the detail fragment; it stays null
     * when no arguments were set.
     */
    private String                                orderId;

    /**
     * The Route polyline.
     */
    private Polyline routePolyline;
    /**
     * The Detail fragment.
     */
    private OrderDetailFragment detailFragment;
    /**
     * The Current lat lng.
     */
    private LatLng currentLatLng;
    /**
     * The Animate on first fix.
     */
    public boolean animateOnFirstFix = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_detail_map, null);
        ButterKnife.bind(this, rootView);
        // Order matters: the map starts hidden, orderId must be read before showOrderDetail passes
        // it on, and initMap must set the managers before startLocationUpdates uses them.
        setMapPanelVisible(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
        }
        showOrderDetail();
        initMap();
        startLocationUpdates();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwarded without a null check, so the map view must be bound by now; the other
        // lifecycle forwards check for null.
        mMapView.onStart();
    }

    private void initMap() {
        // Skipped when the fragment is not attached, which leaves map, sensorManager and
        // locationManager null for later calls.
        if (isAdded()) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            // The orientation sensor feeds onSensorChanged, which turns the location marker.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            UiSettings uiSettings = mMapView.getMap().getUiSettings();
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            map = mMapView.getMap();
            // Starts at a wide zoom of 6; the first good fix in onLocationChanged zooms in to 15.
            map.animateCamera(CameraUpdateFactory.zoomTo(6));
            locationManager = TencentLocationManager.getInstance(getActivity());
            // Fixes are requested in GCJ-02 coordinates and go straight into LatLng objects on
            // this map with no conversion.
            locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
            // This request is replaced by a fresh one each time startLocationUpdates runs.
            locationRequest = TencentLocationRequest.create();
        }
    }

    private void setContentVisible(boolean visible) {
        // flContent is null before binding or after unbinding, and then nothing changes.
        if (flContent != null) {
            if (visible) {
                flContent.setVisibility(View.VISIBLE);
            } else {
                flContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show order detail.
     */
    public void showOrderDetail() {
        // The detail fragment is created and added only on the first call; later calls, such as
        // after a marker click or a finished route search, only make the panel visible again.
        if (detailFragment == null) {
            detailFragment = OrderDetailFragment.getInstanceFragment(getActivity(),orderId);
            showFragment(getActivity(), detailFragment, R.id.fl_content_map);
            // The detail fragment reports the destination as strings. Each report adds another
            // destination marker, and both strings must parse as numbers or Double.valueOf throws.
            detailFragment.setLatLon(new OrderDetailFragment.LatLonListener() {
                @Override
                public void updateLatLon(String latValue, String lonValue) {
                    setMapPanelVisible(true);
                    Marker destLatLngMarker = map.addMarker(new MarkerOptions());
                    double lat = Double.valueOf(latValue);
                    double lon = Double.valueOf(lonValue);
                    destLatLngMarker.setPosition(new LatLng(lat, lon));
                    destLatLngMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_car_location));
                    // The marker click listener is registered only once a destination is known, so
                    // marker taps reopen the details from then on.
                    map.setOnMarkerClickListener(OrderLineFragment.this);
                    // The route starts at lastLocation, so a report that comes before the first
                    // fix draws no route.
                    searchRoute(latValue, lonValue);
                }
            });
        }
        setContentVisible(true);
    }

    /**
     * Start location updates.
     */
    private void startLocationUpdates() {
        locationRequest = TencentLocationRequest.create();
        // Asks for a fix every 5000 milliseconds, delivered to onLocationChanged.
        locationRequest.setInterval(5000);
        locationManager.requestLocationUpdates(locationRequest, this);
        // With TYPE_ORIENTATION, values[0] is the azimuth in degrees; onSensorChanged uses it to
        // rotate locationMarker.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Sensor events before the first fix are ignored, since locationMarker does not exist yet.
        if (locationMarker != null) {
            locationMarker.setRotation(event.values[0]);
        }
    }

    private void stopLocationUpdates() {
        // Guarded because locationManager stays null when initMap ran while the fragment was not
        // attached.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Any error code other than ERROR_OK is ignored, and the marker and circle keep their last
        // state.
        if (error == TencentLocation.ERROR_OK) {
            lastLocation = location;
            float direction = 0.0f;
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Each good fix is also posted on the default EventBus as a LatLng for any subscriber
            // of that type.
            EventBus.getDefault().post(currentLatLng);
            // The marker and circle are created once, on the first good fix, and afterwards only
            // moved; the location marker is made unclickable.
            if (locationMarker == null) {
                locationMarker = map.addMarker(new MarkerOptions().title("我的位置").position(currentLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_location)));
                locationMarker.setClickable(false);
            }
            if (accuracyCircle == null) {
                accuracyCircle = map.addCircle(new CircleOptions()
                        .center(currentLatLng)
                        .radius(location.getAccuracy())
                        .fillColor(Color.TRANSPARENT)
                        .strokeWidth(0f)
                        .strokeColor(Color.TRANSPARENT));
            }
            updateLocationMarker(currentLatLng);
            accuracyCircle.setFillColor(Color.TRANSPARENT);
            accuracyCircle.setStrokeColor(Color.TRANSPARENT);
            locationMarker.setPosition(currentLatLng);
            // The circle radius follows each fix's accuracy, but with a transparent fill and
            // stroke it does not show.
            accuracyCircle.setRadius(location.getAccuracy());
            // Only the first good fix moves the camera, centring on it at zoom 15 with both angle
            // arguments 0; later fixes leave the camera alone.
            if (animateOnFirstFix) {
                LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
                CameraUpdate camera = CameraUpdateFactory.newCameraPosition(new CameraPosition(loc, 15, direction, 0));
                map.animateCamera(camera);
                animateOnFirstFix = false;
            }
        }
    }

    /**
     * Needs locationMarker to exist, and onLocationChanged creates it before calling this.
     */
    private void updateLocationMarker(LatLng latLng) {
        locationMarker.setPosition(latLng);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void loadNetData(Object bean, int requestCode) {
        // The loading dialog is dismissed for every request code, including ones not handled
        // below.
        dismissDialog();
        switch (requestCode) {
            // The layout id serves as the request code for this request.
            case R.layout.fragment_order_detail_map:
                OrderCarBean orderCarBean = (OrderCarBean) bean;
                // A code of "10000" keeps the map shown, and any other code hides it and brings
                // back the detail panel; getCode must not return null.
                if (orderCarBean.getCode().equals("10000")) {
                    setMapPanelVisible(true);
                } else {
                    setMapPanelVisible(false);
                    showOrderDetail();
                }
                break;
        }
    }

    /**
     * 是否显示地图
     */
    private void setMapPanelVisible(boolean isShow) {
        // The toolbar is toggled only when the host is an OrderLineDetailActivity: it is hidden
        // while the map is shown and shown while the map is hidden.
        OrderLineDetailActivity activity = null;
        if (getActivity() instanceof OrderLineDetailActivity) {
            activity = (OrderLineDetailActivity) getActivity();
        }
        if (isShow) {
            if (activity != null) {
                activity.setToolBarVisible(View.GONE);
            }
            // Each view is null-checked, so a call while views are unbound changes only the
            // toolbar.
            if (ivCloseMap != null) {
                ivCloseMap.setVisibility(View.VISIBLE);
            }
            if (mMapView != null) {
                mMapView.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity != null) {
                activity.setToolBarVisible(View.VISIBLE);
            }
            if (ivCloseMap != null) {
                ivCloseMap.setVisibility(View.GONE);
            }
            if (mMapView != null) {
                mMapView.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 路径规划
     */
    protected void searchRoute(String latValue, String lonValue) {
        // locs[0] is the start, the latest fix, and locs[1] the destination. Both are narrowed to
        // float, which keeps about seven significant digits, so 116.397128 becomes about
        // 116.39713.
        Location[] locs = new Location[2];
        double lat = Double.valueOf(latValue);
        double lon = Double.valueOf(lonValue);
        locs[1] = new Location((float) lat, (float) lon);
        Location location = null;
        if (lastLocation != null) {
            locs[0] = new Location((float) lastLocation.getLatitude(), (float) lastLocation.getLongitude());
        } else {
            // With no fix yet the search is skipped; searchRoute is only called from the
            // destination callback, so a route then appears only if the destination is reported
            // again.
            return;
        }
        TencentSearch tencentSearch = new TencentSearch(getActivity());
        WalkingParam walkingParam = new WalkingParam();
        walkingParam.from(locs[0]);
        walkingParam.to(locs[1]);
        if (tencentSearch != null) {
            // The result is handed to routeListener.
            tencentSearch.getDirection(walkingParam, routeListener);
        }
    }

    /**
     * 步行路径规划回调，绘制第一条路线
     */
    HttpResponseListener routeListener = new HttpResponseListener() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, BaseObject arg2) {
            // From a walking result, only the first route is drawn, and the detail panel is shown
            // again. A result that arrives after the screen has closed is dropped.
            if (arg2 != null && isAdded()) {
                // The cast assumes any result is a RoutePlanningObject; non-walking results and
                // empty route lists are ignored.
                RoutePlanningObject routeObject = (RoutePlanningObject) arg2;
                if (routeObject instanceof WalkingResultObject) {
                    List<WalkingResultObject.Route> lists = ((WalkingResultObject) routeObject).result.routes;
                    if (lists != null && lists.size() > 0) {
                        WalkingResultObject.Route route = lists.get(0);
                        drawRoute(route.polyline);
                        showOrderDetail();
                    }
                }
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        }
    };

    protected void drawRoute(List<Location> lstLoc) {
        // Only the first route is kept: once routePolyline exists, later calls draw nothing, even
        // for another destination.
        if (routePolyline == null) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .addAll(toLatLngList(lstLoc)).color(getActivity().getResources().getColor(R.color.map_walk_line));
            routePolyline = map.addPolyline(polylineOptions);
        }
    }

    /**
     * 把从服务器返回的路径规划点，转化为地图坐标点.
     */
    protected List<LatLng> toLatLngList(List<Location> list) {
        List<LatLng> LstLatLng = new ArrayList<LatLng>();
        // Points keep their order, so the line follows the route as returned; an empty list gives
        // an empty result.
        for (Location loc : list) {
            LstLatLng.add(new LatLng(loc.lat, loc.lng));
        }
        return LstLatLng;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Map view lifecycle calls are forwarded so the map resumes and pauses with the fragment.
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Location and sensor updates stopped in onPause start again.
        startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        // Location and sensor updates stop here; onResume starts them again.
        stopLocationUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @OnClick(R.id.iv_close_map)
    public void onClick() {
        // Closing the map finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true marks the tap as handled once the detail panel is shown again.
        showOrderDetail();
        return true;
    }
}
