/*
 * Request model for submitting an airport pickup or drop-off order. It pairs the flyOrder submit
 * path, which sits under the interface prefix, with a parser producing a SubmitFlyBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.SubmitFlyBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 提交接送机订单
 */
public class SubmitFlyOrderModel extends AbstractStrPostModel {

    public SubmitFlyOrderModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/interface/flyOrder/submitFlyOrder";
    }

    @Override
    public ResponseParser createParser() {
        return new SubmitFlyOrderResponseParser();
    }


    /**
     * A stateless parser. getBean maps the reply into SubmitFlyBean, which SubmitWeekOrderModel
     * also uses.
     */
    private class SubmitFlyOrderResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, SubmitFlyBean.class);
        }
    }
}
