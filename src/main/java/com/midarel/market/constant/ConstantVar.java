/*
 * Holds one shared path constant and no logic.
 */
package com.midarel.market.constant;

public class ConstantVar {
    /**
     * 上传图片的临时目录（相对外部存储根目录）
     */
    public static final String PATH_UPLOAD_TEMP_PATH_PHOTO = "/market/photo";
}
