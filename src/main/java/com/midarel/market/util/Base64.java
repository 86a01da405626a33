package com.midarel.market.util;

public class Base64 {

    /**
     * Returns null when the text is not valid Base64.
     */
    public static byte[] decode(String str) {
        try {
            return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
