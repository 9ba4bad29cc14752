/*
 * Request model for paying an order through the consumption doPayment endpoint. Its parser reads
 * the reply into an OrderPayMentBean, the same type that MemberPayModel returns.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OrderPayMentBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 订单支付
 */
public class OrderPayMentModel extends AbstractStrPostModel {

    public OrderPayMentModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/consumption/doPayment";
    }

    @Override
    public ResponseParser createParser() {
        return new OrderPayMentResponseParser();
    }


    /**
     * Holds no state. The reply string is mapped by getBean into OrderPayMentBean.
     */
    private class OrderPayMentResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, OrderPayMentBean.class);
        }
    }
}
