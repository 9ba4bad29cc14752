/*
 * Opens three screens by explicit intent and checks only what they show. These are the identity
 * form's labels, with upload and submit taps that start nothing and leave the screen open; the
 * notice title; and a list that is shown but empty.
 */
package com.dalribex.template.remaining;

import android.content.Intent;
import android.widget.ListView;

import com.dalribex.template.account.AccountHarness;
import com.dalribex.template.ui.activity.IdentityVerifyActivity;
import com.dalribex.template.ui.activity.SumRecordsActivity;
import com.dalribex.template.ui.activity.UserTokenNoticeActivity;
import com.lixin.androidapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nothing in the app opens these screens; each is opened by its own intent. */
public class OrphanScreensTest extends AccountHarness {

    /**
     * An explicit intent for the given screen class, built on the Robolectric application context.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void identityVerifyShowsItsFormAndItsTapsDoNothing() {
        IdentityVerifyActivity a = open(IdentityVerifyActivity.class, intent(IdentityVerifyActivity.class));
        List<String> shown = texts(a.getWindow().getDecorView());
        // On failure, the message lists every text found in the window.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("真实姓名", "身份证号", "上传驾驶证照片", "上传身份证照片", "提交")));
        click(a, R.id.tv_identity_verify_uploaddrivinglicence);
        click(a, R.id.tv_identity_verify_uploadidcard);
        click(a, R.id.ripple_identity_verify_submit);
        // The next started activity is null only if none of the three taps started one.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void userTokenNoticeShowsTheNotice() {
        UserTokenNoticeActivity a = open(UserTokenNoticeActivity.class, intent(UserTokenNoticeActivity.class));
        assertTrue(texts(a.getWindow().getDecorView()).contains("认证须知"));
    }

    @Test
    public void sumRecordsShowsItsList() {
        SumRecordsActivity a = open(SumRecordsActivity.class, intent(SumRecordsActivity.class));
        ListView list = a.findViewById(R.id.listview_sum_records);
        // isShown also requires every ancestor to be visible, not just the list itself.
        assertTrue(list.isShown());
        assertEquals(0, list.getCount());
    }
}
