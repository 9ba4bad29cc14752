/*
 * Pairs the /coupon/count endpoint with CouponCountBean for AbstractStrPostModel, and the inner
 * parser reads the reply through getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.CouponCountBean;
import com.google.gson.Gson;

import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 计算优惠劵数目;
 */
public class CouponCountModel extends AbstractStrPostModel {

    /**
     * Protected and argument-free: it hands a null listener, a null object and tag 0 to the base,
     * so only subclasses or code in this package can create it.
     */
    protected CouponCountModel(){
        super(null, null, 0);
    }

    @Override
    public String getPath() {
        return "/coupon/count";
    }

    @Override
    public ResponseParser createParser() {
        return new CouponCountResponseParser();
    }


    private class CouponCountResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, CouponCountBean.class);
        }
    }
}
