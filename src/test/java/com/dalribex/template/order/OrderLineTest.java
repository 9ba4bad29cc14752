/*
 * Covers the waiting order outside the order page. On the map screen, it checks the walk line from
 * the member's position (39.9060, set by member()) to the car at 39.9050, and that the
 * own-position marker follows a move made while the screen was stopped. It also checks that no
 * walk is drawn if the screen is destroyed before the route arrives. The bottom dialog and the
 * order-placed page are opened on an order id and checked for what they show and start. The number
 * picker hands its value to a callback when one is set, and otherwise posts it on EventBus, where
 * Catcher records it.
 */
package com.dalribex.template.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dalribex.template.fragment.NumDialogFragment;
import com.dalribex.template.fragment.OrderLineDetailDialogFragment;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.ui.activity.OrderSucceedActivity;
import com.dalribex.template.widget.NumPickView;
import com.lixin.androidapp.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The waiting order over the map, in the bottom dialog, the order-placed page and the number picker. */
public class OrderLineTest extends OrderHarness {

    @Test
    public void theMapShowsTheWalkFromThePositionToTheWaitingCar() {
        OrderLineDetailActivity screen = mapScreen(order(member(), 0));
        MapView mapView = (MapView) screen.findViewById(R.id.map_view);
        TencentMap map = mapView.getMap();
        // One polyline is the walk, drawn once the route reply arrives.
        waitUntil(() -> map.getPolylines().size() == 1);
        assertEquals(View.VISIBLE, mapView.getVisibility());
        List<LatLng> walk = map.getPolylines().get(0).getPoints();
        // The walk starts at the member's position and ends at the car's latitude, each within
        // 1e-4.
        assertEquals(39.9060, walk.get(0).latitude, 1e-4);
        assertEquals(39.9050, walk.get(walk.size() - 1).latitude, 1e-4);
        List<String> at = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            at.add(m.getTitle() + "@" + m.getPosition().latitude);
        }
        // Double.toString drops the trailing zero, so 39.9060 appears as "39.906"; the car's
        // marker has no title, which appears as "null".
        assertTrue(at.contains("我的位置@39.906"));
        assertTrue(at.contains("null@39.905"));
        click(screen, R.id.iv_close_map);
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns the own marker's latitude, or 0 while it is absent, so the waits below keep polling
     * until it appears.
     */
    private static double own(TencentMap map) {
        for (Marker m : map.getMarkers()) {
            if ("我的位置".equals(m.getTitle())) {
                return m.getPosition().latitude;
            }
        }
        return 0;
    }

    @Test
    public void theOwnPositionMovesAgainWhenTheMapComesBack() {
        State.Order o = order(member(), 0);
        // A controller is built directly so the test can stop and restart the screen.
        ActivityController<OrderLineDetailActivity> c = Robolectric.buildActivity(OrderLineDetailActivity.class,
                new Intent().putExtra("orderId", o.id)).setup();
        TencentMap map = ((MapView) c.get().findViewById(R.id.map_view)).getMap();
        waitUntil(() -> own(map) == 39.9060);
        c.pause().stop();
        moveTo(39.9100, 116.4100);
        // After the restart the own marker moves to the new position; the exact double passed to
        // moveTo is compared.
        c.restart().start().resume();
        waitUntil(() -> own(map) == 39.9100);
    }

