/*
 * Restricts an EditText to a money amount. It allows digits and one decimal point, at most two
 * decimals, no leading point, only a point after a lone zero, and a value no larger than
 * Integer.MAX_VALUE. filter returns "" to reject an edit, and returns the replaced text plus the
 * new characters to accept it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 控制输入金额不超过最大值，小数点后只能输入两位数
 */
public class CashierInputFilter implements InputFilter {
    Pattern mPattern;
    /** 可输入的最大金额 */
    private static final int MAX_VALUE = 2147483647;
    /** 小数点 */
    private static final String POINTER = ".";
    /** 小数点后可输入的位数 */
    private static final int POINTER_LENGTH = 2;
    private static final String ZERO = "0";

    public CashierInputFilter() {
        // Matches any run of digits and points, so typed or pasted text containing any other
        // character is refused.
        mPattern = Pattern.compile("([0-9]|\\.)*");

    }

    /**
     * @param source 新输入的字符串
     * @param start  新输入的字符串起始下标
     * @param end    新输入的字符串终点下标（不含）
     * @param dest 输入之前文本框内容
     * @param dstart 原内容中被替换部分的起始坐标
     * @param dend  原内容中被替换部分的终点坐标
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        /**
         * dest 已经存在的text
         * source 输入框输入的字符
         * 需要处理的情况包括
         * 原内容为空时第一位不能为小数点，原内容为0时只能接小数点
         * 小数点后只能输入两位有效数
         * 控制输入不超过最大值
         * */

        String destStr = dest.toString();
        String sourceStr = source.toString();

        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        if (destStr.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceStr.contains(POINTER)) {
                    return "";
                }
                int index = destStr.indexOf(POINTER);
                // Counts positions after the point. With "12.34" and typing at the end, dend is 5
                // and the point is at 2, so 5 - 2 = 3 > 2. The empty range is then returned and
                // nothing is inserted, while typing before the point stays allowed.
                if (dend - index > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
            if (sourceStr.indexOf(POINTER) != sourceStr.lastIndexOf(POINTER)) {
                return "";
            }
            if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destStr)) {
                return "";
            }
            if (!POINTER.equals(source.toString()) && ZERO.equals(destStr)) {
                return "";
            }
        }
        // The new characters are appended to the whole old text for the range check; for example,
        // "99" followed by "9" parses to 999.
        double num = Double.parseDouble(destStr + sourceStr);
        if (num > MAX_VALUE) {
            // Rejects the edit by returning the replaced range unchanged. For a plain insertion
            // that range is empty.
            return dest.subSequence(dstart, dend);
        }
        // 返回被替换的原内容与新输入内容之和
        return dest.subSequence(dstart, dend) + sourceStr;
    }
}
