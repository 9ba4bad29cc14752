package com.dalribex.template.bean;

/**
 * Reply of the image upload: where the server keeps the file.
 */
public class UploaderImageBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String relativePath;

        public String getRelativePath() {
            return relativePath;
        }
    }
}
