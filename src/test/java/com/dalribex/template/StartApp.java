package com.dalribex.template;

import android.app.Activity;
import android.content.Intent;

import com.dalribex.template.ui.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the server stand-in behind the proxy setting, LoadingActivity
 * launched as the launcher does, each screen the app starts opened in turn until it rests, and the
 * screen reached printed. Not a test of its own (no Test suffix): run it by name.
 */
public class StartApp extends Harness {

    @Test
    public void start() {
        prepareDevice(39.9060, 116.4080);
        Activity screen = open(LoadingActivity.class);
        Intent next;
        while ((next = nextScreen(screen)) != null) {
            screen = Robolectric.buildActivity(screenClass(next), next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Shows: " + texts(screen.getWindow().getDecorView()));
    }

    /** The screen started within 15 s of the app's time, or null when it rests. */
    private static Intent nextScreen(Activity screen) {
        for (int i = 0; i < 300; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
