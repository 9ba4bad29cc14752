package com.dalribex.template.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import commonlibrary.util.FileUtils;

/**
 * Network state, the app version, photo capture and pick, the double-tap guard and money text.
 */
public class AppUtils {

    /** Request code of a gallery pick; the picture's URI comes back in the result data. */
    public static final int REQUEST_PICK_IMAGE = 1;
    /** Request code of a camera shot; the picture is at FileUtils.getCameraImagePath(). */
    public static final int REQUEST_CAPTURE_IMAGE = 2;
    /** Taps on the same view within this many milliseconds count as one. */
    private static final long CLICK_INTERVAL = 1000;

    private static int lastClickId;
    private static long lastClickTime;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The installed version name, or null when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens the camera; the shot is written to FileUtils.getCameraImagePath().
     */
    public static void captureImage(Activity activity) {
        File file = new File(FileUtils.getCameraImagePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * True when the same view was tapped less than CLICK_INTERVAL ago, so the tap is dropped.
     */
    public static boolean isDuplicateClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        if (viewId == lastClickId && now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickId = viewId;
        lastClickTime = now;
        return false;
    }

    /** Two decimals, e.g. 12.5 becomes "12.50". */
    public static String formatMoney(double money) {
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(money);
    }
}
