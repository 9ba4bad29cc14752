/*
 * Exercises the request layer through two models and a recording callback called Screen. The City
 * and upload models send their request when constructed. Screen logs each reply as a
 * "tag:BeanName" entry followed by the bean itself, notes the looper it ran on, and logs errors as
 * "tag:error". The tests check that replies are parsed and delivered on the main thread with their
 * tag, that cancelling by tag and a stopped server behave as expected, and that upload progress
 * reaches 100 while the server keeps the file.
 */
package com.dalribex.template.net;

import android.os.Looper;

import com.dalribex.template.Harness;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.bean.UploaderImageBean;
import com.dalribex.template.model.CityModel;
import com.dalribex.template.model.UploadImageModel;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import commonlibrary.callback.ErrorCallback;
import commonlibrary.callback.NetDataCallback;
import commonlibrary.volley.RequestManager;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.UpLoaderParam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class NetLayerTest extends Harness {

    /** Records what reaches a screen: beans, errors, and the thread they came on. */
    static class Screen implements NetDataCallback, ErrorCallback {
        final List<Object> got = new ArrayList<>();
        Looper looper;

        @Override
        public void loadNetData(Object data, int requestCode) {
            // The looper seen here is compared with the main looper to prove delivery on the main
            // thread.
            looper = Looper.myLooper();
            // Two entries per reply, the tag with the class name and then the bean, so index 0
            // holds the label and index 1 the object.
            got.add(requestCode + ":" + data.getClass().getSimpleName());
            got.add(data);
        }

        @Override
        public void onErrorCallBack(String code, String message, int requestCode) {
            got.add(requestCode + ":error");
        }
    }

    @Test
    public void replyIsParsedAndDeliveredOnTheMainThreadWithItsTag() {
        Screen screen = new Screen();
        // The constructor sends the request; 7 is the tag that comes back as requestCode.
        new CityModel(screen, new RequestMap(), 7);
        waitUntil(() -> !screen.got.isEmpty());
        assertEquals("7:CityBean", screen.got.get(0));
        assertSame(Looper.getMainLooper(), screen.looper);
        // The parsed list has as many cities as the server's state holds.
        assertEquals(state().cities.size(), ((CityBean) screen.got.get(1)).getData().getList().size());
    }

    @Test
    public void unreachableServerReachesOnErrorCallBackAndCancelledRequestsDeliverNothing() {
        Screen screen = new Screen();
        new CityModel(screen, new RequestMap(), 8);
        // Request 8 is cancelled by its tag before it is answered, and request 9 is sent with the
        // server stopped. The only entry must be 9's error, which shows that 8 delivered nothing.
        RequestManager.getInstance().getRequestQueue().cancelAll(8);
        server.stop();
        new CityModel(screen, new RequestMap(), 9);
        waitUntil(() -> !screen.got.isEmpty());
        assertEquals("[9:error]", screen.got.toString());
    }

    @Test
    public void uploadReportsProgressToTheEndAndTheServerKeepsTheFile() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        // The file holds 100000 zero bytes, and its length is what the server-side check looks
        // for.
        Files.write(photo.toPath(), new byte[100000]);
        UpLoaderParam param = new UpLoaderParam();
        param.put("Filedata", photo);
        List<Long> progress = new ArrayList<>();
        // Progress is stored as a whole percentage in long arithmetic, for example 50000 of 100000
        // gives 50.
        param.setLoadingListener((total, current) -> progress.add(current * 100 / total));
        Screen screen = new Screen();
        new UploadImageModel(screen, param, 1);
        waitUntil(() -> !screen.got.isEmpty());
        // The last report must be 100, that is, the current count reached the total.
        assertEquals(Long.valueOf(100), progress.get(progress.size() - 1));
        assertTrue(state().files.values().stream().anyMatch(b -> b.length == 100000));
        assertTrue(screen.got.get(1) instanceof UploaderImageBean);
    }
}
