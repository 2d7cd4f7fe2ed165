/*
 * Converts between text dates, Date objects and epoch times, and turns timestamps into relative
 * labels such as 今天, 昨天 or N分钟前 for display. Every method builds fresh SimpleDateFormat instances
 * in the default locale and time zone, so no formatter is shared between threads, and results
 * follow the device zone. Most string inputs are expected as yyyy-MM-dd HH:mm:ss. On a parse
 * failure the methods differ: some return the input, some an empty string, some 未知 and some null.
 * Relative-label methods compare against System.currentTimeMillis() or against a midnight computed
 * with Calendar.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtils {

    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";

    /**
     * hh prints the 12-hour clock hour, from 01 to 12.
     */
    public static final String NEWS_ITEM_DATE_FORMAT = "hh:mm M月d日 yyyy";
    public static final String date_ymd = "yyyy年MM月dd日";
    public static final String HHmmss = "HH:mm:ss";
    public static final String yyyyMMDD = "yyyy-MM-dd";

    public static final String DB_DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String LOCALE_DATE_FORMAT = "yyyy年M月d日 HH:mm:ss";

    public static final String mmss = "mm:ss";
    public static final String MMddHHmm = "MM-dd HH:mm";

    /**
     * 将时间转换为字符串
     */
    public static String dateToString(long time, String format) {
        // Formats epoch milliseconds with the given pattern. Any exception, such as an invalid
        // pattern, yields 未知 rather than null.
        try {
            SimpleDateFormat dataFormat = new SimpleDateFormat(format);
            return dataFormat.format(new Date(time));
        } catch (Exception ex) {
            ex.printStackTrace();
            return "未知";
        }
    }

    /**
     * 将时间转换为字符串
     */
    public static String dateToString(Date time, String format) {
        // Unlike the long overload, a failure here returns null, so callers must handle a null
        // string.
        try {
            SimpleDateFormat dataFormat = new SimpleDateFormat(format);
            return dataFormat.format(time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 字符串类型转时间类型
     */
    public static Date stringToDate(String strTime, String format) {
        // Returns null when the pattern is invalid or when the text cannot be parsed from its
        // start.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(strTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 时间类型转字符串类型
     */
    public static String formatDate(Date date, String format) {
        // Behaves the same as dateToString(Date, String): it returns null on any failure.
        try {
            SimpleDateFormat dataFormat = new SimpleDateFormat(format);
            return dataFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only ParseException is caught, so an invalid pattern throws from the constructor to the
     * caller. Unparseable text returns null.
     */
    public static Date parseDate(String strTime, String format) {

        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取当前日期
     */
    public static String getDate() {
        // Returns today's date with dots between year, month and day. It returns an empty string
        // if formatting fails.
        SimpleDateFormat sdf = null;

        String date = "";
        try {
            long time = System.currentTimeMillis();
            sdf = new SimpleDateFormat("yyyy.MM.dd");
            date = sdf.format(time);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 获取当前系统时间
     */
    public static String getCurrentTime() {
        // Works like getDate but uses the yyyy-MM-dd HH:mm:ss pattern that other methods in this
        // class parse.
        SimpleDateFormat sdf = null;

        String date = "";
        try {
            long time = System.currentTimeMillis();
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = sdf.format(time);
        } catch (Exception e) {
        }
        return date;
    }

    public static int getYear(Date time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        return cal.get(Calendar.YEAR);
    }

    public static int getMonth(Date time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        // Calendar.MONTH is zero-based, so 1 is added to make January 1 and December 12.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date time) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        // Calendar.DATE is the day of the month, from 1 to 31.
        return cal.get(Calendar.DATE);
    }

    /**
     * 格式时间
     */
    public static String translateDateForNotice(String time) {
        // Parses yyyy-MM-dd HH:mm:ss. Unparseable input returns an empty string before any date
        // arithmetic runs.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long systemTime = 0;
        try {
            systemTime = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        Calendar currentTime = Calendar.getInstance();

        // Builds today's local midnight from the current calendar as the reference point for the
        // day windows below.
        Calendar midNightTime = Calendar.getInstance();
        midNightTime.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
        midNightTime.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
        midNightTime.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DATE));
        midNightTime.set(Calendar.HOUR_OF_DAY, 0);
        midNightTime.set(Calendar.MINUTE, 0);
        midNightTime.set(Calendar.SECOND, 0);
        long systemTodayTime = midNightTime.getTimeInMillis();


        // Each window is one day of 86,400,000 ms measured from that midnight. The range from
        // midnight up to one day later is 今天, the day before is 昨天, and the day before that is 前天.
        // A time after tomorrow's midnight is 将来某一天. Older times, and a time exactly at tomorrow's
        // midnight, fall through to MM-dd.
        if (systemTime >= systemTodayTime && systemTime < systemTodayTime + 24 * 60 * 60 * 1000) {
            return "今天";
        } else if (systemTime >= systemTodayTime - 24 * 60 * 60 * 1000 && systemTime < systemTodayTime) {
            return "昨天";
        } else if (systemTime >= systemTodayTime - 24 * 60 * 60 * 1000 * 2 && systemTime < systemTodayTime - 24 * 60 * 60 * 1000) {
            return "前天";
        } else if (systemTime > systemTodayTime + 24 * 60 * 60 * 1000) {
            return "将来某一天";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            return format.format(new Date(systemTime));
        }
    }


    /**
     * Uses the same day windows as translateDateForNotice, but takes epoch milliseconds directly
     * and falls back to yyyy-MM-dd for times older than 前天.
     */
    public static String translateDate(Long time) {
        Calendar currentTime = Calendar.getInstance();

        Calendar midNightTime = Calendar.getInstance();
        midNightTime.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
        midNightTime.set(Calendar.MONTH, currentTime.get(Calendar.MONTH));
        midNightTime.set(Calendar.DAY_OF_MONTH, currentTime.get(Calendar.DATE));
        midNightTime.set(Calendar.HOUR_OF_DAY, 0);
        midNightTime.set(Calendar.MINUTE, 0);
        midNightTime.set(Calendar.SECOND, 0);
        long systemTodayTime = midNightTime.getTimeInMillis();

        if (time >= systemTodayTime && time < systemTodayTime + 24 * 60 * 60 * 1000) {
            return "今天";
        } else if (time >= systemTodayTime - 24 * 60 * 60 * 1000 && time < systemTodayTime) {
            return "昨天";
        } else if (time >= systemTodayTime - 24 * 60 * 60 * 1000 * 2 && time < systemTodayTime - 24 * 60 * 60 * 1000) {
            return "前天";
        } else if (time > systemTodayTime + 24 * 60 * 60 * 1000) {
            return "将来某一天";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(new Date(time));
        }
    }

    /**
     * Both arguments are epoch seconds, not milliseconds: localDate is the reference "now" and
     * serverDate is the event time. Midnight is computed from localDate, so the device clock is
     * never read here.
     */
    public static String translateDate(long serverDate, long localDate) {
        SimpleDateFormat simpleDateFormat = null;
        Calendar midNightTime = Calendar.getInstance();
        // Converts seconds to milliseconds for Calendar; systemTodayTime below divides back to
        // seconds.
        midNightTime.setTimeInMillis(localDate * 1000L);
        midNightTime.set(Calendar.HOUR_OF_DAY, 0);
        midNightTime.set(Calendar.MINUTE, 0);
        midNightTime.set(Calendar.SECOND, 0);
        long systemTodayTime = midNightTime.getTimeInMillis() / 1000;

        if (serverDate >= systemTodayTime) {
            // A difference of 60 s or less shows 1分钟前. This includes a negative difference, when
            // serverDate is ahead of localDate.
            if (localDate - serverDate <= 60) {
                return "1分钟前";
            } else if (localDate - serverDate <= 60 * 60) {//1小时内
                // Whole minutes by integer division: for example, 150 s gives 2分钟前 and 3,600 s
                // gives 60分钟前.
                long distance = (localDate - serverDate) / 60;
                String result = distance <= 0 ? "1" : distance + "";
                return result + "分钟前";
            } else {
                simpleDateFormat = new SimpleDateFormat("今天 HH:mm");
                String todayTime = simpleDateFormat.format(new Date(serverDate * 1000));
                // Replacing " 0" drops a leading zero from the hour, so 今天 09:05 becomes 今天 9:05.
                // The pattern has a single space, which sits before the hour.
                if (!TextUtils.isEmpty(todayTime) && todayTime.contains(" 0")) {
                    return todayTime.replace(" 0", " ");
                }
                return todayTime;
            }
        }
        // Yesterday covers the 86,400 s before today's midnight, excluding both ends. The 前天 check
        // below covers the day before that in the same way.
        if (serverDate < systemTodayTime && serverDate > systemTodayTime - 24 * 60 * 60) {
            simpleDateFormat = new SimpleDateFormat("昨天 HH:mm");
            String yesterdayTime = simpleDateFormat.format(new Date(serverDate * 1000));
            if (!TextUtils.isEmpty(yesterdayTime) && yesterdayTime.contains(" 0")) {
                return yesterdayTime.replace(" 0", " ");
            }
            return yesterdayTime;
        }

        if (serverDate < systemTodayTime - 24 * 60 * 60 && serverDate > systemTodayTime - 24 * 60 * 60 * 2) {
            simpleDateFormat = new SimpleDateFormat("前天 HH:mm");
            String beforeYesterdayTime = simpleDateFormat.format(new Date(serverDate * 1000));
            if (!TextUtils.isEmpty(beforeYesterdayTime) && beforeYesterdayTime.contains(" 0")) {
                return beforeYesterdayTime.replace(" 0", " ");
            }
            return beforeYesterdayTime;
        }
        // Older events show the full date and time, again with a leading hour zero removed after
        // the space.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String other = simpleDateFormat.format(new Date(serverDate * 1000));
        if (!TextUtils.isEmpty(other) && other.contains(" 0")) {
            return other.replace(" 0", " ");
        }
        return other;
    }

    /**
     * Gives a relative label for a yyyy-MM-dd HH:mm:ss string. Future times show 刚刚, other years
     * show yyyy-MM-dd, and the current year is split by elapsed seconds. Any parse failure returns
     * the input unchanged.
     */
    public static String mTranslateDate(String comment_created_at) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime = System.currentTimeMillis();
        try {
            if (simpleDateFormat.parse(comment_created_at).getTime() > currentTime) {
                return "刚刚";
            }
            if (yearFormat.format(simpleDateFormat.parse(comment_created_at).getTime()).equals(yearFormat.format(currentTime))) {
                // Counts whole seconds elapsed since the parsed time. The string is parsed again
                // at each use rather than stored.
                long distance = (currentTime - simpleDateFormat.parse(comment_created_at).getTime()) / 1000;
                // Up to 60 s, 0 gives 刚刚 and any other value shows seconds, for example 45 gives
                // 45秒前.
                if (distance <= 60) {
                    if (distance == 0) {
                        return "刚刚";
                    } else {
                        return distance + "秒前";
                    }
                } else if (distance > 60 && distance <= 60 * 60) {
                    // Within an hour, the minute label is used only if the time falls on today's
                    // date. For example, 150 s gives 2分钟前, but a time from 20 minutes before
                    // midnight, seen just after midnight, shows MM-dd.
                    if (isSameDay(simpleDateFormat.parse(comment_created_at).getTime())) {
                        return distance / 60 + "分钟前";
                    } else {
                        return monthFormat.format(simpleDateFormat.parse(comment_created_at).getTime());
                    }
                } else if (distance > 60 * 60 && distance <= 60 * 60 * 24) {
                    // Up to 24 hours on the same date shows whole hours, for example 7,200 s gives
                    // 2小时前. An event from yesterday shows MM-dd instead.
                    if (isSameDay(simpleDateFormat.parse(comment_created_at).getTime())) {
                        return distance / 3600 + "小时前";
                    } else {
                        return monthFormat.format(simpleDateFormat.parse(comment_created_at).getTime());
                    }
                } else {
                    // More than a day ago but in the same year shows MM-dd.
                    return monthFormat.format(simpleDateFormat.parse(comment_created_at).getTime());
                }
            } else {
                return timeFormat.format(simpleDateFormat.parse(comment_created_at).getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comment_created_at;
    }

    /**
     * 格式化为 MM-dd HH:mm
     *
     * @param comment_created_at yyyy-MM-dd HH:mm:ss 格式的时间
     */
    public static String detailDateTranslate(String comment_created_at) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        // Input that StringUtils.isEmpty accepts returns an empty string. Text that fails to parse
        // is returned unchanged.
        if (StringUtils.isEmpty(comment_created_at)) {
            return "";
        }
        try {
            return format.format(simpleDateFormat.parse(comment_created_at).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return comment_created_at;
    }


    /**
     * Reformats to MM月dd日HH时mm分 with no empty check. Unparseable text is returned unchanged.
     */
    public static String msgDateTranslate(String comment_created_at) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时mm分");
        try {
            return format.format(simpleDateFormat.parse(comment_created_at).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return comment_created_at;
    }

    /**
     * 格式化为 yyyyMMdd
     */
    public static String actDate(String act_created_at) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        // Returns an empty string both for empty input and for text that fails to parse, so
        // callers cannot tell the two apart.
        if (StringUtils.isNotEmpty(act_created_at)) {
            try {
                return format.format(simpleDateFormat.parse(act_created_at).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return "";
    }

    /**
     * Compares calendar dates as yyyy-MM-dd strings in the default time zone. So 23:59 and 00:01
     * of the next day count as different days even though they are two minutes apart.
     */
    public static boolean isSameDay(long currentTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long systemTime = System.currentTimeMillis();
        String systemDate = simpleDateFormat.format(systemTime);
        String currentDate = simpleDateFormat.format(currentTime);
        if (systemDate.equals(currentDate)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 是否是同一天
     */
    public static boolean isSameDay(long time, long nowTime) {
        // Makes the same comparison as the one-argument overload, but takes the reference time as
        // nowTime instead of reading the clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String systemDate = simpleDateFormat.format(nowTime);
        String currentDate = simpleDateFormat.format(time);
        if (systemDate.equals(currentDate)) {
            return true;
        }
        return false;
    }

    /**
     * Both strings must be in yyyy-MM-dd HH:mm:ss format. If either fails to parse, the method
     * returns true.
     */
    public static boolean isSameDay(String time, String nowTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long nowMills = 0;
        long timeMills = 0;
        try {
            nowMills = simpleDateFormat.parse(nowTime).getTime();
            timeMills = simpleDateFormat.parse(time).getTime();
            String nowDate = sdf.format(nowMills);
            String lastDate = sdf.format(timeMills);
            if (nowDate.equalsIgnoreCase(lastDate)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 格式化为 MM-dd HH:mm
     */
    public static String originFormat(String createTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        // Works like actDate but produces MM-dd HH:mm. Empty or unparseable input gives an empty
        // string.
        if (StringUtils.isNotEmpty(createTime)) {
            try {
                return format.format(simpleDateFormat.parse(createTime).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return "";
    }

    /**
     * Returns the current epoch milliseconds as a decimal string.
     */
    public static String getCurTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取日期格式 yyyy-MM-dd
     */
    public static String teleTextFormat(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime = System.currentTimeMillis();
        try {
            // Returns 未知 when the time is in the future or cannot be parsed; otherwise returns
            // only the date part.
            if (simpleDateFormat.parse(time).getTime() > currentTime) {
                return "未知";
            } else {
                return format.format(simpleDateFormat.parse(time).getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "未知";
    }

    /**
     * Follows the same rules as teleTextFormat but keeps only the HH:mm time of day.
     */
    public static String teleTextDateFormat(String teleTextTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        long currentTime = System.currentTimeMillis();
        try {
            if (simpleDateFormat.parse(teleTextTime).getTime() > currentTime) {
                return "未知";
            } else {
                return format.format(simpleDateFormat.parse(teleTextTime).getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "未知";
    }

    /**
     * 获取时间戳
     */
    public static long timeTranslate(String timeStr) {
        // Parses minute and second text with the mm:ss pattern and returns Date.getTime() of the
        // result. Any failure gives 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return simpleDateFormat.parse(timeStr).getTime();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 判断当前小时是否在 (start, end] 内
     */
    public static boolean isDay(int start, int end) {
        Date date = new Date();
        // Uses the local hour, from 0 to 23. The lower bound is exclusive and the upper bound
        // inclusive, so isDay(6, 18) is true from 07:00 through 18:59 and false at 06:30.
        return date.getHours() > start && date.getHours() <= end;
    }

    /**
     * Formats the millisecond value with the mm:ss pattern, printing only its minute and second
     * fields.
     */
    public static String voiceDuration(long duration) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        return format.format(duration);
    }

    /**
     * Labels a yyyy-MM-dd HH:mm:ss start time by comparing the year, month and day numbers
     * separately rather than the elapsed time. It returns the original string for past times and
     * on any failure.
     */
    public static String foreShowTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat todayFormat = new SimpleDateFormat("今天 HH:mm 开始");
        SimpleDateFormat tomorrowFormat = new SimpleDateFormat("明天 HH:mm 开始");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM/dd HH:mm 开始");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat MMFormat = new SimpleDateFormat("MM");
        SimpleDateFormat ddFormat = new SimpleDateFormat("dd");
        try {
            long serverTime = simpleDateFormat.parse(time).getTime();
            long currentTime = System.currentTimeMillis();
            // A different year, whether earlier or later, goes straight to the MM/dd HH:mm 开始
            // format.
            int yearDistance = Integer.parseInt(yearFormat.format(serverTime)) - Integer.parseInt(yearFormat.format(currentTime));
            if (yearDistance == 0) {//同一年
                // A different month is handled the same way. So a start on the 1st of next month,
                // seen on the last day of this month, shows MM/dd rather than 明天.
                int monthDistance = Integer.parseInt(MMFormat.format(serverTime)) - Integer.parseInt(MMFormat.format(currentTime));
                if (monthDistance == 0) {//同一月
                    int dayDistance = Integer.parseInt(ddFormat.format(serverTime)) - Integer.parseInt(ddFormat.format(currentTime));
                    // On the same day, a time already passed returns the input unchanged, and a
                    // later time shows 今天 HH:mm 开始.
                    if (dayDistance == 0) {//同一天
                        if (serverTime <= currentTime) {
                            return time;
                        } else {
                            return todayFormat.format(serverTime);
                        }
                    } else if (dayDistance >= 0) {//大于今天
                        // A dayDistance of 1 is tomorrow. A distance of 2 or more, for example the
                        // 20th seen on the 15th, shows MM/dd HH:mm 开始.
                        if (dayDistance == 1) {
                            return tomorrowFormat.format(serverTime);
                        } else {
                            return monthFormat.format(serverTime);
                        }
                    } else {//小于今天
                        return time;
                    }
                } else {
                    return monthFormat.format(serverTime);
                }
            } else {
                return monthFormat.format(serverTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Labels a yyyy-MM-dd HH:mm:ss time relative to now for past dates: 今天, 昨天, or M月|dd with a
     * pipe separator. Any time on a later calendar day gives 未知. Distances subtract the event's
     * field from the local one, the reverse of the order used in foreShowTime.
     */
    public static String circleUcenterTime(String prizeTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat MMFormat = new SimpleDateFormat("MM");
        SimpleDateFormat MFormat = new SimpleDateFormat("M月");
        SimpleDateFormat ddFormat = new SimpleDateFormat("dd");
        try {
            long serverTime = simpleDateFormat.parse(prizeTime).getTime();
            long localTime = System.currentTimeMillis();
            int yearDistance = Integer.parseInt(yearFormat.format(localTime)) - Integer.parseInt(yearFormat.format(serverTime));
            if (yearDistance > 0) {
                // An earlier year always uses the month-and-day form. For example, the 5th of
                // March gives 3月|05, because M月 has no leading zero and dd does.
                return MFormat.format(serverTime) + "|" + ddFormat.format(serverTime);
            } else {
                if (yearDistance == 0) {
                    int MMDistance = Integer.parseInt(MMFormat.format(localTime)) - Integer.parseInt(MMFormat.format(serverTime));
                    if (MMDistance > 0) {
                        return MFormat.format(serverTime) + "|" + ddFormat.format(serverTime);
                    } else if (MMDistance == 0) {
                        int ddDistance = Integer.parseInt(ddFormat.format(localTime)) - Integer.parseInt(ddFormat.format(serverTime));
                        if (ddDistance > 0) {
                            // Only a day difference of exactly 1 within the same month counts as
                            // 昨天. So the last day of last month, seen on the 1st, shows M月|dd.
                            if (ddDistance == 1) {
                                return "昨天";
                            } else {
                                return MFormat.format(serverTime) + "|" + ddFormat.format(serverTime);
                            }
                        } else if (ddDistance == 0) {
                            return "今天";
                        } else {
                            return "未知";
                        }
                    } else {
                        return "未知";
                    }
                } else {
                    return "未知";
                }
            }
        } catch (ParseException e) {
            // A parse failure gives 未知, the same as the future cases.
            e.printStackTrace();
            return "未知";
        }

    }
}
