/*
 * Drives the app from launch. One test follows LoadingActivity to StartActivity to MainActivity
 * and waits for the located city name. The other checks that pressing back on the splash stops its
 * delayed start.
 */
package com.dalribex.template;

import com.dalribex.template.ui.activity.LoadingActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.StartActivity;

import org.junit.Test;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends Harness {

    @Test
    public void launcherReachesHomeMapInTheLocatedCity() {
        prepareDevice(39.9060, 116.4080);
        LoadingActivity loading = open(LoadingActivity.class);
        waitUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
        StartActivity start = follow(loading, StartActivity.class);
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
        follow(start, MainActivity.class);
        // The position set by prepareDevice must come back as this city name.
        waitUntil(() -> "北京市".equals(MyApplication.cityName));
    }

    @Test
    public void backOnTheSplashOpensNoHomeAfterItsDelay() {
        StartActivity start = open(StartActivity.class);
        start.onBackPressed();
        // Three seconds of clock covers the splash delay, so any start still queued would have
        // fired.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
