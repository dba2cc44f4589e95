package com.renralin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date texts from the server.
 */
public class DateUtil {
    private static final Pattern DOT_NET_DATE = Pattern.compile("/Date\\((-?\\d+)");

    /**
     * A date such as "2017-03-08T12:34" or "2017-03-08 12:34" as "2017-03-08 12:34"; null gives "".
     */
    public static String formatTime(String time) {
        return time == null ? "" : time.replace('T', ' ');
    }

    /**
     * A .NET JSON date such as "/Date(1489000000000+0800)/" as local "yyyy-MM-dd HH:mm"; other
     * text is returned as it is, null as "".
     */
    public static String formatDotNetTime(String time) {
        if (time == null) {
            return "";
        }
        Matcher matcher = DOT_NET_DATE.matcher(time);
        if (!matcher.find()) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(Long.parseLong(matcher.group(1))));
    }
}
