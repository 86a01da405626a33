/*
 * Base for files waiting to be uploaded: subclasses supply the form parameters, while uri and desc
 * are public fields set directly.
 */
package com.midarel.market.model.upload;

import com.midarel.market.manager.LoginManager;
import com.midarel.market.util.CommonUtils;

import java.util.Map;

/**
 * 待上传文件
 */
public abstract class UploadFile {
    /**
     * 本地路径
     */
    public String uri;
    /**
     * 描述，作为 picDesc 上传（表单值不能为 null，未设时为空串）
     */
    public String desc = "";

    /**
     * 上传时的表单参数
     */
    public abstract Map<String, String> getUploadParamMap();

    /**
     * 上传授权：登录签名与模块编码的 MD5
     */
    public String getUserAuth(String modelCode) {
        // Plain concatenation, login sign first and then modelCode, before hashing.
        return CommonUtils.getMD5(LoginManager.getInstance().getSsoSign() + modelCode);
    }
}
