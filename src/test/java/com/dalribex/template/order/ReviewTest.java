/*
 * Checks the review screen for a trip. While the order's status is 30, a submission is refused
 * with a toast. After the order is set to status 50, a rating, a comment and a gallery photo are
 * sent, and they end up on the order and among the uploaded files. The photo is chosen through the
 * screen's chooser and answered with a faked ACTION_PICK result carrying a PNG written for the
 * test. The upload must report completion before the final submission.
 */
package com.dalribex.template.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalribex.template.ui.activity.EvrentalPaySucceedActivity;
import com.lixin.androidapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** EvrentalPaySucceedActivity: the review of a paid trip. */
public class ReviewTest extends OrderHarness {

    /**
     * Depth-first search of the view tree for the first ListView, or null if there is none; used
     * to find the chooser's list inside the screen's decor view.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a photo from the gallery through the chooser the screen shows. */
    private static void pickPhoto(EvrentalPaySucceedActivity review) throws IOException {
        click(review, R.id.iv_icon_succeed);
        ListView choices = list(review.getWindow().getDecorView());
        // Position 1 of the chooser is the entry that leads to ACTION_PICK, as the next assertion
        // checks.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 8 by 8 PNG in the cache directory gives the returned Uri a file that can be read
        // and uploaded.
        File png = new File(review.getCacheDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void aPaidTripIsRatedWithACommentAndAnUploadedPhoto() throws IOException {
        State.Order o = order(member(), 30);
        EvrentalPaySucceedActivity review = open(EvrentalPaySucceedActivity.class, new Intent().putExtra("orderid", o.id));
        click(review, R.id.tv_comit_discuss);
        waitUntil(() -> "订单未完成，不能评价".equals(toast()));

        // Changing the status on the state object is enough for the next submission to be
        // accepted; the screen is not reopened.
        o.status = 50;
        click(review, R.id.rbtn_cry);
        // Choosing the cry rating relabels the submit button, and the rating is stored on the
        // order as score "1".
        assertEquals("差评", text(review, R.id.tv_comit_discuss));
        type(review, R.id.cet_enter, "车内很干净");
        pickPhoto(review);
        waitForText(review, R.id.tv_order_succeed, "上传完成！");
        pause();
        click(review, R.id.tv_comit_discuss);
        waitUntil(review::isFinishing);
        assertEquals("评论成功", toast());
        assertEquals("1", o.score);
        assertEquals("车内很干净", o.evaluation);
        // The photo name saved on the order must be a key of the uploaded files.
        assertTrue(state().files.containsKey(o.reviewImg));
    }
}
