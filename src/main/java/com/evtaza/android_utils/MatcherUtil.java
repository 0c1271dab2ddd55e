/*
 * Checks a phone number and a password against precompiled patterns that must match the whole
 * string.
 */
package com.evtaza.android_utils;

import java.util.regex.Pattern;

/**
 * <b>功能描述：</b>输入格式校验<br>
 */
public class MatcherUtil {

    /**
     * 大陆手机号：11 位，以 13-19 开头
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 密码：6-20 位（R.string.hint_input_pwd_six_twenty，找回密码页同样按 6-20 位校验长度）
     */
    private static final Pattern PASSWORD = Pattern.compile("^.{6,20}$");

    public static boolean matchPhone(String phone) {
        return PHONE.matcher(phone).matches();
    }

    public static boolean checkPassword(String password) {
        // Without DOTALL, '.' does not match a line terminator, so a password containing a newline
        // fails even at 6 to 20 characters.
        return PASSWORD.matcher(password).matches();
    }
}
