/*
 * Drives the home map screen as a user would and checks it against the seeded state: which car
 * markers the located or chosen city shows, the pin address, the hourly card opened by one tap or
 * by a marker, where logged-out users and members are sent, the two stages of the back key, the
 * compass listener across pause and resume, and the current-order card. Each test places the
 * device first, and some sign in a renter, before opening the home screen. openHome waits for the
 * first markers and settle lets the later reloads land, so assertions read a map that has stopped
 * changing.
 */
package com.dalribex.template.rental;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dalribex.template.MyApplication;
import com.dalribex.template.fragment.BaseHomeRentalFragment;
import com.dalribex.template.fragment.TimeHomeRentalDialogFragment;
import com.dalribex.template.ui.activity.CityCarParkActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.MemberManagementActivity;
import com.dalribex.template.ui.activity.OrderDetailActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.dalribex.template.session.UserSession;
import com.lixin.androidapp.R;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.Arrays;
import java.util.List;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends RentalScreens {

    @Test
    public void locatedCityShowsItsHourlyCarsAndThePinAddress() {
        prepareDevice(LAT, LNG);
        openHome();
        // Location alone sets the session city here, with no login, so the map can load cars
        // before anyone signs in.
        assertEquals("1", UserSession.getCityId());
        assertEquals("北京市", UserSession.getCityName());
        // c4 and c5 stand at the airport park, which serves no hourly rental.
        assertEquals(Arrays.asList("c1", "c2", "c3"), cars());
        // The address text may fill in after the markers, so it is polled rather than asserted
        // once.
        waitUntil(() -> text(main, R.id.tv_adress_location).equals("北京市东城区王府井大街1号"));
    }

    @Test
    public void oneTapRentalPicksTheNearestCarWithTheWalkToIt() {
        prepareDevice(LAT, LNG);
        renter();
        openHome();
        // From (39.9060, 116.4080) the nearest car stands at (39.9065, 116.4090): about 56 m north
        // and 85 m east, roughly 101.9 m, which the card shows as "距101." below.
        click(home.tvRentalCar);
        TimeHomeRentalDialogFragment card = card();
        assertEquals("EV-B/京A10002", ((android.widget.TextView) card.getView().findViewById(R.id.tv_car_model)).getText().toString());
        // The first polyline is the walk; its two points are the device position and the car.
        List<LatLng> walk = map().getPolylines().get(0).getPoints();
        assertTrue(near(walk.get(0), LAT, LNG) && near(walk.get(1), 39.9065, 116.4090));
        assertTrue(texts(card.getView()).contains("步行2分钟"));
        assertTrue(texts(card.getView()).toString().contains("距101."));
    }

    @Test
    public void tappingACarMarkerOpensItsCard() {
        prepareDevice(LAT, LNG);
        renter();
        openHome();
        // markerAt finds the marker by the car's seeded position within 1e-5 degrees.
        map().performMarkerClick(markerAt(state().car("c3")));
        // The card appears after the tap has been handled, so each poll looks the fragment up
        // again instead of holding one that may not exist yet.
        waitUntil(() -> find(TimeHomeRentalDialogFragment.class) != null && find(TimeHomeRentalDialogFragment.class).getView() != null
                && texts(find(TimeHomeRentalDialogFragment.class).getView()).contains("EV-A/京A10003"));
    }

    @Test
    public void placeChosenElsewhereReloadsThatCityAndRefreshComesBack() {
        prepareDevice(LAT, LNG);
        renter();
        openHome();
        click(main, R.id.rl_adress);
        // Searching "上海" must give exactly one result; choosing it finishes the picker and reloads
        // the map for city "2", whose only car is c6.
        CityCarParkActivity places = follow(main, CityCarParkActivity.class);
        type(places, R.id.search_location, "上海");
        ListView results = (ListView) places.findViewById(R.id.lv_city_search);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        idle();
        assertTrue(places.isFinishing());
        waitUntil(() -> cars().equals(Arrays.asList("c6")));
        assertEquals("2", UserSession.getCityId());
        waitUntil(() -> text(main, R.id.tv_adress_location).equals("上海市黄浦区人民大道120号"));

        // The locate button brings the map back to the device position, which reloads city "1" and
        // its cars c1 to c3.
        click(main, R.id.btn_show_location);
        waitUntil(() -> cars().equals(Arrays.asList("c1", "c2", "c3")));
        assertTrue(near(map().getCameraPosition().target, LAT, LNG));
        waitUntil(() -> "1".equals(UserSession.getCityId())); // the city reply may follow the cars
    }

    @Test
    public void locateBeforeTheFirstFixKeepsTheMapThenTheFixCentresIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // open is used instead of openHome because openHome waits for cars, and none can appear
        // before the first fix.
        main = open(MainActivity.class);
        home = (BaseHomeRentalFragment) main.getSupportFragmentManager().getFragments().get(0);
        click(main, R.id.btn_show_location);
        // The locate tap comes before any fix; the camera must still keep a target, and only the
        // later moveTo both loads cars and centres the map.
        assertNotNull(map().getCameraPosition().target);
        moveTo(LAT, LNG);
        waitUntil(() -> !cars().isEmpty());
        assertTrue(near(map().getCameraPosition().target, LAT, LNG));
    }

    @Test
    public void compassStopsWhileTheHomeIsCoveredAndStartsWhenItIsBack() {
        prepareDevice(LAT, LNG);
        // buildActivity keeps the controller so the test can pause and resume the activity; the
        // home fragment itself is the registered sensor listener.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        home = (BaseHomeRentalFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> !cars().isEmpty());
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        screen.pause();
        assertFalse(shadowOf(sensors).hasListener(home));
        screen.resume();
        assertTrue(shadowOf(sensors).hasListener(home));
    }

    @Test
    public void cityNotServedShowsNoCars() {
        prepareDevice(23.1291, 113.2644); // Guangzhou
        renter();
        // Clearing the static name first makes the wait below see the value set by this run, not
        // one left by an earlier test.
        MyApplication.cityName = null;
        main = open(MainActivity.class);
        home = (BaseHomeRentalFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> "".equals(MyApplication.cityName));
        // settle lets late reloads finish so they cannot add markers after the empty check.
        settle();
        assertEquals(Arrays.asList(), cars());
        assertEquals("", UserSession.getCityId());
        click(home.tvRentalCar);
        // With no car in the city the rental button can only toast.
        assertEquals("暂无车辆", toast());
    }

    @Test
    public void loggedOutUserIsSentToLoginAndAMemberToTheAccount() {
        prepareDevice(LAT, LNG);
        openHome();
        // No one is signed in: the rental button, a car marker and the toolbar home item each
        // start LoginActivity; after renter() the same home item opens the member screen.
        click(home.tvRentalCar);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        map().performMarkerClick(markerAt(state().car("c1")));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        renter();
        shadowOf(main).clickMenuItem(android.R.id.home);
        follow(main, MemberManagementActivity.class);
    }

    @Test
    public void backClosesTheCardThenExitsOnASecondPressWithinTwoSeconds() {
        prepareDevice(LAT, LNG);
        renter();
        openHome();
        click(home.tvRentalCar);
        card();
        assertNotEquals(SlidingUpPanelLayout.PanelState.HIDDEN, home.slidingLayout.getPanelState());
        // The first press only hides the open card, with no toast.
        back();
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, home.slidingLayout.getPanelState());
        assertNull(toast());
        back();
        assertEquals("再按一次返回键退出", toast());
        // Moving the looper clock 2.1 s on takes the next press past the two-second window, so it
        // shows the hint again instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Clears the earlier toast so toast() reports only what the next press shows.
        ShadowToast.reset();
        back();
        assertEquals("再按一次返回键退出", toast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }

    private void back() {
        // Sends only the key-down, then runs frames so the panel's slide has ended before any
        // assertion.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames();
    }

    @Test
    public void currentOrderCardOpensTheOrder() {
        prepareDevice(LAT, LNG);
        State.Account a = renter();
        // The order is put straight into the seeded state with no status set, which the card shows
        // as waiting for pickup (待取) at ¥0.00.
        State.Order o = new State.Order();
        o.id = state().nextId();
        o.customerId = a.id;
        o.vehicleId = "c1";
        o.modelId = "m1";
        o.parkId = "p1";
        o.createdate = System.currentTimeMillis();
        state().orders.put(o.id, o);
        openHome();
        View card = main.findViewById(R.id.rl_has_order);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(Arrays.asList("EV-A/京A10001", "¥0.00", "待取"), texts(card));
        click(card);
        assertEquals(o.id, follow(main, OrderLineDetailActivity.class).getIntent().getStringExtra("orderId"));
        // Once the car is picked up the card opens the order's detail.
        o.status = 10;
        o.chargingstartdate = System.currentTimeMillis();
        // The locate button reloads the home screen, which is how the card rereads the changed
        // order.
        click(main, R.id.btn_show_location);
        waitUntil(() -> texts(card).contains("计费"));
        click(card);
        assertEquals(o.id, follow(main, OrderDetailActivity.class).getIntent().getStringExtra("orderId"));
    }
}
