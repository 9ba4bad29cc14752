/*
 * Request model for submitting a weekly rental order under the interface weekOrder path. It is
 * built the same way as the other models: a path string, a parser, and a constructor that forwards
 * the listener, request object and tag.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.SubmitFlyBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 提交周租订单
 */
public class SubmitWeekOrderModel extends AbstractStrPostModel {

    public SubmitWeekOrderModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/interface/weekOrder/submitWeekOrder";
    }

    @Override
    public ResponseParser createParser() {
        return new SubmitWeekOrderResponseParser();
    }


    /**
     * A new instance is made per createParser() call and keeps no fields.
     */
    private class SubmitWeekOrderResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            // The reply has the airport order's shape (data.orderId), so it is read into SubmitFlyBean.
            return getBean(loadStrJson, gson, SubmitFlyBean.class);
        }
    }
}
