/*
 * Maps the /integral/couponSpendList endpoint to CouponSpendListBean: the getPath override fixes
 * the endpoint, and createParser returns a new parser that feeds the received string and Gson to
 * getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.CouponSpendListBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 积分优惠劵列表
 */
public class CouponSpendListModel extends AbstractStrPostModel {

    /**
     * Forwards listener, object and map tag to the base unchanged; the model itself holds no
     * fields.
     */
    public CouponSpendListModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/integral/couponSpendList";
    }

    @Override
    public ResponseParser createParser() {
        return new CouponSpendListResponseParser();
    }


    private class CouponSpendListResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, CouponSpendListBean.class);
        }
    }
}
