/*
 * Converts "yyyy-MM-dd HH:mm:ss" strings, Date objects and epoch values into display strings:
 * Chinese and numeric layouts, relative "ago" text, day labels and zero-padded countdown parts. It
 * also answers questions about the current moment: whether now is inside a range, on the same day
 * or within a week. Parsing and formatting use a SimpleDateFormat created inside each call, so no
 * formatter is shared, and the only class state is constants. Most relative methods read
 * System.currentTimeMillis during the call. The private to* helpers chain by integer division.
 * Failures become fallback values, which differ per method: the input, "", "未知", "00", 0, 1000,
 * false, true or null.
 */
package com.elledor.webtv.basiclib.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @description 日期工具类
 */
public final class DateUtils {

    /**
     * Day-level comparisons in isWithinDateRange, isToday and isSameDay format both instants with
     * this pattern in the default zone and compare the strings. Two instants therefore match when
     * they share a local calendar day.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    /**
     * Most String-taking methods expect this layout. SimpleDateFormat.parse(String) may stop
     * before the end of the text, so trailing characters after the seconds are ignored.
     */
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static final String FORMAT_TIME = "HH:mm:ss";

    public static final String FORMAT_CN_DATE = "yyyy年MM月dd日";

    public static final String FORMAT_CN_DATE_HOUR_MINUTE = "yyyy年M月d日 HH时mm分";
    public static final String FORMAT_CN_DATE_TIME_SPACED = "yyyy年M月d日 HH:mm:ss";
    /**
     * Has the same pattern text as FORMAT_DATE_TIME, so the two constants produce identical
     * output.
     */
    public static final String FORMAT_DATE_TIME_UPPER = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_HOUR_MINUTE = "HH:mm";
    /**
     * parseMinuteSecond parses with this pattern in UTC, while formatMinuteSecond formats with it
     * in the default zone.
     */
    public static final String FORMAT_MINUTE_SECOND = "mm:ss";

    public static final String FORMAT_MONTH_DAY_TIME = "MM-dd HH:mm";
    /**
     * In SimpleDateFormat "hh" is the 12-hour clock value 01–12, and this pattern has no AM/PM
     * field.
     */
    public static final String FORMAT_TIME_CN_DATE_YEAR = "hh:mm M月d日 yyyy";
    /**
     * These spans serve as thresholds in formatRelativeTime and formatRelativeDate and as the
     * one-hour margin in isNowBetweenWithMargin. Each is typed long, so products such as 12 * 4 *
     * MILLIS_PER_WEEK are computed in long arithmetic.
     */
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    private static final long MILLIS_PER_HOUR = 60 * 60 * 1000L;
    private static final long MILLIS_PER_MINUTE = 60 * 1000L;
    private static final long MILLIS_PER_WEEK = 7 * 24 * 60 * 60 * 1000L;
    /**
     * Each suffix is appended directly to a count, for example 5 + SUFFIX_MINUTES_AGO gives
     * "5分钟前".
     */
    private static final String SUFFIX_DAYS_AGO = "天前";
    private static final String SUFFIX_HOURS_AGO = "小时前";
    private static final String SUFFIX_MINUTES_AGO = "分钟前";
    private static final String SUFFIX_MONTHS_AGO = "月前";
    private static final String SUFFIX_SECONDS_AGO = "秒前";
    private static final String SUFFIX_YEARS_AGO = "年前";

    /**
     * 当前时间是否在开始和结束时间内
     */
    public static boolean isWithinDateRange(String startDateTime, String endDateTime) {
        // Both bounds are parsed with the date-only pattern, so each becomes local midnight of its
        // day. If a bound also carries a time part, that part is ignored by the lenient parse.
        boolean inTime = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        try {
            long start = dateFormat.parse(startDateTime).getTime();
            long end = dateFormat.parse(endDateTime).getTime();

            // The same-day tests against start and end make both boundary days count in full. end
            // is midnight, so without the end test any moment after 00:00 on the end day would
            // fail the plain comparison below.
            if (dateFormat.format(System.currentTimeMillis()).equals(dateFormat.format(start))) {
                inTime = true;
            } else if (dateFormat.format(System.currentTimeMillis()).equals(dateFormat.format(end))) {
                inTime = true;
            } else {
                // Covers the days strictly between the bounds. If end is earlier than start, only
                // the two same-day tests can still return true.
                inTime = System.currentTimeMillis() >= start && System.currentTimeMillis() <= end;
            }
        } catch (ParseException e) {
            // If either bound fails to parse, inTime keeps its initial false.
            e.printStackTrace();
        }
        return inTime;
    }

    /**
     * time is epoch milliseconds. It is today when its local "yyyy-MM-dd" string equals the string
     * for the current instant.
     */
    public static boolean isToday(long time) {
        boolean isToday = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        if (dateFormat.format(time).equals(dateFormat.format(System.currentTimeMillis()))) {
            isToday = true;
        }
        return isToday;
    }

    /**
     * 判断所传入的日期是否是同一天
     *
     * @param history    传入的时间
     * @param historyOld 对比的时间
     * @return true表示是同一天
     */
    public static boolean isSameDay(long history, long historyOld) {
        // Both arguments are epoch milliseconds. Times just before and just after local midnight
        // give different strings and therefore false.
        boolean isHistory = false;
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        if (dateFormat.format(history).equals(dateFormat.format(historyOld))) {
            isHistory = true;
        }
        return isHistory;
    }

