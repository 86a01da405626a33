package com.cn.elvilix.bt;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Prints through HmProxy in CPCL: the page header "! offset xdpi ydpi height qty" (initHM), the
 * bitmap as a hex graphic "EG widthBytes height x y data", then "PRINT".
 */
public class TncHmManager {

    private static final String HEX = "0123456789ABCDEF";

    private static String pageHeader;

    /**
     * 开始一页
     */
    public static void initHM(int offset, float xdpi, float ydpi, int height, int qty) {
        pageHeader = "! " + offset + " " + (int) xdpi + " " + (int) ydpi + " " + height + " " + qty + "\r\n";
    }

    /**
     * 打印图片 (dark pixels print): 0 when sent, -1 with no printer connected, -2 when writing fails.
     */
    public static int printBitmap(Bitmap bitmap) {
        if (!HmProxy.isConnect()) return -1;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        StringBuilder sb = new StringBuilder(pageHeader);
        sb.append("EG ").append(widthBytes).append(' ').append(height).append(" 0 0 ");
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int b = 0; b < widthBytes; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = b * 8 + bit;
                    if (x < width && isDark(row[x])) value |= 0x80 >> bit;
                }
                sb.append(HEX.charAt(value >> 4)).append(HEX.charAt(value & 0xF));
            }
        }
        sb.append("\r\nPRINT\r\n");
        try {
            HmProxy.write(sb.toString().getBytes(StandardCharsets.US_ASCII));
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -2;
        }
    }

    /**
     * Opaque pixels darker than middle grey; transparent ones count as paper.
     */
    private static boolean isDark(int color) {
        if (Color.alpha(color) < 128) return false;
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
    }
}
