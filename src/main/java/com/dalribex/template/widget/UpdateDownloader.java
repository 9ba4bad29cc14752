/*
 * Shows a non-cancelable progress dialog and downloads the package on a background AsyncTask into
 * the app's cache directory, reporting percent progress to the dialog on the main thread. On
 * success the file is offered to the system installer through a FileProvider content URI. On a
 * non-200 reply or any exception, the dialog closes, a toast is shown and the listener is called
 * with the force flag.
 */
package com.dalribex.template.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import com.dalribex.template.bean.GetVersionBean;
import com.dalribex.template.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package with a progress dialog, then hands it to the system
 * installer. When the download fails, the listener decides how the app goes on; force tells it
 * whether the update was mandatory.
 */
public class UpdateDownloader {

    public interface DownloadListener {
        void onRetryChoice(boolean force);
    }

    private final Context context;
    private final String downloadUrl;
    private final boolean force;
    private DownloadListener listener;
    private ProgressDialog progressDialog;

    public UpdateDownloader(Context context, GetVersionBean.DataBean version) {
        this.context = context;
        this.downloadUrl = version.getDownloadUrl();
        // Only the exact string "1" counts as mandatory; null or any other value means optional.
        this.force = "1".equals(version.getIsForced());
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        // start() must run on the main thread, since it shows a dialog and starts an AsyncTask.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本...");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new DownloadTask().execute();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", which must match a provider
        // declared for this app, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK lets the start succeed
        // when context is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private class DownloadTask extends AsyncTask<Void, Integer, File> {

        @Override
        protected File doInBackground(Void... voids) {
            // Always the same file name, so each download overwrites the previous package.
            File apk = new File(context.getCacheDir(), "update.apk");
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // getContentLength returns -1 when the size is unknown; then no progress is
                // published and the bar stays at 0.
                long total = connection.getContentLength();
                long done = 0;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(apk);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Percent done, e.g. 3,000,000 of 6,000,000 bytes gives 50; done is a
                        // long, so done * 100 does not overflow for large files.
                        publishProgress((int) (done * 100 / total));
                    }
                }
                out.close();
                in.close();
                return apk;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(File apk) {
            progressDialog.dismiss();
            if (apk != null) {
                install(apk);
            } else {
                ToastUtil.showToast(context, "下载失败，请检查网络后重试");
                listener.onRetryChoice(force);
            }
        }
    }
}
