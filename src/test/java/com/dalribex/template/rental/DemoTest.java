package com.dalribex.template.rental;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.dalribex.template.fragment.TimeHomeRentalDialogFragment;
import com.dalribex.template.ui.activity.DemoActivity;
import com.lixin.androidapp.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DemoTest extends RentalScreens {

    @Test
    public void cardInThePanelScrollsOnlyWhenThePanelIsExpanded() {
        DemoActivity demo = open(DemoActivity.class);
        SlidingUpPanelLayout panel = (SlidingUpPanelLayout) demo.findViewById(R.id.sliding_layout);
        assertEquals(PanelState.COLLAPSED, panel.getPanelState());
        assertEquals(0.7f, panel.getAnchorPoint(), 0);
        Fragment card = demo.getSupportFragmentManager().findFragmentById(R.id.fl_content_map);
        assertTrue(card instanceof TimeHomeRentalDialogFragment);
        ScrollView list = (ScrollView) card.getView().findViewById(R.id.list_scrollView);

        // Collapsed, a drag on the card is the panel's: the list keeps out of it.
        assertTrue(touch(list, MotionEvent.ACTION_DOWN, 400));
        slide(panel, PanelState.EXPANDED);
        assertFalse(demo.touchEnabled);
        // At the top of the list (out of touch mode Robolectric scrolls it to a focused row).
        list.scrollTo(0, 0);
        touch(list, MotionEvent.ACTION_DOWN, 400);
        assertFalse(touch(list, MotionEvent.ACTION_MOVE, 380)); // up: the list scrolls
        assertTrue(touch(list, MotionEvent.ACTION_MOVE, 420)); // down at the top: the panel's again
        slide(panel, PanelState.ANCHORED);
        assertTrue(demo.touchEnabled);
    }

    private static void slide(SlidingUpPanelLayout panel, PanelState state) {
        panel.setPanelState(state);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            panel.computeScroll();
        }
        assertEquals(state, panel.getPanelState());
    }

    /** Whether the list's touch listener kept the event from it. */
    private static boolean touch(ScrollView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, 100, y, 0);
        boolean kept = shadowOf(list).getOnTouchListener().onTouch(list, e);
        e.recycle();
        return kept;
    }
}
