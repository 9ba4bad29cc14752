/*
 * Gives AbstractStrPostModel the /coupon/exchange endpoint and a parser that turns the reply into
 * a StatusBean with getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 兑换优惠劵
 */
public class ExchangeCouponModel extends AbstractStrPostModel {

    /**
     * Listener, request object and map tag pass through untouched; construction does nothing else.
     */
    public ExchangeCouponModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/coupon/exchange";
    }

    @Override
    public ResponseParser createParser() {
        return new ExchangeCouponResponseParser();
    }


    private class ExchangeCouponResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
