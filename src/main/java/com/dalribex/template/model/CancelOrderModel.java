/*
 * Supplies AbstractStrPostModel with the /order/orderCancel endpoint and a parser that turns the
 * reply into a StatusBean through getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 取消订单
 */
public class CancelOrderModel extends AbstractStrPostModel {

    /**
     * Arguments pass unchanged to the base constructor; the class adds no fields, so instances
     * differ only in what the base holds.
     */
    public CancelOrderModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/order/orderCancel";
    }

    @Override
    public ResponseParser createParser() {
        return new CancelOrderResponseParser();
    }


    private class CancelOrderResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
