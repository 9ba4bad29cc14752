package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.RoutePlanningParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent search SDK's TencentSearch. Routes are worked out here: a straight
 * line through the given points, its length by the haversine formula, walking at 1.2 m/s and
 * driving at 30 km/h. Reverse geocoding and place search ask the server stand-in
 * (GET /lbs/geo2address and /lbs/search on http://rental.example) on a background thread. Every
 * answer reaches the listener on the main thread.
 */
public class TencentSearch {

    private static final String HOST = "http://rental.example";
    private static final double EARTH_RADIUS_METRES = 6371000;
    private static final double WALKING_METRES_PER_SECOND = 1.2;
    private static final double DRIVING_METRES_PER_SECOND = 30000 / 3600.0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context goes unused here, and no API key is read or sent with any request, unlike the
     * SDK, whose web service requires a key on every request.
     */
    public TencentSearch(Context context) {
    }

    /** A walking route for a WalkingParam, a driving route for a DrivingParam. */
    public void getDirection(RoutePlanningParam param, HttpResponseListener listener) {
        if (param.getFrom() == null || param.getTo() == null) {
            replyFailure(listener, 0, "from and to are required", null);
            return;
        }
        List<Location> polyline = new ArrayList<>();
        polyline.add(param.getFrom());
        if (param instanceof DrivingParam) {
            polyline.addAll(((DrivingParam) param).getWayPoints());
        }
        polyline.add(param.getTo());
        float distance = 0;
        for (int i = 1; i < polyline.size(); i++) {
            distance += haversine(polyline.get(i - 1), polyline.get(i));
        }
        if (param instanceof DrivingParam) {
            DrivingResultObject.Route route = new DrivingResultObject.Route();
            route.polyline = polyline;
            route.distance = distance;
            route.duration = (float) (distance / DRIVING_METRES_PER_SECOND / 60);
            DrivingResultObject object = new DrivingResultObject();
            object.result.routes.add(route);
            replySuccess(listener, object);
        } else {
            WalkingResultObject.Route route = new WalkingResultObject.Route();
            route.polyline = polyline;
            route.distance = distance;
            route.duration = (float) (distance / WALKING_METRES_PER_SECOND / 60);
            WalkingResultObject object = new WalkingResultObject();
            object.result.routes.add(route);
            replySuccess(listener, object);
        }
    }

    /** The address and city of a point. */
    public void geo2address(final Geo2AddressParam param, HttpResponseListener listener) {
        Location location = param.getLocation();
        String url = HOST + "/lbs/geo2address?lat=" + location.lat + "&lng=" + location.lng;
        get(url, listener, new Reader() {
            @Override
            public BaseObject read(JSONObject json) {
                Geo2AddressResultObject object = new Geo2AddressResultObject();
                object.result = new Geo2AddressResultObject.ReverseAddressResult();
                object.result.address = json.optString("address", null);
                object.result.ad_info.city = json.optString("city", null);
                return object;
            }
        });
    }

    /** Places matching a keyword, in the region's city when one is given. */
    public void search(SearchParam param, HttpResponseListener listener) {
        String url;
        try {
            url = HOST + "/lbs/search?keyword=" + URLEncoder.encode(param.getKeyword(), "UTF-8");
            if (param.getBoundary() != null && param.getBoundary().getPoi() != null) {
                url += "&region=" + URLEncoder.encode(param.getBoundary().getPoi(), "UTF-8");
            }
        } catch (IOException e) {
            replyFailure(listener, 0, e.toString(), e);
            return;
        }
        get(url, listener, new Reader() {
            @Override
            public BaseObject read(JSONObject json) throws JSONException {
                SearchResultObject object = new SearchResultObject();
                JSONArray places = json.getJSONArray("data");
                for (int i = 0; i < places.length(); i++) {
                    JSONObject place = places.getJSONObject(i);
                    SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
                    data.title = place.optString("title", null);
                    data.address = place.optString("address", null);
                    data.location = new Location((float) place.getDouble("lat"), (float) place.getDouble("lng"));
                    object.data.add(data);
                }
                return object;
            }
        });
    }

    private interface Reader {
        BaseObject read(JSONObject json) throws JSONException;
    }

    private void get(final String url, final HttpResponseListener listener, final Reader reader) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    String body = readAll(code < 400 ? connection.getInputStream() : connection.getErrorStream());
                    connection.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        replyFailure(listener, code, body, null);
                        return;
                    }
                    JSONObject json = new JSONObject(body);
                    int status = json.getInt("status");
                    if (status != 0) {
                        replyFailure(listener, status, json.optString("message", body), null);
                        return;
                    }
                    replySuccess(listener, reader.read(json));
                } catch (IOException | JSONException e) {
                    replyFailure(listener, 0, e.toString(), e);
                }
            }
        }).start();
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static double haversine(Location a, Location b) {
        double lat1 = Math.toRadians(a.lat);
        double lat2 = Math.toRadians(b.lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
    }

    private void replySuccess(final HttpResponseListener listener, final BaseObject object) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(HttpURLConnection.HTTP_OK, new Header[0], object);
            }
        });
    }

    private void replyFailure(final HttpResponseListener listener, final int statusCode,
                              final String message, final Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(statusCode, new Header[0], message, throwable);
            }
        });
    }
}
