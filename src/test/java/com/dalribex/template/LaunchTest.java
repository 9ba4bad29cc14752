package com.dalribex.template;

import com.dalribex.template.fragment.BaseHomeRentalFragment;
import com.dalribex.template.ui.activity.LoadingActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.StartActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LaunchTest extends Harness {

    @Test
    public void launcherReachesHomeMapWithTheCityCars() {
        prepareDevice(39.9060, 116.4080);
        LoadingActivity loading = open(LoadingActivity.class);
        waitUntil(() -> org.robolectric.Shadows.shadowOf(loading).peekNextStartedActivity() != null);
        StartActivity start = follow(loading, StartActivity.class);
        waitUntil(() -> org.robolectric.Shadows.shadowOf(start).peekNextStartedActivity() != null);
        MainActivity main = follow(start, MainActivity.class);
        BaseHomeRentalFragment home = (BaseHomeRentalFragment) main.getSupportFragmentManager().getFragments().get(0);
        // The hourly cars: those at parks serving hourly rental ("0"); c4 and c5 wait at the airport.
        long cars = state().cars.stream().filter(c -> "1".equals(c.cityId) && state().park(c.parkId).orderTypes.contains("0")).count();
        waitUntil(() -> home.mapView.getMap().getMarkers().size() >= cars);
        assertEquals("北京市", MyApplication.cityName);
    }
}
