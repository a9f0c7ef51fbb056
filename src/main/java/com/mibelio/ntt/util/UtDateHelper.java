package com.mibelio.ntt.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helper for the server's date strings ("yyyy-MM-dd'T'HH:mm:ssZ") and clock times ("HH:mm").
 */
public class UtDateHelper {

    /**
     * Patterns getDate tries in turn; a bare clock time lands on 1970-01-01.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm"};

    /**
     * The date of a server date string, or of a plain date or clock time; null when none fits.
     */
    public static Date getDate(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                format.setLenient(false);
                return format.parse(dateString);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * "HH:mm" of the date string; "" when it does not parse.
     */
    public static String getTimeHM(String dateString) {
        Date date = getDate(dateString);
        return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Now as "HH:mm".
     */
    public static String getCurrentHM() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * A "HH:mm" clock time on 1970-01-01; null when it does not parse.
     */
    public static Date getDateFromHM(String hm) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(hm);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Today at hour:minute, in milliseconds.
     */
    public static long getTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMin(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * The current time in milliseconds, read on the GMT+8 clock the push server's end times use.
     */
    public static long get8GMTTimer() {
        return Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+8")).getTimeInMillis();
    }

    private static long dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) * 1000L + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether both dates fall on the same calendar day.
     */
    public static boolean isDayEqual(Date date1, Date date2) {
        return dayOf(date1) == dayOf(date2);
    }

    /**
     * Whether the first date's day is before the second's.
     */
    public static boolean isDayLess(Date date1, Date date2) {
        return dayOf(date1) < dayOf(date2);
    }

    /**
     * How long ago the date was, as UtStringHelper.getInterval gives it.
     */
    public static String getInterval(Date date) throws ParseException {
        return UtStringHelper.getInterval(date);
    }
}
