/*
 * Connects /consumption/payBalance to OrderPayMentBean: the getPath override fixes the endpoint,
 * and the parser from createParser passes the reply and Gson to getBean with that class.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OrderPayMentBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 充值产生支付
 */
public class EventalSetMoneyModel extends AbstractStrPostModel {
    public EventalSetMoneyModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/consumption/payBalance";
    }

    @Override
    public ResponseParser createParser() {
        return new EventalSetMoneyResponseParser();
    }


    private class EventalSetMoneyResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            // Of the models here, only this one reads its reply as an OrderPayMentBean.
            return getBean(loadStrJson, gson, OrderPayMentBean.class);
        }
    }
}
