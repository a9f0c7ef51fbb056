package com.mibelio.ntt.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * String helper: blank checks, the server's date strings ("yyyy-MM-dd'T'HH:mm:ssZ", e.g.
 * 2020-06-01T08:30:00+0800), counts, durations, versions and digests.
 */
public class UtStringHelper {

    /**
     * The date pattern of the server's date strings.
     */
    public static final String sdf = "yyyy-MM-dd'T'HH:mm:ssZ";

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * True for null, empty or only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isPureNumber(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    public static boolean isPureAlphabet(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[a-zA-Z]+");
    }

    /**
     * Only printable ASCII characters (space to ~).
     */
    public static boolean isPureAscii(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[\\x20-\\x7E]+");
    }

    public static boolean hasSpaces(String str) {
        return str != null && str.contains(" ");
    }

    public static boolean isContainEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            int type = Character.getType(str.charAt(i));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins with ",", the separator the stored search history splits on.
     */
    public static String join(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    // ---------------------------------------------------------------- dates

    /**
     * True when date is null or more than the given number of seconds lies between it and now.
     */
    public static boolean isDateExpire(Date date, long seconds) {
        if (date == null) {
            return true;
        }
        return System.currentTimeMillis() - date.getTime() > seconds * 1000;
    }

    /**
     * Today, at the hour, minute and second of the given date.
     */
    public static Date formatDateExpire(Date date) {
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, time.get(Calendar.SECOND));
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
    }

    /**
     * Parses text with the given pattern; null when it does not match.
     */
    public static Date formatDate(String dateString, String pattern) {
        if (isBlank(dateString)) {
            return null;
        }
        try {
            return format(pattern).parse(dateString);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Re-formats text from one pattern to another; "" when it does not match.
     */
    public static String formatDate(String dateString, String fromPattern, String toPattern) {
        Date date = formatDate(dateString, fromPattern);
        return date == null ? "" : format(toPattern).format(date);
    }

    /**
     * Today at hour:minute, seconds zero.
     */
    public static Date formatDate(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The server's date string, e.g. 2020-06-01T08:30:00+0800.
     */
    public static String formatDateStr(Date date) {
        if (date == null) {
            return "";
        }
        return format(sdf).format(date);
    }

    /**
     * Today at hour:minute as the server's date string.
     */
    public static String formatDateStr(int hour, int minute) {
        return formatDateStr(formatDate(hour, minute));
    }

    public static Date formatStrToDate(String dateString) {
        return formatDate(dateString, sdf);
    }

    /**
     * Hour:minute as a clock time on 1970-01-01 in the device zone, in milliseconds, the same
     * value as parsing "HH:mm"; 24:00 rolls over to the next day.
     */
    public static long formatDateMilliseconds(int hour, int minute) {
        try {
            return format("HH:mm").parse(String.format(Locale.getDefault(), "%02d:%02d", hour, minute)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * {"HH", "mm"} of a server date string; null when it does not parse.
     */
    public static String[] formatDateHM(String dateString) {
        Date date = formatStrToDate(dateString);
        return date == null ? null : formatDateHM(date);
    }

    public static String[] formatDateHM(Date date) {
        if (date == null) {
            return null;
        }
        return format("HH:mm").format(date).split(":");
    }

    /**
     * "HH:mm" of a server date string; "" when it does not parse.
     */
    public static String formatDateStrHM(String dateString) {
        Date date = formatStrToDate(dateString);
        return date == null ? "" : format("HH:mm").format(date);
    }

    /**
     * "yyyy-MM-dd" of a server date string; "" when it does not parse.
     */
    public static String formatDateStrYMD(String dateString) {
        Date date = formatStrToDate(dateString);
        return date == null ? "" : format("yyyy-MM-dd").format(date);
    }

    public static String formatDateYMD(String dateString) {
        return formatDateStrYMD(dateString);
    }

    /**
     * "yyyy.MM.dd" of a server date string; "" when it does not parse.
     */
    public static String formatDateYMD1(String dateString) {
        Date date = formatStrToDate(dateString);
        return date == null ? "" : format("yyyy.MM.dd").format(date);
    }

    /**
     * "yyyy-MM" of a server date string; "" when it does not parse.
     */
    public static String formatYearAndMonth(String dateString) {
        Date date = formatStrToDate(dateString);
        return date == null ? "" : format("yyyy-MM").format(date);
    }

    /**
     * {"yyyy", "MM"} of a server date string; null when it does not parse.
     */
    public static String[] getYearAndMonth(String dateString) {
        String yearAndMonth = formatYearAndMonth(dateString);
        return yearAndMonth.isEmpty() ? null : yearAndMonth.split("-");
    }

    /**
     * Now as the server's date string.
     */
    public static String getCurrentDateType1() {
        return formatDateStr(new Date());
    }

    public static String formatTime(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    /**
     * "HH:mm-HH:mm" from a server date string and a duration in seconds; "" when the start does
     * not parse.
     */
    public static String formatPeriod(String start, int durationSeconds) {
        Date date = formatStrToDate(start);
        if (date == null) {
            return "";
        }
        SimpleDateFormat hm = format("HH:mm");
        return hm.format(date) + "-" + hm.format(new Date(date.getTime() + durationSeconds * 1000L));
    }

    /**
     * Day of the week, 0 being Sunday, e.g. 1 gives 周一.
     */
    public static String getDayInWeek(int day) {
        return WEEK_NAMES[((day % 7) + 7) % 7];
    }

    /**
     * The seven days from today on, as "MM/dd".
     */
    public static List<String> get7date() {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat md = format("MM/dd");
        for (int i = 0; i < 7; i++) {
            dates.add(md.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * The week-day names of the seven days from today on.
     */
    public static List<String> get7Week() {
        List<String> weeks = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            weeks.add(getDayInWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return weeks;
    }

    /**
     * How long ago the date was: 刚刚, N分钟前, N小时前, 昨天, N天前, then the date.
     */
    public static String getInterval(Date date) throws ParseException {
        if (date == null) {
            return "";
        }
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 2 * 86400) {
            return "昨天";
        } else if (seconds < 30 * 86400L) {
            return seconds / 86400 + "天前";
        }
        return format("yyyy-MM-dd").format(date);
    }

    /**
     * getInterval of a server date string; "" when it does not parse.
     */
    public static String formatDateInterval(String dateString) {
        try {
            return getInterval(formatStrToDate(dateString));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Seconds since the epoch.
     */
    public static int getTimeStamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Whole years and months between a birthday and a date, both server date strings; -1 years
     * when either does not parse.
     */
    private static int[] getAge(String birthday, Date at) {
        Date birth = formatStrToDate(birthday);
        if (birth == null || at == null) {
            return new int[]{-1, 0};
        }
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        Calendar now = Calendar.getInstance();
        now.setTime(at);
        int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        if (months < 0) {
            return new int[]{-1, 0};
        }
        return new int[]{months / 12, months % 12};
    }

    private static String formatAge(int[] age) {
        if (age[0] < 0) {
            return "";
        }
        if (age[0] == 0) {
            return age[1] + "个月";
        }
        return age[1] == 0 ? age[0] + "岁" : age[0] + "岁" + age[1] + "个月";
    }

    /**
     * The age now, e.g. 3岁2个月.
     */
    public static String formatBirthday(String birthday) {
        return formatAge(getAge(birthday, new Date()));
    }

    /**
     * The age at the given date, e.g. 3岁2个月.
     */
    public static String formatBirthday(String date, String birthday) {
        return formatAge(getAge(birthday, formatStrToDate(date)));
    }

    /**
     * Whole years of age now; -1 when the birthday does not parse.
     */
    public static int formatBirthdayInt(String birthday) {
        return getAge(birthday, new Date())[0];
    }

    /**
     * True when the age in whole years is over the given years.
     */
    public static boolean isAgeOutOfRange(String birthday, int years) {
        return formatBirthdayInt(birthday) > years;
    }

    // ---------------------------------------------------------------- numbers

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from an hour on.
     */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    /**
     * Counts from ten thousand on in 万 with one decimal, from a hundred million on in 亿, e.g.
     * 12345 gives 1.2万.
     */
    public static String formatNumberCount(long count) {
        if (count >= 100000000L) {
            return oneDecimal(count / 100000000.0) + "亿";
        } else if (count >= 10000) {
            return oneDecimal(count / 10000.0) + "万";
        }
        return String.valueOf(count);
    }

    public static String formatCount(long count) {
        return formatNumberCount(count);
    }

    private static String oneDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
    }

    /**
     * One decimal place, e.g. 1.25 gives 1.2 and 1 gives 1.0.
     */
    public static String formatOneDecimal(float value) {
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A price in cents as yuan with two decimals, e.g. 1250 gives 12.50.
     */
    public static String formatPrice(int cents) {
        return new BigDecimal(cents).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * A size in MB, from 1024 on in G with one decimal, e.g. 16384 gives 16G.
     */
    public static String formatSize(long sizeMb) {
        if (sizeMb >= 1024) {
            return oneDecimal(sizeMb / 1024.0) + "G";
        }
        return sizeMb + "M";
    }

    /**
     * At most maxLength characters of the title.
     */
    public static String formatTitle(String title, int maxLength) {
        if (title == null) {
            return "";
        }
        return title.length() > maxLength ? title.substring(0, maxLength) : title;
    }

    /**
     * True when the second version is newer than the first, comparing dot-separated numbers
     * from the left ("3.4.1.0" against "3.4.2" is true); false when either is blank.
     */
    public static boolean versionCompareUpdate(String currentVersion, String newVersion) {
        if (isBlank(currentVersion) || isBlank(newVersion)) {
            return false;
        }
        String[] current = currentVersion.trim().split("\\.");
        String[] latest = newVersion.trim().split("\\.");
        int length = Math.max(current.length, latest.length);
        for (int i = 0; i < length; i++) {
            long c = i < current.length ? versionPart(current[i]) : 0;
            long n = i < latest.length ? versionPart(latest[i]) : 0;
            if (n != c) {
                return n > c;
            }
        }
        return false;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // ---------------------------------------------------------------- digests

    public static String getRandomChars(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    private static String digestHex(String algorithm, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getMD5(String text) {
        return digestHex("MD5", text == null ? "" : text);
    }

    /**
     * The lowercase hex MD5 of the text.
     */
    public static String getFormatMD5(String text) {
        return getMD5(text);
    }

    public static String getSHA1(String text) {
        return digestHex("SHA-1", text == null ? "" : text);
    }

    /**
     * HMAC-SHA1 of the data with the key, Base64 without line breaks.
     */
    public static String hmacSHA1Encrypt(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] result = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * The app's cache directory, where images and downloads are cached.
     */
    public static String getStorageCachePath(Context context) {
        return UtStorageManager.getCacheDirectory(context).getAbsolutePath();
    }
}
