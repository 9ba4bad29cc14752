package com.dalribex.template.rental;

import android.support.v4.app.Fragment;

import com.dalribex.template.Harness;
import com.dalribex.template.fragment.BaseHomeRentalFragment;
import com.dalribex.template.fragment.TimeHomeRentalDialogFragment;
import com.dalribex.template.ui.activity.MainActivity;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rentalstub.State;

/** The home map screen and its rental panels, driven as a user does, for the rental tests. */
abstract class RentalScreens extends Harness {

    /** Wangfujing, Beijing: park p1, cars c1 and c2 within 150 m. */
    static final double LAT = 39.9060, LNG = 116.4080;

    MainActivity main;
    BaseHomeRentalFragment home;

    /** Logs in a member who may rent: identity approved, deposit paid, ¥100 on the account. */
    State.Account renter() {
        State.Account a = signIn("13800000001");
        a.identityApprove = "1";
        a.memberType = 1;
        a.remainMoney = new BigDecimal("100");
        return a;
    }

    /** Opens the home screen and waits for the car markers of the located city. */
    void openHome() {
        main = open(MainActivity.class);
        home = (BaseHomeRentalFragment) main.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> !cars().isEmpty());
        settle();
    }

    /** Lets the replies still on their way arrive (the home screen loads its cars more than once). */
    static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    /** Waits for the home screen to start an activity of the type (after a reply) and opens it. */
    <A extends android.app.Activity> A started(Class<A> type) {
        waitUntil(() -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        return follow(main, type);
    }

    TencentMap map() {
        return home.mapView.getMap();
    }

    /** The seed cars whose positions carry a marker, e.g. ["c1", "c2"]. */
    List<String> cars() {
        List<String> out = new ArrayList<>();
        for (State.Car c : state().cars) {
            if (markerAt(c) != null && !out.contains(c.id)) {
                out.add(c.id);
            }
        }
        return out;
    }

    Marker markerAt(State.Car c) {
        for (Marker m : map().getMarkers()) {
            if (near(m.getPosition(), Double.parseDouble(c.lat), Double.parseDouble(c.lng))) {
                return m;
            }
        }
        return null;
    }

    static boolean near(LatLng p, double lat, double lng) {
        return Math.abs(p.latitude - lat) < 1e-5 && Math.abs(p.longitude - lng) < 1e-5;
    }

    /**
     * Runs the panel's slide to its end: the sliding panel moves in computeScroll, which a phone
     * calls on each drawn frame and Robolectric, drawing nothing, never does.
     */
    void frames() {
        for (int i = 0; i < 40; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            home.slidingLayout.computeScroll();
        }
    }

    /** The hourly car card in the home panel, once it shows a car with its walking route. */
    TimeHomeRentalDialogFragment card() {
        waitUntil(() -> {
            frames();
            TimeHomeRentalDialogFragment f = find(TimeHomeRentalDialogFragment.class);
            return f != null && f.getView() != null && texts(f.getView()).toString().contains("步行");
        });
        return find(TimeHomeRentalDialogFragment.class);
    }

    <F extends Fragment> F find(Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Switches the home screen to a rental type (1 weekly, 2 airport), which no control does, and
     * refreshes the map for it.
     */
    void rentalType(int type) {
        org.robolectric.util.ReflectionHelpers.setField(home, "rentalType", type);
        home.presenter.setRentalType(type);
        home.refreshTabUi();
        click(main, com.lixin.androidapp.R.id.btn_show_location);
    }

    /** Whether a marker stands at the park's place. */
    boolean parkMarker(String parkId) {
        State.Park p = state().park(parkId);
        for (Marker m : map().getMarkers()) {
            if (near(m.getPosition(), Double.parseDouble(p.lat), Double.parseDouble(p.lng))) {
                return true;
            }
        }
        return false;
    }

    /** Picks a day ahead of today at the given time in the open date picker and confirms it. */
    static String pickDate(android.support.v4.app.FragmentActivity host, int daysAhead, int hour) {
        com.dalribex.template.fragment.DateSelcetedDialogFragment picker = (com.dalribex.template.fragment.DateSelcetedDialogFragment)
                host.getSupportFragmentManager().findFragmentByTag("DateSelcetedDialogFragment");
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, daysAhead);
        ((android.widget.DatePicker) picker.getView().findViewById(com.lixin.androidapp.R.id.date_picker))
                .updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH));
        android.widget.TimePicker time = (android.widget.TimePicker) picker.getView().findViewById(com.lixin.androidapp.R.id.time_picker);
        time.setCurrentHour(hour);
        time.setCurrentMinute(30);
        click(picker.getView().findViewById(com.lixin.androidapp.R.id.tv_date_comit));
        return String.format("%tF", day);
    }
}
