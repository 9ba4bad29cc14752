/*
 * Read-only holder of the member profile reply: a code and a Serializable data object with profile
 * fields, counters, approval and audit state, and balance. remainMoney is the only field with a
 * setter, so the balance is the one value a caller can change on a copy it holds.
 */
package com.dalribex.template.bean;

import java.io.Serializable;

/**
 * Reply of /customer/findUser: the member's profile, balance and statistics.
 */
public class MemberUserInfoBean {

    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String imgPath;
        private String mobile;
        private String nickName;
        private String invitationCode;
        /**
         * couponsize, messsize, integrate and totalRentHours are kept as strings, so showing them
         * needs no conversion but arithmetic on them does.
         */
        private String couponsize;
        private String messsize;
        private String integrate;
        private String identityApprove;
        private String totalRentHours;
        private String fuel;
        private String auditStatus;
        private String emissions;
        private String remainMoney;
        /**
         * memberType and isCompany are ints, while identityApprove and auditStatus are strings, so
         * each test must match the field's type.
         */
        private int memberType;
        private int isCompany;

        public String getImgPath() {
            return imgPath;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickName() {
            return nickName;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getCouponsize() {
            return couponsize;
        }

        public String getMesssize() {
            return messsize;
        }

        public String getIntegrate() {
            return integrate;
        }

        public String getIdentityApprove() {
            return identityApprove;
        }

        public String getTotalRentHours() {
            return totalRentHours;
        }

        public String getFuel() {
            return fuel;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getEmissions() {
            return emissions;
        }

        public String getRemainMoney() {
            return remainMoney;
        }

        /**
         * Replaces the balance string exactly as given, with no parsing or check.
         */
        public void setRemainMoney(String remainMoney) {
            this.remainMoney = remainMoney;
        }

        public int getMemberType() {
            return memberType;
        }

        public int getIsCompany() {
            return isCompany;
        }
    }
}
