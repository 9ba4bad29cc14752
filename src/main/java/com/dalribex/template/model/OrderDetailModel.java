/*
 * Request model for fetching one order's detail. It pairs the getOrderDetail path with a parser
 * that reads the reply JSON into an OrderDetailBean. The constructor adds no fields of its own.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OrderDetailBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 订单详情
 */
public class OrderDetailModel extends AbstractStrPostModel {

    public OrderDetailModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/order/getOrderDetail";
    }

    @Override
    public ResponseParser createParser() {
        return new OrderDetailResponseParser();
    }


    /**
     * Holds no state. It returns whatever getBean yields for the reply string with OrderDetailBean
     * as the class.
     */
    private class OrderDetailResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, OrderDetailBean.class);
        }
    }
}
