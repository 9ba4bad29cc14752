/*
 * Books airport rides through the airport panel of the home screen. Opening it switches to rental
 * type 2, waits for park p3's marker with car c1's marker gone, and taps the rental button. The
 * panel keeps its arrive and set-out tabs as child fragments holding a flight number, a flight
 * date and a use time. A submission with a field missing gives one toast, checked in the order
 * number, date, then time. A full submission creates a single order and starts
 * OrderLineDetailActivity with its id.
 */
package com.dalribex.template.rental;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalribex.template.fragment.AirportHomeRentalDialogFragment;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import java.util.Arrays;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AirportRentalTest extends RentalScreens {

    /**
     * Set by the polling in openPanel and read by tab(), so openPanel must run first.
     */
    private AirportHomeRentalDialogFragment panel;

    private View openPanel() {
        prepareDevice(LAT, LNG);
        renter();
        openHome();
        rentalType(2);
        waitUntil(() -> parkMarker("p3") && markerAt(state().car("c1")) == null);
        settle();
        assertEquals("预约机场用车", home.tvRentalCar.getText().toString());
        click(home.tvRentalCar);
        // Frames are pumped on each poll until the panel, its view and a child tab all exist.
        waitUntil(() -> {
            frames();
            panel = find(AirportHomeRentalDialogFragment.class);
            return panel != null && panel.getView() != null && tab() != null;
        });
        return tab();
    }

    /**
     * The view of the newest child fragment, or null if there is none; after switching to set-out
     * there are two, and index 1 is read.
     */
    private View tab() {
        return panel.getChildFragmentManager().getFragments().isEmpty() ? null
                : panel.getChildFragmentManager().getFragments().get(panel.getChildFragmentManager().getFragments().size() - 1).getView();
    }

    private String submit() {
        pause();
        click(home.btnRentalCar);
        return toast();
    }

    @Test
    public void arriveTabBooksAPickUpForTheFlight() {
        View tab = openPanel();
        assertTrue(texts(panel.getView()).containsAll(Arrays.asList("首都机场T3停车场", "北京市顺义区首都机场T3航站楼", "距23.7公里",
                "EV-A", "0.50", "1.00", "200公里", "白色", "保险 ¥20/单(24小时)", "司乘险¥10/单(24小时)")));
        assertTrue(((RadioButton) panel.getView().findViewById(R.id.rbtn_arrive)).isChecked());
        assertEquals("您还没有输入航班号", submit());
        type(main, R.id.clear_edit_text, "CA1234");
        assertEquals("您还没有选择航班日期", submit());
        click(tab.findViewById(R.id.rl_use_air_time));
        String flightDay = pickDate(main, 3, 0);
        assertEquals("您还没有选择用车时间", submit());
        assertTrue(state().orders.isEmpty());
        click(tab.findViewById(R.id.rl_use_car_time));
        pickDate(main, 3, 14);
        State.Order o = order();
        assertEquals(Arrays.asList("1", "1", "CA1234", "p3", "m1"), Arrays.asList(o.reserveOrder, o.leaveOrArrive, o.flightNo, o.parkId, o.modelId));
        // planDate and reserveDate hold epoch milliseconds as text; %tF gives the day, and %<tR
        // reuses the same argument for hour and minute.
        assertEquals(flightDay, String.format("%tF", Long.parseLong(o.planDate)));
        assertEquals(flightDay + " 14:30", String.format("%tF %<tR", Long.parseLong(o.reserveDate)));
    }

    @Test
    public void setOutTabBooksARideToTheFlight() {
        openPanel();
        click(panel.getView().findViewById(R.id.rbtn_set_out));
        waitUntil(() -> panel.getChildFragmentManager().getFragments().size() == 2);
        View tab = tab();
        ((TextView) tab.findViewById(R.id.clear_edit_text)).setText("MU5678");
        click(tab.findViewById(R.id.rl_use_air_time));
        pickDate(main, 4, 0);
        click(tab.findViewById(R.id.rl_use_car_time));
        pickDate(main, 4, 6);
        State.Order o = order();
        assertEquals(Arrays.asList("0", "MU5678"), Arrays.asList(o.leaveOrArrive, o.flightNo));
    }

    private State.Order order() {
        submit();
        waitUntil(() -> !state().orders.isEmpty());
        // Exactly one order exists at this point, so the first value is the one just made.
        State.Order o = state().orders.values().iterator().next();
        assertEquals(o.id, started(OrderLineDetailActivity.class).getIntent().getStringExtra("orderId"));
        return o;
    }
}
