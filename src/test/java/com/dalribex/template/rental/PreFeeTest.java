/*
 * Checks the trip estimate screen reached from the hourly card: the minute and kilometre prices of
 * car c2, the total as end and via places are chosen or removed, and the return-time picker that
 * refuses past times. Expected totals are rebuilt here from the same great-circle length the route
 * reply gives (metres) and the price rule (fee), so a change in the app's rounding or in that
 * length shows up as a mismatch. Every test starts from openEstimate, which signs in a renter and
 * opens the estimate for the nearest car.
 */
package com.dalribex.template.rental;

import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.dalribex.template.fragment.DateSelcetedDialogFragment;
import com.dalribex.template.ui.activity.CityCarParkActivity;
import com.dalribex.template.ui.activity.PreFeeActivity;
import com.lixin.androidapp.R;

import org.junit.Test;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PreFeeTest extends RentalScreens {

    /** The estimate screen for the nearest car, c2 (EV-B: ¥0.60 a minute, ¥1.20 a kilometre). */
    private PreFeeActivity openEstimate() {
        prepareDevice(LAT, LNG);
        renter();
        openHome();
        click(home.tvRentalCar);
        card();
        // The card's pre-pay button, which the card keeps hidden.
        click(home.btnPreMoney);
        return follow(main, PreFeeActivity.class);
    }

    @Test
    public void estimateFollowsTheDrivingRouteThroughTheChosenPlaces() {
        PreFeeActivity fee = openEstimate();
        assertEquals("0.60", text(fee, R.id.tv_fee_time));
        assertEquals("1.20", text(fee, R.id.tv_fee_kms));
        assertEquals("北京市东城区王府井大街1号", text(fee, R.id.base_address_start));

        endAtWangjing(fee);
        assertEquals("望京停车场", text(fee, R.id.base_address_end));
        // About 11.29 km from car c2 to the Wangjing park.
        float toWangjing = metres(39.9065f, 116.409f, 39.9966f, 116.47f);
        waitUntil(() -> text(fee, R.id.tv_total_fee).equals(fee(toWangjing)));

        click(fee, R.id.base_address_add);
        // base_address_add opens the same place screen, but its choice becomes the via point
        // between start and end.
        CityCarParkActivity places = follow(fee, CityCarParkActivity.class);
        type(places, R.id.search_location, "机场");
        ListView found = (ListView) places.findViewById(R.id.lv_city_search);
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        idle();
        assertEquals("首都机场T3停车场", text(fee, R.id.base_pass_address));
        // The via route is summed leg by leg, start to airport then airport to Wangjing, so it is
        // longer than the straight trip.
        float viaAirport = metres(39.9065f, 116.409f, 40.0522f, 116.61f) + metres(40.0522f, 116.61f, 39.9966f, 116.47f);
        waitUntil(() -> text(fee, R.id.tv_total_fee).equals(fee(viaAirport)));

        // Removing the via point must bring the total back to the direct trip.
        click(fee, R.id.base_pass_remove);
        waitUntil(() -> text(fee, R.id.tv_total_fee).equals(fee(toWangjing)));
    }

    @Test
    public void returnTimeMustLieAhead() {
        PreFeeActivity fee = openEstimate();
        click(fee, R.id.rl_select_time);
        DateSelcetedDialogFragment picker = (DateSelcetedDialogFragment) fee.getSupportFragmentManager()
                .findFragmentByTag("DateSelcetedDialogFragment");
        DatePicker date = (DatePicker) picker.getView().findViewById(R.id.date_picker);
        TimePicker time = (TimePicker) picker.getView().findViewById(R.id.time_picker);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        time.setCurrentHour(10);
        time.setCurrentMinute(0);
        click(picker.getView().findViewById(R.id.tv_date_comit));
        assertEquals("还车时间需大于当前时间", toast());
        assertTrue(picker.isAdded());

        day.add(Calendar.DAY_OF_MONTH, 2);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getView().findViewById(R.id.tv_date_comit));
        // %tF gives yyyy-MM-dd, and the minutes stay 00 from the first attempt.
        assertEquals(String.format("%tF 10:00", day), text(fee, R.id.tv_fee_select_time));
        assertTrue(!picker.isAdded());
    }

    @Test
    public void aRejectedReturnTimeLeavesTheChosenOneForTheEstimate() throws Exception {
        PreFeeActivity fee = openEstimate();
        click(fee, R.id.rl_select_time);
        // pickDate always sets the minute to 30, hence " 10:30" below.
        String day = pickDate(fee, 2, 10);
        click(fee, R.id.rl_select_time);
        pickDate(fee, -1, 10);
        assertEquals("还车时间需大于当前时间", toast());
        click(fee.getSupportFragmentManager().findFragmentByTag("DateSelcetedDialogFragment").getView().findViewById(R.id.tv_date_cancel));
        // Kept so the wait below sees the total change once the end place is chosen.
        String before = text(fee, R.id.tv_total_fee);
        endAtWangjing(fee);
        long minutes = (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 10:30").getTime() - System.currentTimeMillis()) / 60000;
        double kms = BigDecimal.valueOf(metres(39.9065f, 116.409f, 39.9966f, 116.47f) / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        waitUntil(() -> !text(fee, R.id.tv_total_fee).equals(before));
        // substring(1) drops the "¥" sign; the 2-yuan tolerance covers the whole-yuan total shown
        // and the minute that may pass between the two clock reads.
        assertEquals(0.60 * minutes + 1.20 * kms, Integer.parseInt(text(fee, R.id.tv_total_fee).substring(1)), 2);
    }

    private static void endAtWangjing(PreFeeActivity fee) {
        click(fee, R.id.base_address_end);
        CityCarParkActivity places = follow(fee, CityCarParkActivity.class);
        ListView parks = (ListView) places.findViewById(R.id.lv_city_car_park);
        waitUntil(() -> parks.getAdapter() != null);
        // The Wangjing park is row 1 of the park list.
        parks.performItemClick(null, 1, 1); // 望京停车场
        idle();
    }

    /** The fee shown for a trip of one minute (the default return time) over the given metres. */
    private static String fee(float metres) {
        // Kilometres are rounded half-up to one place and intValue drops the fraction: 11288 m
        // gives 11.3 km, 0.60 + 1.20 × 11.3 = 14.16, shown as "¥14".
        BigDecimal kms = BigDecimal.valueOf(metres / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP);
        return "¥" + new BigDecimal("0.60").add(new BigDecimal("1.20").multiply(kms)).intValue();
    }

    /** The straight-line length the route stand-in gives between two points. */
    private static float metres(float lat1, float lng1, float lat2, float lng2) {
        // Haversine with an earth radius of 6371000 m; the caller passes float coordinates, so
        // results match the app only to float precision.
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin((p2 - p1) / 2) * Math.sin((p2 - p1) / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