    @Test
    public void closingTheMapBeforeTheWalkIsFoundDrawsNoWalk() throws InterruptedException {
        State.Order o = order(member(), 0);
        ActivityController<OrderLineDetailActivity> c;
        synchronized (state()) { // the stand-in answers once the map shows the position
            c = Robolectric.buildActivity(OrderLineDetailActivity.class, new Intent().putExtra("orderId", o.id)).setup();
        }
        TencentMap map = ((MapView) c.get().findViewById(R.id.map_view)).getMap();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // One task at a time, up to the order's reply, which puts the car on the map and asks for the walk.
        for (int i = 0; i < 500 && map.getMarkers().size() < 2; i++) {
            // When the main looper has nothing to run, the loop sleeps 20 ms so background replies
            // can post. It allows at most 500 rounds.
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
        // Two markers, the own position and the car, mean the order reply has been handled and the
        // walk requested.
        assertEquals(2, map.getMarkers().size());
        // Destroying the screen before the walk reply arrives must leave no polyline once the
        // looper has idled.
        c.pause().stop().destroy();
        idle();
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void theOrderDialogShowsTheOrderAndClosesOnTheDimmedPart() {
        State.Order o = order(member(), 0);
        OrderSucceedActivity host = open(OrderSucceedActivity.class);
        OrderLineDetailDialogFragment dialog = new OrderLineDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString("orderId", o.id);
        dialog.setArguments(args);
        // The dialog reads the order id from its arguments, and the "order" tag is how its removal
        // is checked.
        dialog.show(host.getSupportFragmentManager(), "order");
        idle();
        waitUntil(() -> texts(dialog.getView()).contains("取消订单"));
        assertTrue(texts(dialog.getView()).contains("EV-A/京A10001"));
        // Tapping the dimmed part dismisses the dialog and removes its fragment.
        click(dialog.getView().findViewById(R.id.ll_half));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("order"));
    }

    @Test
    public void theOrderPlacedPageOpensTheOrderOnlyWhenItKnowsIt() {
        OrderSucceedActivity without = open(OrderSucceedActivity.class);
        click(without, R.id.ripple_watch_order);
        // Without an order id the button starts nothing and the page stays open.
        assertNull(shadowOf(without).getNextStartedActivity());
        assertFalse(without.isFinishing());

        OrderSucceedActivity page = open(OrderSucceedActivity.class, new Intent().putExtra("orderId", "1001"));
        click(page, R.id.ripple_watch_order);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderLineDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("orderId"));
        // With an id, the map screen is started with the same id and the page finishes.
        assertTrue(page.isFinishing());
    }

    /** Hears what the number picker posts when no callback is set. */
    public static class Catcher {
        public final List<String> got = new ArrayList<>();

        /**
         * EventBus 2 calls public methods named onEvent, here for each String posted.
         */
        public void onEvent(String value) {
            got.add(value);
        }
    }

    private static NumDialogFragment picker(OrderSucceedActivity host, String value) {
        NumDialogFragment dialog = NumDialogFragment.newInstance(value);
        dialog.show(host.getSupportFragmentManager(), "num");
        // Idling runs the fragment transaction, so getView is ready when the dialog is returned.
        idle();
        return dialog;
    }

    @Test
    public void theNumberPickerHandsBackTheNumberShownOrTurnedTo() {
        OrderSucceedActivity host = open(OrderSucceedActivity.class);
        List<String> got = new ArrayList<>();
        NumDialogFragment first = picker(host, "4");
        first.setCallback(got::add);
        // Value "4" selects index 3 on the wheel.
        assertEquals(3, ((NumPickView) first.getView().findViewById(R.id.pick_view)).selectedIndex);
        click(first.getView().findViewById(R.id.tv_park_comit));
        assertEquals("[4]", got.toString());
        assertFalse(first.isAdded());

        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            NumDialogFragment second = picker(host, "1");
            NumPickView wheel = (NumPickView) second.getView().findViewById(R.id.pick_view);
            // One item step is 40 dp, converted to pixels. Dragging up by one step moves the wheel
            // from "1" to "2".
            float step = 40 * wheel.getResources().getDisplayMetrics().density;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 200, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 200 - step, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 200 - step, 0));
            click(second.getView().findViewById(R.id.tv_park_comit));
            // With no callback set, the picked value arrives over EventBus.
            assertEquals("[2]", catcher.got.toString());
        } finally {
            // The catcher is unregistered even on failure so it hears no later posts.
            EventBus.getDefault().unregister(catcher);
        }
    }
}
