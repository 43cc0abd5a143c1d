/*
 * Validates a mobile phone number against a fixed pattern; null returns false, and any extra
 * character, including spaces, makes the whole-string match fail.
 */
package com.galravo.base.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class StPhoneNoUtil {

    // 中国大陆手机号：1 开头、第二位 3-9、共 11 位
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhoneNO(String phoneNo) {
        return phoneNo != null && MOBILE_PATTERN.matcher(phoneNo).matches();
    }
}
