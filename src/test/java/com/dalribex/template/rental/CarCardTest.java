/*
 * Tests the hourly rental card opened from the home screen. The card shows the chosen car's model,
 * plate, address, prices, range and services, and offers three cars. Submitting with the first
 * service switched on reserves car c2 with insurance ids i1 and s1 and opens the order's screen.
 * The send-car switch turns back off outside the service area with a notice. Orders refused for
 * identity, deposit or balance show a dialog whose button leads to the matching screen, and no
 * order is made.
 */
package com.dalribex.template.rental;

import android.app.Dialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.fragment.TimeHomeRentalDialogFragment;
import com.dalribex.template.ui.activity.EvAccountActivity;
import com.dalribex.template.ui.activity.MemberPayActivity;
import com.dalribex.template.ui.activity.OrderLineDetailActivity;
import com.dalribex.template.ui.activity.UserInfoTokenActivity;
import com.lixin.androidapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Arrays;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarCardTest extends RentalScreens {

    private TimeHomeRentalDialogFragment openCard() {
        prepareDevice(LAT, LNG);
        openHome();
        click(home.tvRentalCar);
        // The card comes from the same rental tap used for hourly orders, so the tests set up the
        // account with renter() before calling this.
        return card();
    }

    @Test
    public void cardShowsTheCarAndSubmitsAnHourlyOrderWithTheChosenService() {
        State.Account a = renter();
        View card = openCard().getView();
        // The car's address comes from the map search, after the rest.
        waitUntil(() -> texts(card).containsAll(Arrays.asList("EV-B/京A10002", "北京市东城区王府井大街1号", "步行2分钟", "¥0.60",
                "1.20", "限时特惠", "270公里", "蓝色", "基础险 ￥20/单（24小时）", "司乘险 ￥10/单（24小时）", "不计免赔 ￥20/单（24小时）")));
        // Only the start of the distance text is checked.
        assertTrue(texts(card).toString().contains("距101."));
        // The gallery offers the nearest car of each model and the longest-running other EV-A.
        Gallery gallery = (Gallery) card.findViewById(R.id.gallery_time);
        assertEquals(3, gallery.getAdapter().getCount());

        ListView services = (ListView) card.findViewById(R.id.lv_service);
        // The first service row's switch is turned on before submitting; the order then lists two
        // insurance ids, "i1,s1".
        click(services.getChildAt(0).findViewById(R.id.switch_driverInsurance));
        click(home.btnRentalCar);
        waitUntil(() -> !state().orders.isEmpty());
        State.Order o = state().orders.values().iterator().next();
        assertEquals(Arrays.asList(a.id, "c2", "i1,s1"), Arrays.asList(o.customerId, o.vehicleId, String.join(",", o.insuranceIds)));
        // Placing the order marks the car reserved in the state.
        assertEquals("reserved", state().car("c2").status);
        assertEquals(o.id, started(OrderLineDetailActivity.class).getIntent().getStringExtra("orderId"));
    }

    @Test
    public void sendCarSwitchTurnsBackOffOutsideTheServiceArea() {
        renter();
        SwitchCompat sendCar = (SwitchCompat) openCard().getView().findViewById(R.id.switch_service);
        click(sendCar);
        assertFalse(sendCar.isChecked());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您所在的位置已经超出送车服务范围", ((TextView) notice.findViewById(R.id.lib_confirm_message)).getText().toString());
    }

    @Test
    public void refusedOrdersLeadToIdentityDepositOrTopUp() {
        State.Account a = renter();
        // The refusals are reached in turn. Identity "0" is refused first. Once it is "1",
        // memberType 0 asks for the deposit. With memberType 1, a balance of 10 falls under the 50
        // that the message names.
        a.identityApprove = "0";
        openCard();
        assertEquals(UserInfoTokenActivity.class, refusal("去认证"));
        a.identityApprove = "1";
        a.memberType = 0;
        assertEquals(MemberPayActivity.class, refusal("交押金"));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_tip_message)).getText().toString()
                .startsWith("您还没缴纳"));
        a.memberType = 1;
        a.remainMoney = new BigDecimal("10");
        assertEquals(EvAccountActivity.class, refusal("去充值"));
        assertEquals("账户余额不足￥50，请先充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_tip_message)).getText().toString());
        assertTrue(state().orders.isEmpty());
    }

    /** Submits the order, answers the refusal's dialog with its button and names the screen it opens. */
    private Class<?> refusal(String button) {
        pause();
        // Clearing the recorded dialogs keeps an earlier refusal's dialog from satisfying the
        // wait.
        ShadowDialog.reset();
        click(home.btnRentalCar);
        // Waiting for the confirm view as well makes sure the tip dialog, not just any dialog, is
        // the latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.base_tip_confirm) != null);
        TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_tip_confirm);
        assertEquals(button, confirm.getText().toString());
        click(confirm);
        try {
            // Maps the next started intent back to its class; a name that does not load fails the
            // test with an AssertionError.
            return Class.forName(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
