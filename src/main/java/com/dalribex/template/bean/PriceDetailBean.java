package com.dalribex.template.bean;

import java.util.List;

/**
 * Reply of /order/getPriceDetail: the price lines of one order.
 */
public class PriceDetailBean {

    private String code;
    private List<OrderBean.DataEntity.ListEntity.PriceLogEntity> data;

    public String getCode() {
        return code;
    }

    public List<OrderBean.DataEntity.ListEntity.PriceLogEntity> getData() {
        return data;
    }
}
