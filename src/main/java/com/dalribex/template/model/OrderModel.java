/*
 * Request model for the order list. It combines the getOrderList path with a parser that maps the
 * reply into an OrderBean. The listener, request object and tag go unchanged to the base
 * constructor.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OrderBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 订单列表
 */
public class OrderModel extends AbstractStrPostModel {

    public OrderModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/order/getOrderList";
    }

    @Override
    public ResponseParser createParser() {
        return new OrderResponseParser();
    }


    /**
     * A stateless parser. getBean does the Gson mapping into OrderBean.
     */
    private class OrderResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, OrderBean.class);
        }
    }
}
