/*
 * Date and time helpers that parse, format and shift dates, and fetch network time. Every call
 * builds its own SimpleDateFormat or Calendar, so no formatter state is shared between calls or
 * threads. Most methods that take or return epoch millis pin the zone to GMT+8. now, formatDate,
 * formatMonth, formatMonthDay and formatTime use the device's default zone. The day-based string
 * helpers (addDays, addMonths, weekRange, shiftWeekRange) all start from parseCalendar, which
 * builds a midnight Calendar from a dash-separated date.
 */
package app.image;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YMD_DOT_HM = "yyyy.MM.dd HH:mm";
    public static final String FORMAT_MD = "MM-dd";
    public static final String FORMAT_MD_CN = "MM月dd日";

    public static final String FORMAT_YMD_HMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMD_CN = "yyyy年MM月dd日";
    public static final String FORMAT_MINUTE = "mm";

    public static final String FORMAT_HM = "HH:mm";
    public static final String FORMAT_MD_HM = "MM-dd HH:mm";
    public static final String FORMAT_WEEKDAY = "E";
    public static final String FORMAT_HM_PAREN = "(HH:mm)";
    public static final String FORMAT_COMPACT = "yyyyMMddHHmmss";

    /**
     * Parses in GMT+8 and returns epoch millis, or 0 after printing the ParseException. A real
     * result of 0 cannot be told apart from failure: "1970-01-01 08:00" with FORMAT_YMD_HM also
     * yields 0.
     */
    public static long parseToMillis(String dateTimeString, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        try {
            Date dateTime = formatter.parse(dateTimeString);
            if (dateTime != null) {
                return dateTime.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The input must match yyyy-MM-dd HH:mm. The output uses a two-digit year, slashes and two
     * spaces before the time. Returns null when parsing fails.
     */
    public static String convertToSlashDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_YMD_HM, Locale.CHINA);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        Date dateTime;
        try {
            dateTime = formatter.parse(date);
            return new SimpleDateFormat("yy/MM/dd  HH:mm", Locale.CHINA).format(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String now() {
        return new SimpleDateFormat(FORMAT_YMD_HMS, Locale.CHINA).format(new Date());
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(FORMAT_YMD, Locale.CHINA).format(date);
    }

    /**
     * The input may be "yyyy-MM-dd", or "yyyy-MM" meaning the 1st. Calendar.add rolls across month
     * and year ends, so adding 3 to the 30th of a 31-day month gives the 2nd of the next month,
     * formatted as yyyy-MM-dd.
     */
    public static String addDays(String date, int days) {
        Calendar calendar = parseCalendar(date);
        if (calendar != null) {
            calendar.add(Calendar.DAY_OF_YEAR, days);
            return formatDate(calendar.getTime());
        }
        return null;
    }

    /**
     * The result keeps only year and month, so a day part in the input never shows in the output.
     * Returns null only if parseCalendar does.
     */
    public static String addMonths(String date, int months) {
        Calendar calendar = parseCalendar(date);
        if (calendar != null) {
            calendar.add(Calendar.MONTH, months);
            return formatMonth(calendar.getTime());
        }
        return null;
    }

    public static String formatMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }

    /**
     * Returns seven timestamps, one calendar day apart in GMT+8, starting at the given millis.
     */
    public static long[] weekDates(long date) {

        Date start = new Date(date);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        calendar.setTime(start);
        long[] weekDates = new long[7];
        for (int i = 0; i < 7; i++) {
            // The first pass adds 0 so that index 0 holds the input itself; each later pass moves
            // one day on from the previous entry.
            calendar.add(Calendar.DATE, i == 0 ? 0 : 1);
            weekDates[i] = calendar.getTime().getTime();
            formatOrEmpty(weekDates[i], FORMAT_YMD_HM);
        }
        return weekDates;
    }

    /**
     * Runs the NTP request on the RxJava io scheduler and delivers to the subscriber on the
     * Android main thread.
     */
    public static void fetchNtpTime(io.reactivex.FlowableSubscriber<Long> subscriber) {
        io.reactivex.Flowable.create(new io.reactivex.FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(io.reactivex.FlowableEmitter<Long> emitter) {
                NtpClient ntpClient = new NtpClient();
                // Tries three servers in order with a 10000 ms timeout each; the short-circuit ||
                // stops at the first server that answers. The flow emits one value and completes,
                // or errors if all three fail.
                if (ntpClient.requestTime("ntp1.aliyun.com", 10000)
                        || ntpClient.requestTime("ntp3.aliyun.com", 10000)
                        || ntpClient.requestTime("cn.ntp.org.cn", 10000)) {
                    emitter.onNext(ntpClient.getNtpTime());
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("Get ntp time failed."));
                }
            }
        }, io.reactivex.BackpressureStrategy.BUFFER).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public static String formatMonthDay(Date date) {
        return new SimpleDateFormat(FORMAT_MD, Locale.CHINA).format(date);
    }

    /**
     * Turns seconds into HH:mm:ss and drops a leading "00:" hour part. 3725 gives "01:02:05"; 125
     * gives "00:02:05", which becomes "02:05".
     */
    public static String formatDuration(int duration) {
        String sec = String.format(Locale.CHINA, "%02d:%02d:%02d", duration / 60 / 60 % 60, duration / 60 % 60, duration % 60);
        if (sec.startsWith("00")) {
            sec = sec.substring(3);
        }
        return sec;
    }

    /**
     * Gives the same result as formatMillis: the millis rendered with the pattern in GMT+8.
     */
    public static String formatGmt8(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(new Date(millis));
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat(FORMAT_HM, Locale.CHINA).format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(new Date(millis));
    }

    /**
     * The one-day step uses a Calendar in the device's default zone, but the result is formatted
     * in GMT+8.
     */
    public static String formatNextDay(long millis, String pattern) {
        Date nextDay = new Date(millis);
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(nextDay);
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf.format(date);
    }

    /**
     * Builds a Monday-to-Sunday "start ~ end" range around the date. DAY_OF_WEEK counts Sunday as
     * 1, so a Wednesday (4) gives dayOfWeek 3 and offset -2, which lands on Monday. A Sunday gives
     * offset 1, which is replaced by -6 to reach the previous Monday.
     */
    public static String weekRange(String date) {
        String ret = null;
        Calendar calendar = parseCalendar(date);
        if (calendar != null) {
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            int offset = 1 - dayOfWeek;
            calendar.add(Calendar.DAY_OF_YEAR, offset == 1 ? -6 : offset);
            String start = formatDate(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 6);
            String end = formatDate(calendar.getTime());
            ret = start + " ~ " + end;
        }
        return ret;
    }

    /**
     * Moves the parsed date back 7 days when direction is -1 and forward 7 days for any other
     * value. Returns the range from there to six days later.
     */
    public static String shiftWeekRange(String week, int direction) {
        String shifted = null;
        Calendar calendar = parseCalendar(week);
        if (calendar != null) {
            int offset = direction == -1 ? -7 : 7;
            calendar.add(Calendar.DAY_OF_YEAR, offset);
            String start = formatDate(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 6);
            String end = formatDate(calendar.getTime());
            shifted = start + " ~ " + end;
        }
        return shifted;
    }

    /**
     * The month part is 1-based in the string and converted to Calendar's 0-based month; a missing
     * day defaults to 1. clear() zeroes the time fields, so the result is midnight in the default
     * zone. Non-numeric parts throw NumberFormatException.
     */
    public static Calendar parseCalendar(String date) {
        String[] ymd = date.trim().split("-");
        if (ymd.length != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, ymd.length == 3 ? Integer.parseInt(ymd[2]) : 1);
            return calendar;
        }
        return null;
    }

    /**
     * Treats 0 as "no time" and returns an empty string for it.
     */
    public static String formatOrEmpty(long millis, String pattern) {
        return 0 == millis ? "" : formatMillis(millis, pattern);
    }

    /**
     * Null or empty input gives ""; a non-numeric string throws NumberFormatException from
     * Long.valueOf.
     */
    public static String formatMillisString(String millis) {
        return TextUtils.isEmpty(millis) ? "" : formatMillis(Long.valueOf(millis), FORMAT_YMD_HM);
    }

    public static Date parseDate(String date) {
        Date result = null;
        try {
            // A trimmed length over 10 selects the date-time pattern, otherwise the date-only one.
            // A failed parse leaves the result null.
            SimpleDateFormat formatter = date.trim().length() > 10 ? new SimpleDateFormat(FORMAT_YMD_HMS, Locale.CHINA) : new SimpleDateFormat(FORMAT_YMD, Locale.CHINA);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            result = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
