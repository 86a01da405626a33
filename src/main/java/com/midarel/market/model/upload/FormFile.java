/*
 * Fields are set only in the constructor and read through getters, with no setters, so an instance
 * does not change after creation; the constructor checks none of its arguments for null.
 */
package com.midarel.market.model.upload;

import java.io.File;

/**
 * 表单上传的文件
 */
public class FormFile {
    private String filname;
    private File file;
    /**
     * 表单字段名
     */
    private String parameterName;
    private String contentType;

    public FormFile(String filname, File file, String parameterName, String contentType) {
        this.filname = filname;
        this.file = file;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public String getFilname() {
        return filname;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
