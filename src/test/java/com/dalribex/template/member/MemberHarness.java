package com.dalribex.template.member;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalribex.template.Harness;
import com.dalribex.template.adapter.PhotoChoiceAdapter;
import com.dalribex.template.util.AppUtils;

import org.robolectric.shadows.ShadowDialog;


import java.io.File;
import java.io.FileOutputStream;

import rentalstub.State;


/** What the member tests share: dialogs, the photo chooser, a photo file, a finished order. */
abstract class MemberHarness extends Harness {

    /**
     * As Harness.signIn, after forgetting the last tapped view: the login button drops a tap on the
     * view tapped last within a second (AppUtils.isDuplicateClick, static), and every test's clock
     * starts at the same time, so a second test's login tap would be dropped.
     */
    @Override
    protected State.Account signIn(String phone) {
        AppUtils.isDuplicateClick(View.NO_ID);
        return super.signIn(phone);
    }

    /** Taps the view of the given id in the dialog shown last. */
    static void tapDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(id));
    }

    static String text(Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }

    /** Picks a row (0 camera, 1 gallery, 2 cancel) of the photo chooser the screen shows. */
    static void choosePhoto(Activity a, int position) {
        ListView list = find(a.getWindow().getDecorView());
        list.performItemClick(null, position, position);
        idle();
    }

    private static ListView find(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() != null
                && ((ListView) v).getAdapter().getItem(0).equals(new PhotoChoiceAdapter(v.getContext()).getItem(0))) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** Writes a small JPEG where the camera or gallery would leave it. */
    static File writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A paid order of the member: hours of use and kilometres driven. */
    State.Order finishedOrder(State.Account acc, double hours, double kms, String paid) {
        State.Order o = new State.Order();
        o.id = state().nextId();
        o.customerId = acc.id;
        o.vehicleId = "c1";
        o.modelId = "m1";
        o.parkId = "p1";
        o.status = 50;
        o.returnvehicledate = System.currentTimeMillis();
        o.chargingstartdate = o.returnvehicledate - (long) (hours * 3600000);
        o.createdate = o.chargingstartdate;
        o.kms = kms;
        o.paid = new java.math.BigDecimal(paid);
        state().orders.put(o.id, o);
        return o;
    }
}
