/*
 * Input filter for an EditText that accepts only a non-negative decimal amount. Only digits and
 * '.' may be entered, with at most one point and at most two decimals. The text cannot start with
 * a point, and "0" cannot be followed by another digit. Any amount above MAX_NUMBER is refused.
 * Returning "" drops the typed text. Returning dest's replaced slice keeps the old text. Returning
 * source accepts the edit.
 */
package com.elledor.webtv.module_news.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    //最大输入两位小数
    private static final int POINTER_LENGTH = 2;
    //最大的数值
    private static final int MAX_NUMBER = 2147483647;

    public CashierInputFilter() {
        // The pattern matches any run of digits and dots, including several dots, so doubled
        // points must be caught later.
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //获取新输入的字符
        String source1 = source.toString();
        //原先输入的字符内容
        String destText = dest.toString();

        //输入为空，则不变化
        if (TextUtils.isEmpty(source1)) {
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        //已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }

                //小数点后最多两位
                int index = destText.indexOf(".");
                // Example: dest is "1.23", the point is at index 1, and typing at the end gives
                // dend 4. Since 4 - 1 = 3 > 2, the input is refused. Edits before the point are
                // not limited.
                if (dend - index > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //首位不能为小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }

                //首位不能为0 不带小数点
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }

        //最大数值
        try {
            // The typed text is always added to the end of dest, even when the edit is in the
            // middle. So the check is exact only for typing at the end. Example: "2147483647" +
            // "1" is too large and is refused.
            if (Double.parseDouble(destText + source1) > MAX_NUMBER) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            // Refuses input that cannot be parsed. Example: pasting ".." after "5" gives "5..",
            // which passes the pattern but fails parseDouble.
            return dest.subSequence(dstart, dend);
        }

        // Replaces the selected span with the new input.
        return source1;
    }
}
