package com.dalribex.template.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalribex.template.callback.KeyExtractor;
import com.lixin.androidapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Input checks, date formats and image display (Universal Image Loader, set up by MyApplication).
 */
public class DataUtils {

    /** Pictures: cached in memory and on disk. */
    public static final DisplayImageOptions BITMAP_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /** The same, with the app icon while loading and when there is no picture. */
    public static final DisplayImageOptions LAUNCHER_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_launcher)
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImageWithListener(String url, ImageView imageView, DisplayImageOptions options,
                                                ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Groups the items by key, keeping the order in which keys first appear.
     */
    public static <T, K> Map<K, List<T>> groupBy(Collection<T> items, KeyExtractor<T, K> extractor) {
        Map<K, List<T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            K key = extractor.extractKey(item);
            List<T> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(item);
        }
        return groups;
    }

    /** Epoch millis as text to "yyyy-MM-dd". */
    public static String formatDate(String millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** Epoch millis as text to "MM-dd HH:mm". */
    public static String formatShortDateTime(String millis) {
        return format(millis, "MM-dd HH:mm");
    }

    /** Epoch millis as text to "yyyy-MM-dd HH:mm". */
    public static String formatTimestamp(String millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    private static String format(String millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text.matches("1[3-9]\\d{9}");
    }

    /** Passwords are 6 to 8 characters ("密码长度为6-8位"). */
    public static boolean isValidPassword(String text) {
        return text.length() >= 6 && text.length() <= 8;
    }

    /** A mainland identity card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isIdCardNo(String text) {
        return text.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /** A postal code: 6 digits. */
    public static boolean isPostalCode(String text) {
        return text.matches("\\d{6}");
    }

    /** Digits only, at least one. */
    public static boolean isInteger(String text) {
        return text.matches("\\d+");
    }
}
