/*
 * Connects the /coupon/list endpoint to CouponListBean through two overrides: getPath supplies the
 * endpoint, and createParser supplies a parser that hands the reply and Gson to getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.CouponListBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 我的优惠劵列表
 */
public class CouponCountListModel extends AbstractStrPostModel {

    /**
     * Public constructor that forwards listener, request object and map tag unchanged to the base
     * class.
     */
    public CouponCountListModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/coupon/list";
    }

    @Override
    public ResponseParser createParser() {
        return new CouponCountListResponseParser();
    }


    private class CouponCountListResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, CouponListBean.class);
        }
    }
}
