// Stand-in for the project's Tencent TRTC wrapper (rtc2): number parsing for values carried in room messages.
package com.galravo.rtc2.utils;

public final class StMathUtil {
    private StMathUtil() {
    }

    /** 不是整数时为 0 */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** 不是数字时为 0 */
    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }
}
