/*
 * Tests the log viewer screen. In a debug build, a long press on the home title opens it with the
 * text LogRecorder recorded, and sending uploads that text with a header. A very long log shows
 * its last part, and with no log file the screen closes with a toast. Refresh rereads new records,
 * a send through an unreachable proxy fails, and clear deletes wsm.log and closes the screen.
 */
package com.dalribex.template.remaining;

import com.dalribex.template.MyApplication;
import com.dalribex.template.account.AccountHarness;
import com.dalribex.template.fragment.BaseHomeRentalFragment;
import com.dalribex.template.ui.activity.LogActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.lixin.androidapp.R;
import com.zalleria.library.util.LogRecorder;

import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;

import rentalstub.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LogTest extends AccountHarness {

    @Test
    public void homeTitleLongPressShowsTheLogAndUploadsIt() {
        LogRecorder.record("订单1001 开始计费");
        MyApplication.isDebug = true; // a debug build: only there does the home title open the log
        prepareDevice(39.9060, 116.4080);
        MainActivity main = open(MainActivity.class);
        // The home fragment is the first one held by the main activity's fragment manager.
        BaseHomeRentalFragment home = (BaseHomeRentalFragment) main.getSupportFragmentManager().getFragments().get(0);
        home.getView().findViewById(R.id.iv_title).performLongClick();
        idle();
        LogActivity log = follow(main, LogActivity.class);
        assertEquals("订单1001 开始计费", text(log, R.id.logtext));
        click(log, R.id.log_send);
        waitUntil(() -> "日志上传成功".equals(toast()));
        State.LogUpload up = state().logs.get(0);
        assertEquals("ev_00000000", up.idc);
        assertEquals("000", up.type);
        assertTrue(up.text, up.text.startsWith("{UploadLog}\n订单1001 开始计费") && up.text.contains("Phone Datetime:"));
    }

    @Test
    public void aLongLogOfChineseTextShowsItsLastPart() throws Exception {
        StringBuilder lines = new StringBuilder();
        // Five characters per line, so the loop stops after 10,000 lines: 50,000 characters and
        // 130,000 UTF-8 bytes.
        while (lines.length() < 50_000) {
            lines.append("开始计费\n"); // 13 bytes, 5 chars
        }
        File file = new File(MyApplication.getInstance().getFilesDir(), "wsm.log");
        java.nio.file.Files.write(file.toPath(), (lines + "最后一行").getBytes("UTF-8"));
        String shown = text(open(LogActivity.class), R.id.logtext);
        // Only the end is checked exactly, together with more than 30,000 characters shown; the
        // start may be cut.
        assertTrue(shown.endsWith("开始计费\n最后一行") && shown.length() > 30_000);
    }

    @Test
    public void missingLogRefreshFailedUploadAndClear() throws Exception {
        LogActivity none = open(LogActivity.class);
        assertEquals("日志文件没有发现", toast());
        assertTrue(none.isFinishing());
        LogRecorder.record("第一行");
        LogActivity log = open(LogActivity.class);
        LogRecorder.record("第二行");
        click(log, R.id.log_refresh);
        assertEquals("第一行\n第二行", text(log, R.id.logtext));
        // Port 0 yields a free port, which the try closes at once so nothing listens there;
        // pointing http.proxyPort at it makes the upload fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        click(log, R.id.log_send);
        waitUntil(() -> "日志上传失败".equals(toast()));
        click(log, R.id.log_clear);
        assertEquals("清空", toast());
        assertTrue(log.isFinishing());
        assertFalse(new File(log.getFilesDir(), "wsm.log").exists());
    }
}
