/*
 * Read-only holder of the points exchange reply: code, message and data carrying the member's
 * points total and a list of coupon offers. None of its classes is Serializable, unlike the coupon
 * list reply.
 */
package com.dalribex.template.bean;

import java.util.List;

/**
 * Reply of /integral/couponSpendList: the member's points and the coupons they buy.
 */
public class CouponSpendListBean {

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

    public static class DataEntity {

        private String integrate;
        private List<ListEntity> list;

        public String getIntegrate() {
            return integrate;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            /**
             * One offer: its id, the coupon amount, the points it costs and a remark, all kept as
             * strings.
             */
            private String id;
            private String money;
            private String integral;
            private String remark;

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getIntegral() {
                return integral;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
