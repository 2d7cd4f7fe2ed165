package com.elledor.webtv.basiclib.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks and display formatting shared by all modules: empty checks, counts, phone
 * numbers, prices, durations and image URLs found in article HTML.
 */
public final class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5·•]+$");
    private static final Pattern ILLEGAL_CHARS = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？]");
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img[^>]*?\\ssrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    private StringUtils() {
    }

    /**
     * True for null, an empty or all-whitespace text, and the literal text "null" that servers
     * send for missing fields.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null) {
            return true;
        }
        String s = str.toString().trim();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isPhoneNumber(String str) {
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str.trim()).matches();
    }

    /** A resident ID number: 15 digits, or 17 digits followed by a digit or X. */
    public static boolean isIdCardNumber(String str) {
        return str != null && ID_CARD.matcher(str.trim()).matches();
    }

    /** Only the digits 0-9, at least one. */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /** A real name written in Chinese characters (the middle dot of minority names allowed). */
    public static boolean isChineseName(String str) {
        return str != null && CHINESE_NAME.matcher(str.trim()).matches();
    }

    /** True when the text holds punctuation or symbols that a nickname may not contain. */
    public static boolean containsIllegalCharacter(String str) {
        return str != null && ILLEGAL_CHARS.matcher(str).find();
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * A count for display: below ten thousand as a whole number, from ten thousand on in 万 with
     * one decimal (12345 gives "1.2万"). Text that is not a number is returned as it is; a
     * missing count gives "0".
     */
    public static String formatCount(String count) {
        if (isEmpty(count)) {
            return "0";
        }
        try {
            return formatCount(Double.parseDouble(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public static String formatCount(double count) {
        if (count < 10000) {
            return String.valueOf((long) count);
        }
        return String.format(Locale.CHINA, "%.1f万", Math.floor(count / 1000) / 10);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatSeconds(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** A phone number with its middle four digits hidden: 138****5678. */
    public static String formatPhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A name shown to other users: a name that is a mobile number is shown with its middle
     * digits hidden, any other name as it is.
     */
    public static String toDisplayName(String name) {
        if (isPhoneNumber(name)) {
            return formatPhoneNum(name.trim());
        }
        return name;
    }

    /** A price with two decimals, e.g. 9.5 gives "9.50". */
    public static String formatPrice(double price) {
        return String.format(Locale.CHINA, "%.2f", price);
    }

    /**
     * One part of a price with two decimals: the whole yuan ("12" of 12.50) when integerPart is
     * true, otherwise the decimal part with its point (".50").
     */
    public static String splitPrice(double price, boolean integerPart) {
        String text = formatPrice(price);
        int dot = text.indexOf('.');
        return integerPart ? text.substring(0, dot) : text.substring(dot);
    }

    /** The src of every img tag in the HTML, in order. */
    public static String[] getImageUrlsFromHtml(String html) {
        List<String> urls = new ArrayList<>();
        if (html != null) {
            Matcher matcher = IMG_SRC.matcher(html);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        return urls.toArray(new String[0]);
    }

    /**
     * Which shooting screen the shoot buttons open: the second ("shoot2"), the one every part has; the
     * campus part has no other (its "/school/shoot" is the search screen in its route table).
     */
    public static boolean useShoot2() {
        return true;
    }
}
