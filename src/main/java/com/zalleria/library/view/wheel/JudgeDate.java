/*
 * Static conversions between durations, timestamps and text. Both duration methods round up to
 * whole minutes and share formatMinutes for the hour and minute wording.
 */
package com.zalleria.library.view.wheel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期和时长的转换
 */
public class JudgeDate {

    /**
     * 分钟数（不足一分钟按一分钟）显示成"x小时y分钟"，不到一小时只显示分钟
     */
    public static String getDuration(float minutes) {
        // Rounds up: 0.2 gives "1分钟", and 125.5 becomes 126, which gives "2小时6分钟".
        return formatMinutes((long) Math.ceil(minutes));
    }

    /**
     * 毫秒数显示成"x小时y分钟"，同getDuration
     */
    public static String getDurationLongHourMinute(long millis) {
        // Adding 59999 rounds up: 60000 ms is 1 minute, 60001 ms is 2, and 0 ms gives "0分钟".
        return formatMinutes((millis + 59999) / 60000);
    }

    private static String formatMinutes(long minutes) {
        long hours = minutes / 60;
        long rest = minutes % 60;
        if (hours == 0) {
            return rest + "分钟";
        }
        // Whole hours drop the minutes, so 120 gives "2小时".
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }

    /**
     * 毫秒时间显示成"yyyy-MM-dd HH:mm"
     */
    public static String getTimeStr(long millis) {
        // Formats in the default time zone. A new formatter is made per call, so none is shared
        // between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 按pattern解析日期文字，返回毫秒数的字符串；首尾空格不计，解析失败返回""
     */
    public static String getTransTime(String dateText, String pattern) {
        try {
            // Both arguments must be non-null and the pattern must be valid. Only ParseException
            // becomes "".
            Date date = new SimpleDateFormat(pattern.trim(), Locale.CHINA).parse(dateText.trim());
            return String.valueOf(date.getTime());
        } catch (ParseException e) {
            return "";
        }
    }
}
