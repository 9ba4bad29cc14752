/*
 * Holds the identity reply: a code and a DataEntity with the user's name, ID number, the images
 * sent and two review fields, all Strings with getters only. identityApprove takes the four codes
 * listed below. auditStatus is a separate field, and this class gives no codes for it.
 */
package com.dalribex.template.bean;

/**
 * Reply of /customer/identityMessage: the identity data the user has sent and its review state.
 */
public class UserInfoTokenBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * identityApprove "0" not sent, "1" verified, "2" rejected, "3" in review.
     */
    public static class DataEntity {

        private String name;
        private String auditStatus;
        private String identityApprove;
        /**
         * The image fields are plain text; nothing here joins them to a base address.
         */
        private String driverLicenseImg;
        private String idCardImg;
        private String identityCardUrl;
        private String idCardNo;

        public String getName() {
            return name;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getIdentityApprove() {
            return identityApprove;
        }

        public String getDriverLicenseImg() {
            return driverLicenseImg;
        }

        public String getIdCardImg() {
            return idCardImg;
        }

        public String getIdentityCardUrl() {
            return identityCardUrl;
        }

        public String getIdCardNo() {
            return idCardNo;
        }
    }
}
