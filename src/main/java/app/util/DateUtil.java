/*
 * Small string and time helpers; ViewUtil uses isNotBlank to decide whether to show text.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期操作助手
 */
public class DateUtil {

    public DateUtil() {
    }

    public static boolean isNotBlank(String src, boolean trim){
        if (null == src) {
            return false;
        }
        // With trim true, "  " counts as blank; with trim false it does not.
        final String str = trim ? src.trim() : src;
        return str.length() > 0;
    }

    /**
     * 获得当前日期+时间
     *
     */
    public static String formatNow() {
        final Date date = new Date();
        // A new formatter is made on each call. It uses the default time zone.
        final DateFormat format = new SimpleDateFormat("yyyy.MM.dd" + " HH:mm:ss");
        return format.format(date);
    }

}
