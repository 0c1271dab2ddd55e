/*
 * Turns dates, money strings and name lists into display text.
 */
package com.lz.lswseller.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 字符串格式化
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** 按 pattern 格式化日期，如 "HH:mm" */
    public static String dateToString(String pattern, Date date) {
        // A new SimpleDateFormat is built on each call with the default locale.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 金额文本：最多两位小数，去掉末尾的 0，如 "12.50" 为 "12.5"，"0.00" 为 "0" */
    public static String formatStringFormFloat(String money) {
        // Text that is not a number makes Double.parseDouble throw NumberFormatException.
        return new DecimalFormat("0.##").format(Double.parseDouble(money));
    }

    /** 名称列表以逗号连接 */
    public static String formatStringFormListName(ArrayList<String> names) {
        // An empty list gives an empty string; ["a", "b"] gives "a,b".
        return TextUtils.join(",", names);
    }
}
