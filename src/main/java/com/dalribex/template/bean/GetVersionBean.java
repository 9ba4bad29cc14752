/*
 * Read-only holder of the version check reply: a code and data with the version code, version
 * name, forced flag, instruction text and download URL.
 */
package com.dalribex.template.bean;

/**
 * Reply of /version/channelClient: the newest app version and where to download it.
 */
public class GetVersionBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * versionCode and isForced are strings, so comparing with the installed version or testing
         * the flag needs parsing by the caller.
         */
        private String versionCode;
        private String versionName;
        private String isForced;
        private String instruction;
        private String downloadUrl;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getIsForced() {
            return isForced;
        }

        public String getInstruction() {
            return instruction;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
