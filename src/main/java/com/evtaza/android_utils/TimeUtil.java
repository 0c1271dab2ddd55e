/*
 * Reads the current year, month or day from a fresh Calendar on each call, so separate calls made
 * around midnight can come from different dates.
 */
package com.evtaza.android_utils;

import java.util.Calendar;

/**
 * <b>功能描述：</b>当前日期（默认时区）<br>
 */
public class TimeUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，从 0 开始（一月为 0），与 DatePickerDialog 的 monthOfYear 一致
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDay() {
        // The day of the month starts at 1, unlike getMonth.
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
