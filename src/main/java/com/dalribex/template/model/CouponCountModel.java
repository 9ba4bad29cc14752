package com.dalribex.template.model;

import com.dalribex.template.bean.CouponCountBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 计算优惠劵数目;
 */
public class CouponCountModel extends AbstractStrPostModel {

    /**
     * The listener receives the coupon count; object and maptag pass straight to
     * AbstractStrPostModel.
     */
    public CouponCountModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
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
            // The JSON is read into CouponCountBean.
            return getBean(loadStrJson, gson, CouponCountBean.class);
        }
    }
}
