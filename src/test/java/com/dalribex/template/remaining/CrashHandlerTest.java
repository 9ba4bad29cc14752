/*
 * Checks that an exception escaping a plain thread goes through the app's crash handling. That
 * handling kills the process, exits with status 1 and leaves a log that LogActivity shows under
 * its heading, with the exception line. A temporary SecurityManager records the exit status and
 * blocks the exit, and the previous manager is put back in finally.
 */
package com.dalribex.template.remaining;

import android.os.Process;

import com.dalribex.template.account.AccountHarness;
import com.dalribex.template.ui.activity.LogActivity;
import com.lixin.androidapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashHandlerTest extends AccountHarness {

    @Test
    public void uncaughtExceptionWritesTheCrashLogAndClosesTheApp() throws Exception {
        // Written from the anonymous class; it stays -1 if exit is not requested.
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        // The handler ends with System.exit(1): stop it here instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets the finally block restore the previous manager.
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread t = new Thread(() -> {
                throw new IllegalStateException("刹车信号丢失");
            });
            t.start();
            // Joining waits for the uncaught-exception handling, which runs on the dying thread,
            // before the assertions run.
            t.join();
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, exit[0]);
        LogActivity log = open(LogActivity.class);
        String shown = text(log, R.id.logtext);
        assertTrue(shown, shown.startsWith("以下异常信息导致程序崩溃:")
                && shown.contains("java.lang.IllegalStateException: 刹车信号丢失"));
    }
}
