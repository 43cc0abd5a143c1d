/*
 * Validates an 18-character ID number in three stages. The first is the pattern: a nonzero first
 * digit, 16 more digits, then a digit or X. The second is a real calendar date at indices 6 to 13
 * that is not in the future. The third is a weighted checksum over the first 17 digits that
 * selects the expected final character.
 */
package com.galravo.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位居民身份证号码校验（GB 11643）：格式、出生日期、校验码
 */
public class StIdCardNumUtil {

    // 前 17 位的加权因子
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    // 加权和对 11 取模后对应的校验码
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isIdCardNumValid(String idCardNum) {
        if (idCardNum == null || !idCardNum.matches("^[1-9]\\d{16}[0-9Xx]$")) {
            return false;
        }
        if (!isBirthdayValid(idCardNum.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCardNum.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 134 gives 134 % 11 = 2, so the last character must be 'X'; a
        // lowercase x is accepted through toUpperCase.
        return Character.toUpperCase(idCardNum.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * @param birthday yyyyMMdd，须为真实日期且不晚于今天
     */
    private static boolean isBirthdayValid(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible days, such as a thirtieth of February, instead of
        // rolling them into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            return date != null && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
