/*
 * Switches the home screen to weekly rental and checks the booking panel: what the super-value tab
 * shows for park p1, the refusal when no time is chosen, the weekType each tab's order carries,
 * and the fee page. openPanel places the device near p1, switches to type 1, waits for park
 * markers to replace car markers, then opens the panel and waits until a child tab has a view.
 * submit places an order and checks that the order screen opened from the reply carries its id.
 */
package com.dalribex.template.rental;

import android.view.View;
import android.webkit.WebView;

import com.dalribex.template.fragment.BuinessRentalFragment;
import com.dalribex.template.fragment.WeekRentalDialogFragment;
import com.dalribex.template.ui.activity.FeeInfoActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import java.util.Arrays;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeekRentalTest extends RentalScreens {

    private WeekRentalDialogFragment panel;

    /** The weekly panel for the nearest weekly park, p1 (20 m away), with the tab it shows. */
    private View openPanel() {
        // 0.0002 degrees of latitude is about 22 m north of p1.
        prepareDevice(LAT + 0.0002, LNG);
        renter();
        openHome();
        rentalType(1);
        assertEquals("预约周租", home.tvRentalCar.getText().toString());
        // The weekly parks replace the hourly cars (c1, c2) on the map.
        waitUntil(() -> parkMarker("p1") && parkMarker("p2") && markerAt(state().car("c1")) == null);
        settle();
        click(home.tvRentalCar);
        // frames runs inside the wait so the panel finishes sliding and its tab fragment attaches.
        waitUntil(() -> {
            frames();
            panel = find(WeekRentalDialogFragment.class);
            return panel != null && panel.getView() != null && tab() != null;
        });
        return tab();
    }

    private View tab() {
        // The last child fragment is the latest added; after switching to the business tab it is
        // that tab.
        return panel.getChildFragmentManager().getFragments().isEmpty() ? null
                : panel.getChildFragmentManager().getFragments().get(panel.getChildFragmentManager().getFragments().size() - 1).getView();
    }

    private State.Order submit() {
        pause();
        click(home.btnRentalCar);
        // The order lands in the seeded state first; reading the first value assumes it is the
        // only order, which is why the second test clears them between bookings.
        waitUntil(() -> !state().orders.isEmpty());
        State.Order o = state().orders.values().iterator().next();
        assertEquals(o.id, started(OrderLineDetailActivity.class).getIntent().getStringExtra("orderId"));
        return o;
    }

    @Test
    public void superValueTabBooksTheParkModelForTheChosenDay() {
        View tab = openPanel();
        assertTrue(texts(panel.getView()).containsAll(Arrays.asList("王府井停车场", "北京市东城区王府井大街1号", "步行1分钟",
                "EV-A", "五座纯电轿车，适合市内通勤", "¥0.50/分钟", "200公里", "白色", "司乘险¥10/单(24小时)")));
        click(home.btnRentalCar);
        // Without a chosen time the button only toasts and no order is created.
        assertEquals("您还没有选择用车时间", toast());
        assertTrue(state().orders.isEmpty());
        click(tab.findViewById(R.id.rl_select_date));
        String day = pickDate(main, 1, 9);
        assertEquals(day + " 09:30", ((android.widget.TextView) tab.findViewById(R.id.tv_date)).getText().toString());
        State.Order o = submit();
        // "0" is the super-value weekType; the business tab gives "1".
        assertEquals(Arrays.asList("2", "0", "p1", "m1", "c1"), Arrays.asList(o.reserveOrder, o.weekType, o.parkId, o.modelId, o.vehicleId));
        // reserveDate holds epoch milliseconds as text; %tF %<tR prints it as yyyy-MM-dd HH:mm.
        assertEquals(day + " 09:30", String.format("%tF %<tR", Long.parseLong(o.reserveDate)));
    }

    @Test
    public void businessTabBooksTheBusinessWeekAndEachTabKeepsItsOwn() {
        openPanel();
        click(panel.getView().findViewById(R.id.rbtn_busines));
        waitUntil(() -> panel.getChildFragmentManager().getFragments().size() == 2);
        assertTrue(panel.getChildFragmentManager().getFragments().get(1) instanceof BuinessRentalFragment);
        click(tab().findViewById(R.id.rl_select_date));
        pickDate(main, 2, 10);
        State.Order business = submit();
        assertEquals("1", business.weekType);
        // The finished order, the car set free and the cleared orders let the next booking reuse
        // the car and let submit read only the new order.
        business.status = 50;
        state().car(business.vehicleId).status = "free";
        state().orders.clear();

        click(panel.getView().findViewById(R.id.rbtn_super_values));
        // Child 0 is still the super-value tab, kept alive while the business tab was shown.
        View superValue = panel.getChildFragmentManager().getFragments().get(0).getView();
        click(superValue.findViewById(R.id.rl_select_date));
        pickDate(main, 2, 10);
        assertEquals("0", submit().weekType);
    }

    @Test
    public void feeExplanationOpensFromThePanel() {
        View tab = openPanel();
        click(tab.findViewById(R.id.rl_act_view));
        FeeInfoActivity page = follow(main, FeeInfoActivity.class);
        // The page loads its address after opening, so the last loaded URL is polled before it is
        // compared.
        waitUntil(() -> shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        assertEquals("https://app.host.example/fee/index.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
