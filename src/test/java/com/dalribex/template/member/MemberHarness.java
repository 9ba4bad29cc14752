package com.dalribex.template.member;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalribex.template.Harness;
import com.dalribex.template.adapter.PhotoChoiceAdapter;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import commonlibrary.util.FileUtils;
import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the member tests share: dialogs, the photo chooser, a photo file, a finished order. */
abstract class MemberHarness extends Harness {

    /** Taps the view of the given id in the dialog shown last. */
    static void tapDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(id));
    }

    static String text(Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }

    /** The texts of every row of the list, as the list shows them when scrolled to. */
    static List<String> rows(Activity a, int listId) {
        ListView list = (ListView) a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** Taps the row at the position of the list. */
    static void tapRow(Activity a, int listId, int position) {
        ListView list = (ListView) a.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Picks a row (0 camera, 1 gallery, 2 cancel) of the photo chooser the screen shows. */
    private static void choosePhoto(Activity a, int position) {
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

    /**
     * Picks the camera (0) or the gallery (1) in the photo chooser the screen shows, answers the
     * started camera or gallery with a photo, and waits until the upload's progress dialog closes.
     */
    static void givePhoto(Activity a, int position) throws Exception {
        // FileProvider keeps the folders it resolved in a static cache; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        choosePhoto(a, position);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        Intent data = null;
        if (position == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
            writePhoto(new File(FileUtils.getCameraImagePath()));
        } else {
            assertEquals(Intent.ACTION_PICK, started.intent.getAction());
            data = new Intent().setData(Uri.fromFile(writePhoto(new File(a.getCacheDir(), "picked.jpg"))));
        }
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在上传图片...", shadowOf(progress).getMessage().toString());
        waitUntil(() -> !progress.isShowing());
    }

    /** Writes a small JPEG where the camera or gallery would leave it. */
    private static File writePhoto(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A paid order of the member: hours of use, kilometres driven and what was paid. */
    State.Order finishedOrder(State.Account acc, double hours, double kms, String paid) {
        State.Order o = order(acc, 50);
        o.chargingstartdate = o.returnvehicledate - (long) (hours * 3600000);
        o.kms = kms;
        o.paid = new java.math.BigDecimal(paid);
        return o;
    }
}