    public static boolean isSameDate(String nowDate, String oldDate) {
        // The flag starts true and only the successful parse path can change it, so an unparseable
        // argument makes the method return true.
        boolean isTimeOut = true;
        SimpleDateFormat dateFormatAll = new SimpleDateFormat(FORMAT_DATE_TIME);
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE);
        try {
            // Both strings are parsed with the full date-time layout, and only their date parts
            // are then compared. equalsIgnoreCase acts as plain equals on these digit strings.
            long now = dateFormatAll.parse(nowDate).getTime();
            long old = dateFormatAll.parse(oldDate).getTime();

            if (dateFormat.format(now).equalsIgnoreCase(dateFormat.format(old))){
                isTimeOut = true;
            }else {
                isTimeOut = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isTimeOut;
    }


    public static boolean isSpecialDate() {
        // Calendar.MONTH is zero-based and is compared with the Calendar.DECEMBER constant, so the
        // result is true only on day 13 of December in the default zone.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return month == Calendar.DECEMBER && day == 13;
    }

    /**
     * 格式化相对时间（秒、分钟、小时、天）字符串，传入字符串格式为时间戳格式：yyyy-MM-dd HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeTime(String time) {
        try {
            long now = new Date().getTime();
            long before = new SimpleDateFormat(FORMAT_DATE_TIME).parse(time).getTime();
            // delta is the elapsed milliseconds since the parsed time. A future time gives a
            // negative delta, which enters the first branch, and the clamp there prints "1秒前".
            long delta = now - before;
            if (delta < MILLIS_PER_MINUTE) {
                long seconds = toSeconds(delta);
                return (seconds <= 0 ? 1 : seconds) + SUFFIX_SECONDS_AGO;
            }
            if (delta < MILLIS_PER_HOUR) {
                // Worked example: a delta of 90,000 ms is not under a minute but is under an hour,
                // and toMinutes gives 90 / 60 = 1, so the result is "1分钟前".
                long minutes = toMinutes(delta);
                return (minutes <= 0 ? 1 : minutes) + SUFFIX_MINUTES_AGO;
            }
            if (delta < MILLIS_PER_DAY) {
                long hours = toHours(delta);
                return (hours <= 0 ? 1 : hours) + SUFFIX_HOURS_AGO;
            }
            // At a delta of a day or more, the text is re-parsed and shown as "MM-dd" with no
            // year.
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
            Date date = new SimpleDateFormat(FORMAT_DATE_TIME).parse(time);
            return formatter.format(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, and returns the input unchanged.
        return time;
    }

    /**
     * 格式化相对时间（秒、分钟、小时、天）字符串，传入字符串格式为时间戳格式：yyyy-MM-dd HH:mm:ss
     */
    public static String formatNewsTime(String time) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyy");
        SimpleDateFormat dl22 = new SimpleDateFormat("MM-dd");
        SimpleDateFormat dl4 = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null; // 转换为时间类型
        // Holds the current instant. It is read once, so the future check, the year comparison and
        // the seconds difference all use the same moment.
        long timeDifferenceMillis = System.currentTimeMillis();
        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            String newdateStr;
            //未来
            if (times > timeDifferenceMillis) {
                return "刚刚";
            }

            // Year equality is decided by formatting both instants as "yyyy" in the default zone.
            String olderYear = dl2.format(dt1);
            String currentYear = dl2.format(new Date(timeDifferenceMillis));
            if (olderYear.equals(currentYear)) {
                //同一年内
                long divValue = (timeDifferenceMillis - times) / 1000;
                if (divValue <= 60) {
                    if (divValue == 0) {
                        return "刚刚";
                    }
                    return divValue + "秒前";
                } else if (divValue <= 3600) {
                    // isToday reads the clock again and compares calendar days. A time from late
                    // yesterday that falls within the hour is therefore shown as "MM-dd" rather
                    // than in minutes.
                    if (isToday(times)) {
                        return divValue / 60 + "分钟前";
                    } else {
                        return dl22.format(dt1);
                    }
                } else if (divValue <= (60 * 60 * 24)) {
                    if (isToday(times)) {
                        return divValue / 3600 + "小时前";
                    } else {
                        return dl22.format(dt1);
                    }
                } else {
                    // Any time more than a day old within the current year is shown as "MM-dd".
                    return dl22.format(dt1);
                }
            } else {
                //不是同一年
                newdateStr = dl4.format(dt1);
                return newdateStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }

    //显示时间和日期
    public static String formatChineseMonthDayTime(String time) {
        // Reformats a full date-time as zero-padded "MM月dd日HH时mm分". A string that fails to parse
        // is returned unchanged.
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("MM月dd日HH时mm分");
        String newdateStr;
        Date dt1;
        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            newdateStr = dl2.format(times);
            return newdateStr;
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    //显示时间和日期
    public static String formatMonthDayHourMinute(String time) {
        // Produces zero-padded "MM-dd HH:mm" with no year. Both an empty input and a parse failure
        // give "" rather than the input.
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("MM-dd HH:mm");
        String newdateStr;
        Date dt1;
        // Input rejected by StringUtils.isNotEmpty, or failing to parse, returns "".
        if (StringUtils.isNotEmpty(time)) {
            try {
                dt1 = dl1.parse(time);
                long times = dt1.getTime();
                newdateStr = dl2.format(times);
                return newdateStr;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * Returns null when the text does not parse. The SimpleDateFormat constructor sits outside the
     * try, so an invalid pattern throws IllegalArgumentException to the caller, unlike
     * parseDateSafe.
     */
    public static Date parseDate(String dateStr, String pattern) {
        SimpleDateFormat dl1 = new SimpleDateFormat(pattern);
        Date dt1 = null;
        try {
            dt1 = dl1.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dt1;
    }

    //显示时间和日期
    @SuppressLint("SimpleDateFormat")
    public static String formatSlashMonthDayTime(String time) {
        // Produces "MM/dd HH:mm". An empty or unparseable input gives "".
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("MM/dd HH:mm");
        String newdateStr;
        Date dt1;
        if (StringUtils.isNotEmpty(time)) {
            try {
                dt1 = dl1.parse(time);
                long times = dt1.getTime();
                newdateStr = dl2.format(times);
                return newdateStr;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }

        } else {
            return "";
        }
    }

    //显示时间和日期
    public static String formatChineseDateTime(String time) {
        // Produces "yyyy年MM月dd日 HH:mm:ss". Unlike formatChineseDateTimeStrict, the failure path
        // prints no stack trace.
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String newdateStr;
        Date dt1;

        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            newdateStr = dl2.format(times);
            return newdateStr;
        } catch (ParseException e) {
            // Blank-like input returns "" and other unparseable text is returned unchanged. The
            // same rule applies to the sibling formatters that use StringUtils.isEmpty.
            if (StringUtils.isEmpty(time)) {
                return "";
            } else {
                return time;
            }
        }
    }

    //显示时间和日期
    @SuppressLint("SimpleDateFormat")
    public static String formatChineseDateTimeHao(String time) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Same output as formatChineseDateTime except that the day is followed by "号" instead of
        // "日". SimpleDateFormat copies non-ASCII characters literally.
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyy年MM月dd号 HH:mm:ss");
        String newdateStr;
        Date dt1;

        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            newdateStr = dl2.format(times);
            return newdateStr;
        } catch (ParseException e) {
            if (StringUtils.isEmpty(time)) {
                return "";
            } else {
                return time;
            }
        }
    }

    //显示时间和日期
    public static String formatChineseDateTimeStrict(String time) {
        // Has the same output pattern as formatChineseDateTime, but on failure it always returns
        // the input as given, including an empty string.
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String newdateStr;
        Date dt1;

        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            newdateStr = dl2.format(times);
            return newdateStr;
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * 格式化为月日时分字符串，传入字符串格式为：yyyy-MM-dd HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatMonthDayTimeSlash(String time) {
        // The output uses dashes ("MM-dd HH:mm"), so it gives the same result as
        // formatMonthDayHourMinute, with "" for empty or unparseable input.
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("MM-dd HH:mm");
        String newdateStr;
        Date dt1;
        if (StringUtils.isNotEmpty(time)) {
            try {
                dt1 = dl1.parse(time);
                long times = dt1.getTime();
                newdateStr = dl2.format(times);
                return newdateStr;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 获取指定时间与当前时间的毫秒差，传入字符串格式为：yyyy-MM-dd HH:mm:ss，解析失败返回1000
     */
    @SuppressLint("SimpleDateFormat")
    public static long getMillisDiff(String time) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1;
        try {
            long now = System.currentTimeMillis();
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            // The result is positive when the parsed time lies in the future and negative once it
            // has passed, for example about 5,000 when the time is five seconds ahead.
            return times - now;
        } catch (Exception e) {
            // Any exception returns 1000, a small positive value, instead of zero or a negative
            // number.
            return 1000;
        }
    }

    /**
     * part selects the component of the time remaining until the parsed instant: 1 for days, 2 for
     * hours, 3 for minutes and 4 for seconds. Each is returned as at least two digits.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCountdownPart(String time,int part) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1;
        try {
            long now = System.currentTimeMillis();
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            long differentTime = times - now;
            switch (part) {
                case 1://days
                    // Worked example: a remaining time of 93,784,000 ms gives days 93,784,000 /
                    // 86,400,000 = 1, which prints as "01". Hours are 7,384,000 / 3,600,000 = 2,
                    // printed "02". Minutes are 184,000 / 60,000 = 3, printed "03". Seconds are
                    // 4,000 / 1,000 = 4, printed "04".
                    long day = differentTime / 86400000;
                    if (day==0) {
                        return "00";
                    } else {
                        // Values below 10 get a leading "0". A day count of 100 or more prints all
                        // of its digits.
                        return day < 10 ? "0" + day : day+ "" ;
                    }
                case 2://hours
                    // The modulo removes whole days before dividing, so hours stay in the range
                    // 0–23 for a future time.
                    long hours = differentTime % 86400000 / 3600000;
                    if (hours==0) {
                        return "00";
                    } else {
                        return hours < 10 ? "0" + hours : hours + "" ;
                    }
                case 3://minutes
                    long min = differentTime % 3600000 / 60000;
                    if (min==0) {
                        return "00";
                    } else {
                        return min < 10 ? "0" + min : min+ "" ;
                    }
                case 4://seconds
                    long s = differentTime % 60000 / 1000;
                    if (s==0) {
                        return "00";
                    } else {
                        return s < 10 ? "0" + s : s+ "" ;
                    }
            }
        } catch (Exception e) {
            // A parse failure returns "00", the same text as a zero component.
            return "00";
        }
        // Reached when part is not 1–4.
        return "00";
    }

    public static long getSecondsFromDateTime(String dateTimeString) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date dt = dl1.parse(dateTimeString);
            long times = dt.getTime();
            // Integer division truncates to whole epoch seconds. A parse failure returns 0.
            return times / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 根据字符串和格式精确解析为Date
     *
     * @param dateStr 时间字符串
     * @param pattern 时间格式
     */
    public static Date parseDateSafe(String dateStr, String pattern) {
        // The constructor is inside the try, so both an invalid pattern and unparseable text give
        // null.
        Date result;
        try {
            SimpleDateFormat dl1 = new SimpleDateFormat(pattern);
            result = dl1.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    //显示时间
    public static String formatTimeOrUnknown(String time) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("HH:mm");
        String newdateStr;
        Date dt1;
        // The current time is read before parsing, and every time later than it is shown as "未知".
        long now = System.currentTimeMillis();
        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();

            if (times > now) {
                return "未知";
            } else {
                // Only the local "HH:mm" of a past time is returned, so the date is lost.
                newdateStr = dl2.format(times);
                return newdateStr;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "未知";
        }
    }


    //显示日期
    public static String formatDateOrUnknown(String time) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyy-MM-dd");
        String newdateStr;
        Date dt1;
        // Follows the same rule as formatTimeOrUnknown: a future time or a parse failure gives
        // "未知", and a past time gives its "yyyy-MM-dd" date.
        long now = System.currentTimeMillis();
        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();

            if (times > now) {
                return "未知";
            } else {
                newdateStr = dl2.format(times);
                return newdateStr;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "未知";
        }
    }

    /**
     * 解析分钟秒时间字符串
     *
     * @param minuteSecondStr 待解析字符串
     */
    public static long parseMinuteSecond(String minuteSecondStr) {
        long millis = 0;
        SimpleDateFormat justTimeFormat = new SimpleDateFormat(FORMAT_MINUTE_SECOND);
        // With UTC the parsed instant counts from the epoch with no zone offset, so the result
        // equals the duration. For example, "02:30" gives 150,000 ms. A parse failure returns 0.
        justTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = justTimeFormat.parse(minuteSecondStr);
            millis = date.getTime();
        } catch (Exception e) {
            return millis;
        }
        return millis;
    }

    /**
     * 毫秒转天
     *
     * @param millis 待转
     */
    private static long toDays(long millis) {
        // Each helper truncates by integer division. Worked example: 172,799,999 ms becomes
        // 172,799 s, then 2,879 min, then 47 h, then 1 day.
        return toHours(millis) / 24;
    }

    /**
     * 毫秒转小时
     *
     * @param millis 待转
     */
    private static long toHours(long millis) {
        return toMinutes(millis) / 60;
    }

    /**
     * 毫秒转分钟
     *
     * @param millis 待转
     */
    private static long toMinutes(long millis) {
        return toSeconds(millis) / 60;
    }

    /**
     * 毫秒转月
     *
     * @param millis 待转
     */
    private static long toMonths(long millis) {
        // A month is counted as 30 days.
        return toDays(millis) / 30;
    }

    /**
     * 毫秒转年
     *
     * @param millis 待转
     */
    private static long toYears(long millis) {
        return toMonths(millis) / 365;
    }

    /**
     * 毫秒转秒
     *
     * @param millis 待转
     */
    private static long toSeconds(long millis) {
        // Division truncates toward zero, so any value from -999 to 999 gives 0.
        return millis / 1000;
    }

    /**
     * Date类型转为String类型
     *
     * @param date Date类型
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(Date date) {
        // Formats in the default zone using the full date-time layout that the string parsers
        // expect, so the output can be passed back into them.
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE_TIME);
        return dateFormat.format(date);
    }

    /**
     * 将次数换算成半小时为单位返回
     *
     * @param days 待转
     */
    public static String formatHalfHours(long days) {
        // The argument is divided by 1,800 and rounded to the nearest whole count of half-hours,
        // and that count is then halved into hours. For 5,400 the count is 3, which is odd, so the
        // result is "1.5". For 7,200 the count is 4, which is even, so the result is "2".
        double conversion = 30 * 60;
        long i = Math.round(days / conversion);
        double d = i;
        if (i % 2 == 0) {
            // Even counts print as a plain integer with no ".0". Odd counts print through the
            // double, for example "1.5".
            return (int) d / 2 + "";
        } else {
            d = i / 2.0;
        }
        return d + "";
    }

    /**
     * 格式化为中文年月日字符串，传入字符串格式为时间戳格式：yyyy-MM-dd HH:mm:ss
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatChineseDate(String time) {
        try {
            // Produces zero-padded "yyyy年MM月dd日". A parse failure returns the input unchanged.
            long date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatCompactDate(String time) {
        // Produces an eight-digit "yyyyMMdd" string. Empty or unparseable input gives "".
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyyMMdd");
        String newdateStr;
        Date dt1;
        if (StringUtils.isNotEmpty(time)) {
            try {
                dt1 = dl1.parse(time);
                long times = dt1.getTime();
                newdateStr = dl2.format(times);
                return newdateStr;
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 格式化相对时间（秒、分钟、小时、天）字符串，传入为Date数据格式
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeDate(Date date) {
        SimpleDateFormat formatter;
        Date current_date = new Date();
        // The elapsed time is measured from the given date to now. A future date gives a negative
        // delta and lands in the first branch as "1秒前".
        long delta = current_date.getTime() - date.getTime();
        if (delta < MILLIS_PER_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + SUFFIX_SECONDS_AGO;
        }
        // Minutes are used only below 45 minutes. From 45 to 59 minutes toHours gives 0, which is
        // clamped, so 50 minutes shows as "1小时前".
        if (delta < 45 * MILLIS_PER_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + SUFFIX_MINUTES_AGO;
        }
        if (delta < MILLIS_PER_DAY) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + SUFFIX_HOURS_AGO;
        }
        // "昨天" means 24 to 48 hours elapsed, whatever the calendar day.
        if (delta < 48 * MILLIS_PER_HOUR) {
            return "昨天";
        }
        // Worked example: 29 days plus a few hours gives toDays = 29, printed as "29天前".
        if (delta < 30 * MILLIS_PER_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + SUFFIX_DAYS_AGO;
        }
        // 12 * 4 weeks is 336 days. Anything newer than that keeps month, day and time, and
        // anything older keeps only the full date.
        if (delta < 12 * 4 * MILLIS_PER_WEEK) {
            formatter = new SimpleDateFormat("MM-dd HH:mm");
            return formatter.format(date);
        } else {
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            return formatter.format(date);
        }
    }

    /**
     * 开始时间格式化
     *
     * @param beginTime   开始时间戳（秒）
     * @param currentTime 现在的时间戳（秒）
     */
    public static String formatSessionTime(long beginTime, long currentTime) {

        // Both arguments are epoch seconds. The calendar is moved to local midnight of
        // currentTime's day. MILLISECOND is not reset, but dividing by 1000 drops it, so daytime
        // is that midnight in seconds.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(currentTime * 1000);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        long daytime = cal.getTimeInMillis() / 1000;

        if (beginTime >= daytime) {
            long secondTime = currentTime - beginTime;   //返回秒
            // Anything up to 60 seconds old, including a begin time after currentTime, is shown as
            // "1分钟前".
            if (secondTime <= 60) {
                return "1分钟前";
            } else if (secondTime <= 3600) {
                long mn = secondTime / 60;
                long minute = mn <= 0 ? 1 : mn;
                return minute + "分钟前";
            } else {
                // The Chinese characters are not pattern letters, so SimpleDateFormat copies "今天"
                // literally.
                SimpleDateFormat formatter = new SimpleDateFormat("今天 HH:mm");
                String formatTime = formatter.format(new Date(beginTime * 1000));
                // Replacing " 0" removes the hour's leading zero, for example "今天 08:05" becomes
                // "今天 8:05". Only the hour follows a space in these patterns.
                if (!TextUtils.isEmpty(formatTime) && formatTime.contains(" 0")) {
                    formatTime = formatTime.replace(" 0", " ");
                }
                return formatTime;
            }
        } else if (beginTime < daytime && beginTime > daytime - 86400) {
            SimpleDateFormat formatter = new SimpleDateFormat("昨天 HH:mm");
            String formatTime = formatter.format(new Date(beginTime * 1000));
            if (!TextUtils.isEmpty(formatTime) && formatTime.contains(" 0")) {
                formatTime = formatTime.replace(" 0", " ");
            }
            return formatTime;
        } else if (beginTime < daytime - 86400 && beginTime > daytime - 2 * 86400) {
            SimpleDateFormat formatter = new SimpleDateFormat("前天 HH:mm");
            String formatTime = formatter.format(new Date(beginTime * 1000));
            if (!TextUtils.isEmpty(formatTime) && formatTime.contains(" 0")) {
                formatTime = formatTime.replace(" 0", " ");
            }
            return formatTime;
        } else {
            // Older times, and times that fall on none of the windows, get the full "yyyy-MM-dd
            // HH:mm" form with the hour's leading zero stripped the same way.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String formatTime = formatter.format(new Date(beginTime * 1000));
            if (!TextUtils.isEmpty(formatTime) && formatTime.contains(" 0")) {
                formatTime = formatTime.replace(" 0", " ");
            }
            return formatTime;
        }
    }

    /**
     * 格式化相对时间（秒、分钟、小时、天）字符串，传入为String数据格式
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatRelativeDateString(String time) {
        // Parses the full date-time layout and delegates to formatRelativeDate. A parse failure
        // gives "".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = df.parse(time);
            return formatRelativeDate(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 给定的毫秒数，获取该时间日期标签的展示内容
     *
     * @param millis 毫秒数
     */
    public static String formatRelativeDayLabel(Long millis) {
        // millis is epoch milliseconds, boxed, and it is auto-unboxed in each comparison below.
        Long currentTime = millis;

        Calendar currentCal = Calendar.getInstance();
        // dayCalcDeal starts at the current instant, and its clock fields are then cleared to
        // 00:00:00, which gives the start of the local day in nowDay.
        Calendar dayCalcDeal = Calendar.getInstance();
        dayCalcDeal.set(Calendar.YEAR, currentCal.get(Calendar.YEAR));
        dayCalcDeal.set(Calendar.MONTH, currentCal.get(Calendar.MONTH));
        dayCalcDeal.set(Calendar.DAY_OF_MONTH, currentCal.get(Calendar.DAY_OF_MONTH));
        dayCalcDeal.set(Calendar.HOUR_OF_DAY, 0);
        dayCalcDeal.set(Calendar.MINUTE, 0);
        dayCalcDeal.set(Calendar.SECOND, 0);
        long nowDay = dayCalcDeal.getTimeInMillis();
        // Each label covers a half-open one-day window counted back from nowDay: [nowDay, nowDay +
        // 1 day) is today, the day before is yesterday, and the day before that is the day before
        // yesterday.
        if (currentTime >= nowDay && currentTime < (nowDay + 24 * 60 * 60 * 1000)) {
            //如果今天
            return "今天";
        } else if (currentTime >= (nowDay - 24 * 60 * 60 * 1000) && currentTime < nowDay) {
            //如果是昨天
            return "昨天";
        } else if (currentTime >= (nowDay - 2 * 24 * 60 * 60 * 1000) && currentTime < (nowDay - 24 * 60 * 60 * 1000)) {
            //如果是前天
            return "前天";
        }
        else if (currentTime > (nowDay + 24 * 60 * 60 * 1000)) {
            //如果是将来某一天
            return "将来某一天";
        }
        //其它的全部显示
        else {
            // Times older than the three windows get a "yyyy-MM-dd" date.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

            return df.format(new Date(currentTime));

        }
    }

    /**
     * 获取精确到月日的文本展示内容
     *
     * @param time 时间字符串，格式为yyyy-MM-dd HH:mm:ss
     */
    public static String formatMonthDayOrLabel(String time) {

        // Year, month and day are extracted as numbers by formatting now and the parsed time with
        // separate patterns, and they are compared in that order.
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyy");
        SimpleDateFormat dl3 = new SimpleDateFormat("MM");
        SimpleDateFormat dl31 = new SimpleDateFormat("M月");
        SimpleDateFormat dl4 = new SimpleDateFormat("dd");
        Date dt1; // 转换为时间类型

        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            long now = System.currentTimeMillis();

            //年数之差
            int yearsDiff = Integer.parseInt(dl2.format(now)) - Integer.parseInt(dl2.format(times));
            // Any earlier year gives "M月|dd", for example "3月|07", with an unpadded month and a
            // padded day.
            if (yearsDiff > 0) {
                return dl31.format(times) + "|" + dl4.format(times);
            } else if (yearsDiff == 0) {
                //同一年
                int monthsDiff = Integer.parseInt(dl3.format(now)) - Integer.parseInt(dl3.format(times));
                if (monthsDiff > 0) {
                    //之前的月份
                    return dl31.format(times) + "|" + dl4.format(times);
                } else if (monthsDiff == 0) {
                    //同一月
                    int daysDiff = Integer.parseInt(dl4.format(now)) - Integer.parseInt(dl4.format(times));
                    // The day difference is computed only within the same month. A difference of 1
                    // gives "昨天", 0 gives "今天", and larger ones give "M月|dd".
                    if (daysDiff > 0) {
                        //之前的日期
                        if ((daysDiff == 1)) {
                            return "昨天";
                        }
                        return dl31.format(times) + "|" + dl4.format(times);
                    } else if (daysDiff == 0) {
                        //同一天
                        return "今天";
                    }
                }
            }
            // Times in a later year, month or day than now reach this line and get "未知", which is
            // also the parse-failure result.
            return "未知";
        } catch (ParseException e) {
            e.printStackTrace();
            return "未知";
        }
    }

    /**
     * 将时间日期转换成日期标签标题
     *
     * @param time 时间
     */
    public static String formatDayLabelFromString(String time) {

        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1; // 转换为时间类型

        try {
            dt1 = dl1.parse(time);
            // Uses the same three-window rule as formatRelativeDayLabel, applied to the parsed
            // string instead of a millisecond value.
            long currentTime = dt1.getTime();

            Calendar currentCal = Calendar.getInstance();
            Calendar dayCalcDeal = Calendar.getInstance();
            dayCalcDeal.set(Calendar.YEAR, currentCal.get(Calendar.YEAR));
            dayCalcDeal.set(Calendar.MONTH, currentCal.get(Calendar.MONTH));
            dayCalcDeal.set(Calendar.DAY_OF_MONTH, currentCal.get(Calendar.DAY_OF_MONTH));
            dayCalcDeal.set(Calendar.HOUR_OF_DAY, 0);
            dayCalcDeal.set(Calendar.MINUTE, 0);
            dayCalcDeal.set(Calendar.SECOND, 0);
            long nowDay = dayCalcDeal.getTimeInMillis();
            if (currentTime >= nowDay && currentTime < (nowDay + 24 * 60 * 60 * 1000)) {
                //如果今天
                return "今天";
            } else if (currentTime >= (nowDay - 24 * 60 * 60 * 1000) && currentTime < nowDay) {
                //如果是昨天
                return "昨天";
            } else if (currentTime >= (nowDay - 2 * 24 * 60 * 60 * 1000) && currentTime < (nowDay - 24 * 60 * 60 * 1000)) {
                //如果是前天
                return "前天";
            } else if (currentTime > (nowDay + 24 * 60 * 60 * 1000)) {
                //如果是将来某一天
                return "将来某一天";
            }
            //其它的全部显示
            else {
                // Times older than the windows show "MM-dd" here rather than the full date that
                // formatRelativeDayLabel uses.
                SimpleDateFormat df = new SimpleDateFormat("MM-dd");

                return df.format(new Date(currentTime));

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only after a ParseException.
        return "";
    }

    //按指定格式显示绝对时间
    public static String formatMillis(long mills, String pattern) {
        String newdateStr;

        try {
            // Because the constructor is inside the try, an invalid pattern gives "未知".
            SimpleDateFormat dl1 = new SimpleDateFormat(pattern);
            newdateStr = dl1.format(new Date(mills));
            return newdateStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "未知";
        }
    }

    //显示时分秒
    public static String formatTimeOnly(String time) {
        // Keeps only the zero-padded time of day. Blank-like input gives "", and other unparseable
        // text is returned unchanged.
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("HH:mm:ss");
        String newdateStr;
        Date dt1;
        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            newdateStr = dl2.format(times);
            return newdateStr;
        } catch (ParseException e) {
            if (StringUtils.isEmpty(time)) {
                return "";
            } else {
                return time;
            }
        }
    }

    public static String formatDate(Date date, String pattern) {
        // Returns null when formatting throws, for example on an invalid pattern.
        String stringDate = null;
        try {
            SimpleDateFormat df1 = new SimpleDateFormat(pattern);
            stringDate = df1.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringDate;
    }

    //显示时间和日期
    public static String formatChineseDateTimeShort(String time) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Month and day are unpadded while hour and minute stay two digits, so a time such as
        // 09:05 on the seventh day of the third month prints as "…年3月7日 09时05分".
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyy年M月d日 HH时mm分");
        String newdateStr;
        Date dt1;

        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            newdateStr = dl2.format(times);
            return newdateStr;
        } catch (ParseException e) {
            if (StringUtils.isEmpty(time)) {
                return "";
            } else {
                return time;
            }
        }
    }

    //显示时间和日期
    public static String formatMonthDayTimeOrEmpty(String time) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("MM-dd HH:mm");
        String newdateStr;
        Date dt1;

        // An empty input returns "", but an unparseable non-empty input is returned unchanged,
        // unlike formatMonthDayHourMinute, which gives "".
        if (StringUtils.isEmpty(time)) {
            return "";
        } else {
            try {
                dt1 = dl1.parse(time);
                long times = dt1.getTime();
                newdateStr = dl2.format(times);
                return newdateStr;
            } catch (ParseException e) {
                e.printStackTrace();
                return time;
            }
        }
    }

    //显示日期
    public static String formatDateOnly(String time) {
        // Keeps only the "yyyy-MM-dd" part. Blank-like input gives "", and other unparseable text
        // is returned unchanged.
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyy-MM-dd");
        String newdateStr;
        Date dt1;

        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            newdateStr = dl2.format(times);
            return newdateStr;
        } catch (ParseException e) {
            if (StringUtils.isEmpty(time)) {
                return "";
            } else {
                return time;
            }
        }
    }

    /**
     * Labels a start time relative to now by comparing year, then month, then day numbers, each
     * computed as the parsed time minus now.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatEventStart(String time) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl6 = new SimpleDateFormat("今天 HH:mm 开始");
        SimpleDateFormat dl7 = new SimpleDateFormat("明天 HH:mm 开始");
        SimpleDateFormat dl2 = new SimpleDateFormat("MM/dd HH:mm 开始");
        SimpleDateFormat dl3 = new SimpleDateFormat("yyyy");
        SimpleDateFormat dl4 = new SimpleDateFormat("MM");
        SimpleDateFormat dl5 = new SimpleDateFormat("dd");
        Date dt1; // 转换为时间类型

        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            long now = System.currentTimeMillis();

            //年数之差
            int yearsDiff = Integer.parseInt(dl3.format(times)) - Integer.parseInt(dl3.format(now));
            if (yearsDiff == 0) {
                //同一年
                int monthsDiff = Integer.parseInt(dl4.format(times)) - Integer.parseInt(dl4.format(now));
                if (monthsDiff == 0) {
                    //同一月
                    int daysDiff = Integer.parseInt(dl5.format(times)) - Integer.parseInt(dl5.format(now));
                    // On the same day a time that has already started is returned unchanged, and a
                    // later time becomes "今天 HH:mm 开始".
                    if (daysDiff == 0) {
                        //同一天
                        if (times <= now) {
                            //如果是已开始的，直接返回原时间字符串
                            return time;
                        }
                        return dl6.format(times);
                    } else if (daysDiff < 0) {
                        //已过去的日期
                        return time;
                    } else if (daysDiff == 1) {
                        //明天
                        return dl7.format(times);
                    } else {
                        //同月的其它日期
                        return dl2.format(times);
                    }
                } else {
                    //非同月
                    return dl2.format(times);
                }
            } else {
                //非同年
                return dl2.format(times);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception and returns the input.
        return time;
    }

    public static String formatMinuteSecond(long millis) {
        // Only minutes and seconds are printed, so hours are dropped. For example, 3,725,000 ms,
        // which is 1 h 2 min 5 s, prints as "02:05".
        return new SimpleDateFormat(FORMAT_MINUTE_SECOND).format(millis);
    }

    /**
     * 格式化日期时间
     *
     * @param date    待格式化日期时间
     * @param pattern 日期时间格式
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        // Behaves like formatDate: it returns null if the pattern or formatting throws.
        String strDate = null;
        try {
            SimpleDateFormat df1 = new SimpleDateFormat(pattern);
            strDate = df1.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    public static String getCurrentTimestamp() {
        // Returns epoch milliseconds as a decimal string.
        return String.valueOf(System.currentTimeMillis());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getNowDateTime() {
        try {
            // The current local time is produced in the same layout that the string parsers here
            // accept. isWithinLastWeek parses this output back.
            return new SimpleDateFormat(FORMAT_DATE_TIME).format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNowDotDate() {
        try {
            // Produces the current local date with dots, in the form "yyyy.MM.dd".
            return new SimpleDateFormat("yyyy.MM.dd").format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    public static int getDayOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_MONTH is 1-based, so the result ranges from 1 to 31.
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentHourMinute() {
        try {
            return new SimpleDateFormat(FORMAT_HOUR_MINUTE).format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * 显示时间和日期
     */
    public static String formatChineseDateHourMinute(String time) {
        SimpleDateFormat dl1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String newdateStr;
        Date dt1;
        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            newdateStr = dl2.format(times);
            return newdateStr;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static int getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based, and adding 1 gives 1 to 12.
        return cal.get(Calendar.MONTH) + 1;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatSlashDate(String time) {
        // The input is parsed with "MM.dd HH:ss" and carries no year, so SimpleDateFormat uses
        // 1970. Leniency then rolls "02.29 10:00" forward to "03/01". Only month and day are
        // output.
        SimpleDateFormat dl1 = new SimpleDateFormat("MM.dd HH:ss");
        SimpleDateFormat dl2 = new SimpleDateFormat("MM/dd");
        String newdateStr;
        Date dt1;
        try {
            dt1 = dl1.parse(time);
            long times = dt1.getTime();
            newdateStr = dl2.format(times);
            return newdateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Returns the calendar year in the default zone.
        return cal.get(Calendar.YEAR);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTodayDate() {
        try {
            // Produces today's local date as "yyyy-MM-dd", the same form that isWithinDateRange
            // parses.
            return new SimpleDateFormat(FORMAT_DATE).format(System.currentTimeMillis());
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isBeforeNow(String startDateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE_TIME);
        boolean isBefore = false;
        try {
            long start = dateFormat.parse(startDateTime).getTime();
            // Returns true only when the parsed time is still ahead of the current instant. Parse
            // failures give false.
            if (System.currentTimeMillis() < start) {
                isBefore = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBefore;
    }

    public static boolean isCurrentHourInRange(int startTime, int endTime) {
        final Date now = new Date();
        // Uses the local hour from 0 to 23, with the start excluded and the end included. With 8
        // and 18, the hours 9 through 18 return true, including 18:59, and 8:30 returns false.
        return now.getHours() > startTime && now.getHours() <= endTime;
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isWithinLastWeek(String time) {
        boolean isIn = false;

        try {
            Date dt = new SimpleDateFormat(FORMAT_DATE_TIME).parse(time);

            // Now is obtained by formatting and re-parsing the current time, which truncates it to
            // whole seconds in the same layout as the argument.
            long now = new SimpleDateFormat(FORMAT_DATE_TIME).parse(getNowDateTime()).getTime();
            long old = dt.getTime();
            long reduce = now - old;
            // Integer division counts whole days, and 0 to 7 inclusive passes. For example, 7 days
            // 23 hours gives 7 and is accepted. A time less than a day in the future truncates to
            // 0 and is also accepted.
            long day = reduce / (1000 * 60 * 60 * 24);
            if (day >= 0 && day <= 7) {
                isIn = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isIn;
    }

    /**
     * 现在的时间字符串是否在指定的开始和结束时间字符串中
     *
     * @param startDateTime 开始日期时间
     * @param endDateTime   结束日期时间
     * @return 是否在内
     */
    public static boolean isNowBetween(String startDateTime, String endDateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE_TIME);
        boolean inTime = false;
        try {
            long start = dateFormat.parse(startDateTime).getTime();
            long end = dateFormat.parse(endDateTime).getTime();

            // Both bounds are inclusive. If either string fails to parse, or end is before start,
            // the result is false.
            inTime = System.currentTimeMillis() >= start && System.currentTimeMillis() <= end;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return inTime;
    }

    /**
     * 当前时间是否在开始前一小时到结束后一小时之间
     *
     * @param startDateTime 开始日期时间
     * @param endDateTime   结束日期时间
     * @return 是否在内
     */
    public static boolean isNowBetweenWithMargin(String startDateTime, String endDateTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE_TIME);
        boolean inTime = false;
        try {
            // Widens the range by one hour on each side. For example, a range from 20:00 to 21:00
            // on one day accepts any time from 19:00 to 22:00 on that day.
            long start = dateFormat.parse(startDateTime).getTime() - MILLIS_PER_HOUR;
            long end = dateFormat.parse(endDateTime).getTime() + MILLIS_PER_HOUR;

            inTime = System.currentTimeMillis() >= start && System.currentTimeMillis() <= end;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return inTime;
    }
}
