/*
 * AsyncTask that posts a multipart body to url: one part per params entry, then the file's bytes.
 * It reports whole-percent progress while copying the file, and at the end hands over the reply
 * text, or null on failure. The callback sees the stages in order: onStart before the background
 * work, onProgress per buffer, then exactly one of onResult or onFailure. An empty reply arrives
 * as "" through onResult, not as a failure.
 */
package com.zalleria.library.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传一个文件：multipart/form-data的POST，params作为普通字段，文件放在"file"字段。
 * 回调都在主线程；服务器的应答文本交给onResult，网络错误或非200交给onFailure。
 */
public class FileUploader extends AsyncTask<Void, Integer, String> {

    /**
     * Separates the parts, so it must not appear inside any value or in the file.
     */
    private static final String BOUNDARY = "----FileUploaderBoundary";

    private final String url;
    private final String filePath;
    private final HashMap<String, String> params;
    private final UploadCallback callback;

    /**
     * params and callback must be non-null, because both are used without checks.
     */
    public FileUploader(String url, String filePath, HashMap<String, String> params, UploadCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            File file = new File(filePath);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // writeBytes keeps only the low byte of each char, so keys and the file name go out
            // intact only when they are ASCII. Values are UTF-8 encoded.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.writeBytes("--" + BOUNDARY + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                out.write(entry.getValue().getBytes("UTF-8"));
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + BOUNDARY + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            FileInputStream in = new FileInputStream(file);
            long total = file.length();
            long sent = 0;
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sent += len;
                // Uses long arithmetic so sent * 100 can't overflow. For a 10000-byte file, chunks
                // of 4096 report 40, then 81, then 100.
                publishProgress((int) (sent * 100 / total));
            }
            in.close();
            // The leading CRLF ends the file part before the closing boundary.
            out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
            out.close();
            // Only 200 counts as success. Any other status, even another 2xx, gives onFailure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            // readLine drops line breaks, so a multi-line reply comes back joined with no
            // separators.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            return result.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs on success, on error and on the non-200 early return.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            callback.onFailure();
        } else {
            callback.onResult(result);
        }
    }

    /**
     * All four methods are called on the main thread.
     */
    public interface UploadCallback {
        void onStart();

        void onProgress(int percent);

        void onResult(String result);

        void onFailure();
    }
}
