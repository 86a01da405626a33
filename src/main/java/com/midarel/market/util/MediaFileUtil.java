/*
 * Maps a path's extension to an image mime type through a fixed table of lower-case extensions and
 * wraps a match in MediaFileType.
 */
package com.midarel.market.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 按扩展名取文件的 mime type
 */
public class MediaFileUtil {
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("bmp", "image/bmp");
        MIME_TYPES.put("webp", "image/webp");
    }

    public static class MediaFileType {
        public final String mimeType;

        MediaFileType(String mimeType) {
            this.mimeType = mimeType;
        }
    }

    /**
     * null when the extension is unknown
     */
    public static MediaFileType getFileType(String path) {
        // Only the last dot counts: "a.tar.png" gives png, a path with no dot gives null, and a
        // trailing dot looks up an empty key, which also gives null.
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // Locale.ROOT keeps case folding independent of the device language, so "PHOTO.JPG" gives
        // image/jpeg everywhere.
        String mimeType = MIME_TYPES.get(path.substring(dot + 1).toLowerCase(Locale.ROOT));
        return mimeType == null ? null : new MediaFileType(mimeType);
    }
}
