package com.dalribex.template.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalribex.template.Harness;

import static org.robolectric.Shadows.shadowOf;

/** The account and remaining tests' hands: taps past the duplicate-tap guard, menu items, started screens. */
public abstract class AccountHarness extends Harness {

    /** Waits out AppUtils.isDuplicateClick's guard, then taps. */
    public static void tap(Activity a, int id) {
        pause();
        click(a, id);
    }

    /** Taps the header's action item showing this title. */
    public static void menu(Activity a, String title) {
        View item = find(a.getWindow().getDecorView(), title);
        if (item == null) {
            throw new AssertionError("no menu item " + title);
        }
        click(item);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isClickable()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The class name of the screen the activity started last, without opening it. */
    public static String started(Activity a) {
        android.content.Intent next = shadowOf(a).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
