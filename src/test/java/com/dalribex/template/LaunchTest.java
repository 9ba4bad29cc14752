package com.dalribex.template;

import com.dalribex.template.fragment.BaseHomeRentalFragment;
import com.dalribex.template.ui.activity.LoadingActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.StartActivity;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends Harness {

    @Test
    public void launcherReachesHomeMapWithTheCityCars() {
        prepareDevice(39.9060, 116.4080);
        LoadingActivity loading = open(LoadingActivity.class);
        waitUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        StartActivity start = follow(loading, StartActivity.class);
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        MainActivity main = follow(start, MainActivity.class);
        BaseHomeRentalFragment home = (BaseHomeRentalFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The free cars at the hourly parks of the located city (Beijing: c1, c2 at p1, c3 at p2).
        Set<String> cars = state().cars.stream().filter(c -> c.parkId.equals("p1") || c.parkId.equals("p2"))
                .map(c -> Double.parseDouble(c.lat) + "," + Double.parseDouble(c.lng)).collect(Collectors.toSet());
        List<Marker> markers = home.mapView.getMap().getMarkers();
        waitUntil(() -> markers.stream().map(m -> m.getPosition().latitude + "," + m.getPosition().longitude)
                .collect(Collectors.toSet()).containsAll(cars));
        assertEquals("北京市", MyApplication.cityName);
    }
}
