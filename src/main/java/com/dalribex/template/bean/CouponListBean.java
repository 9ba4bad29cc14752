/*
 * Read-only holder of the coupon list reply: code, message and a data wrapper listing coupons.
 * Every level, the outer bean included, is Serializable, so the whole reply can be passed along as
 * one object. Each coupon carries id, isUse, amount, end date, expiry, type and remark, all as
 * strings.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /coupon/list: the user's coupons.
 */
public class CouponListBean implements Serializable {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {

            private String id;
            /**
             * isUse, money, endDate and expires are strings as received, so any comparison or
             * arithmetic on them needs parsing by the caller.
             */
            private String isUse;
            private String money;
            private String endDate;
            private String expires;
            private String type;
            private String remark;

            public String getId() {
                return id;
            }

            public String getIsUse() {
                return isUse;
            }

            public String getMoney() {
                return money;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getExpires() {
                return expires;
            }

            public String getType() {
                return type;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
