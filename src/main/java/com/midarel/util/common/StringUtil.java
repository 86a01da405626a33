/*
 * Blank checks for strings; isNotBlank is the exact negation, so null counts as blank.
 */
package com.midarel.util.common;

public class StringUtil {

    /**
     * null, empty or only whitespace
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
