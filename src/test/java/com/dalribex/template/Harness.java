package com.dalribex.template;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalribex.template.session.UserSession;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.util.AppUtils;
import com.lixin.androidapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import rentalstub.RentalServer;
import rentalstub.State;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the server stand-in behind the proxy setting, and a user's hands on a screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    protected RentalServer server;

    @Before
    public void startServer() throws Exception {
        // AppUtils keeps the last tap in a static while the clock starts afresh in each test: a
        // tap on no view forgets an earlier test's, which would drop this test's first tap.
        AppUtils.isDuplicateClick(0);
        server = new RentalServer().start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(RentalServer.tls().getSocketFactory());
    }

    /** The phone the app runs on: permissions granted, a device id, and a position in the first city. */
    public static void prepareDevice(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CALL_PHONE", "android.permission.CAMERA");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        moveTo(lat, lng);
    }

    /** Sets the position the location service reports. */
    public static void moveTo(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    @After
    public void stopServer() {
        server.stop();
        PayActivity.answerPaid(false);
        WXAPIFactory.answerPaid(false);
    }

    protected State state() {
        return server.state();
    }

    /**
     * Runs the main looper until the condition holds, letting replies from the network arrive;
     * the screen's clock goes on 50 ms each 20 ms.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock pass AppUtils' one-second guard against a second tap on the same view. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    public static <A extends Activity> A open(Class<A> type) {
        return open(type, null);
    }

    public static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        A a = c.setup().get();
        idle();
        return a;
    }

    /** Opens the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return open(expected, next);
    }

    /** Clicks and idles, so ButterKnife's click debounce is reset for the next click. */
    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** Types into the field of the given id, or into the first field inside it. */
    public static void type(Activity a, int id, String text) {
        editText(a.findViewById(id)).setText(text);
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text the screen shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Adds a member with password 123456 to the stand-in. */
    protected State.Account account(String phone) {
        State.Account acc = new State.Account();
        acc.id = String.valueOf(++state().lastId);
        acc.phone = phone;
        acc.password = "123456";
        acc.invitationCode = "R" + acc.id;
        state().accounts.put(phone, acc);
        return acc;
    }

    /** Adds a member to the stand-in and logs in through the login screen; returns the account. */
    protected State.Account signIn(String phone) {
        State.Account acc = account(phone);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.pvl_login_password, "123456");
        click(login, R.id.btn_login_confrim);
        waitUntil(() -> acc.id.equals(UserSession.getCustomerId()));
        return acc;
    }

    /** An order of car c1: 0 waiting, 10 in use for 30 minutes, 30 returned (35.00 to pay), 40 cancelled, 50 paid. */
    protected State.Order order(State.Account acc, int status) {
        State.Car car = state().car("c1");
        State.Order o = new State.Order();
        o.id = state().nextId();
        o.customerId = acc.id;
        o.vehicleId = car.id;
        o.modelId = car.modelId;
        o.parkId = car.parkId;
        o.createdate = o.holdFrom = System.currentTimeMillis();
        o.controlpassword = "123456";
        o.status = status;
        car.status = status == 0 ? "reserved" : status == 10 ? "inuse" : "free";
        if (status >= 10 && status != 40) {
            o.chargingstartdate = o.createdate - 1800000;
            o.isFirstUnLock = "1";
            o.startLat = car.lat;
            o.startLng = car.lng;
        }
        if (status == 30 || status == 50) {
            o.returnvehicledate = o.createdate;
            o.priceLog.add(new String[]{"时长费", "15.00"});
            o.priceLog.add(new String[]{"基础险", "20.00"});
            o.orderprice = new BigDecimal("35.00");
            o.paid = status == 50 ? o.orderprice : BigDecimal.ZERO;
        }
        state().orders.put(o.id, o);
        return o;
    }
}
