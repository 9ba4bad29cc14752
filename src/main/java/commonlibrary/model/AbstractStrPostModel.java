/*
 * The constructor fixes the address, optionally shows a loading dialog, and queues the model. A
 * queue thread then calls performRequest, which writes the body, checks the status, parses the
 * reply with createParser() and passes the outcome to deliver. deliver always moves to the main
 * thread. There it marks the model finished in the queue and closes the dialog, and only then,
 * unless cancel() was called, notifies the listener. Subclasses supply only getPath and
 * createParser.
 */
package commonlibrary.model;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import commonlibrary.ApiRequest.AbstractApi;
import commonlibrary.callback.ErrorCallback;
import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.volley.RequestManager;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.UpLoaderParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A model sends its request as soon as it is created: the fields of a RequestMap as a form POST,
 * or the files of an UpLoaderParam as a multipart upload, to the server address plus getPath().
 * The reply is parsed with createParser() on the network thread and handed to the listener's
 * loadNetData on the main thread, tagged with maptag. A failure goes to onErrorCallBack when the
 * listener is an ErrorCallback.
 */
public abstract class AbstractStrPostModel {

    /**
     * Applied to both connecting and reading, 15 seconds each.
     */
    private static final int TIMEOUT_MILLIS = 15000;
    /**
     * Written in every part header and in the closing line, and used when sizing the body, so it
     * must not occur in any uploaded file.
     */
    private static final String BOUNDARY = "----commonlibraryUpload";
    /**
     * One instance is shared by all models and network threads.
     */
    private static final Gson GSON = new Gson();

    private final NetDataListener listener;
    /**
     * An UpLoaderParam is sent as multipart. Anything else is cast to RequestMap.
     */
    private final Object object;
    private final int maptag;
    private final String url;
    private ProgressDialog netDialog;
    /**
     * Set by cancel() from any thread and read inside the posted runnable.
     */
    private volatile boolean canceled;

    public AbstractStrPostModel(NetDataListener listener, Object object, int maptag) {
        this.listener = listener;
        this.object = object;
        this.maptag = maptag;
        // getPath() runs here, before any subclass constructor code, so its result must not depend
        // on subclass fields.
        this.url = new AbstractApi(getPath(), object, false, 1, maptag) {
        }.getUrl();
        // The dialog is shown from the constructor, so a model with a dialog context must be
        // created on a thread that can show UI.
        if (object instanceof RequestMap && ((RequestMap) object).getNetDialogContext() != null) {
            netDialog = new ProgressDialog(((RequestMap) object).getNetDialogContext());
            netDialog.setMessage("加载中...");
            netDialog.show();
        }
        // Queued last, after all fields are set, because another thread takes the model from here.
        RequestManager.getInstance().getRequestQueue().add(this);
    }

    public abstract String getPath();

    public abstract ResponseParser createParser();

    public Object getTag() {
        // The same number is passed to the listener with the result.
        return maptag;
    }

    public void cancel() {
        // Does not stop a request in flight. It suppresses only the listener call, and the dialog
        // is still closed.
        canceled = true;
    }

    /**
     * Runs on a network thread of the RequestQueue.
     */
    public void performRequest() {
        // Stays 0 when the failure happens before a response arrives, so such errors carry the
        // code "0".
        int status = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (object instanceof UpLoaderParam) {
                writeMultipart(conn, (UpLoaderParam) object);
            } else {
                writeForm(conn, (RequestMap) object);
            }
            status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                // For example, a 404 reply delivers the code "404" with the server's reason text.
                deliver(null, String.valueOf(status), conn.getResponseMessage());
                return;
            }
            String body = readBody(conn.getInputStream());
            // Parsing runs on the network thread. A null bean means the reply did not parse.
            Object bean = createParser().parserData(body, GSON);
            if (bean == null) {
                deliver(null, String.valueOf(status), "数据解析错误");
                return;
            }
            deliver(bean, null, null);
        } catch (Exception e) {
            // Also catches a failed cast and any exception from the parser. A failure after the
            // status was read reports that status.
            deliver(null, String.valueOf(status), e.toString());
        }
    }

    private void writeForm(HttpURLConnection conn, RequestMap map) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Pairs are encoded and joined with '&' in the map's iteration order. For example, a
            // key a with value "x y" becomes "a=x+y".
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        byte[] bytes = form.toString().getBytes("UTF-8");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Must be set before getOutputStream, and it must equal the bytes written.
        conn.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = conn.getOutputStream();
        out.write(bytes);
        out.close();
    }

    /**
     * Writes each file as a form-data part and reports the file bytes sent to the loading
     * listener, ending with current == total.
     */
    private void writeMultipart(HttpURLConnection conn, UpLoaderParam param) throws Exception {
        // The first pass adds up the file sizes for progress and the exact body length for
        // fixed-length streaming.
        long total = 0;
        long length = 0;
        for (Map.Entry<String, File> entry : param.entrySet()) {
            total += entry.getValue().length();
            // The 2 covers the CRLF written after each file.
            length += partHeader(entry.getKey(), entry.getValue()).length + entry.getValue().length() + 2;
        }
        byte[] end = ("--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
        // With this boundary, the closing line is 29 bytes.
        length += end.length;
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // If a file changes size between the two passes, the byte count no longer matches and the
        // send fails.
        conn.setFixedLengthStreamingMode(length);
        OutputStream out = conn.getOutputStream();
        long current = 0;
        byte[] buffer = new byte[32 * 1024];
        for (Map.Entry<String, File> entry : param.entrySet()) {
            out.write(partHeader(entry.getKey(), entry.getValue()));
            InputStream in = new FileInputStream(entry.getValue());
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                if (param.getLoadingListener() != null) {
                    // Runs on the network thread, once per buffer read.
                    param.getLoadingListener().onLoading(total, current);
                }
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(end);
        out.close();
    }

    private static byte[] partHeader(String name, File file) throws Exception {
        // Used for both sizing and writing, so the two passes count the same bytes.
        return ("--" + BOUNDARY + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
    }

    private static String readBody(InputStream in) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            body.write(buffer, 0, read);
        }
        in.close();
        // The whole body is held in memory and decoded as UTF-8.
        return body.toString("UTF-8");
    }

    /**
     * Closes the net dialog and hands the bean, or the error when bean is null, to the listener
     * on the main thread. A cancelled request delivers nothing.
     */
    private void deliver(final Object bean, final String errorCode, final String message) {
        // Every outcome, success or failure, is handled on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs before the cancel check, so a cancelled model still leaves the queue and
                // closes its dialog.
                RequestManager.getInstance().getRequestQueue().finish(AbstractStrPostModel.this);
                if (netDialog != null) {
                    netDialog.dismiss();
                }
                if (canceled) {
                    return;
                }
                if (bean != null) {
                    listener.loadNetData(bean, maptag);
                } else if (listener instanceof ErrorCallback) {
                    ((ErrorCallback) listener).onErrorCallBack(errorCode, message, maptag);
                }
            }
        });
    }
}
