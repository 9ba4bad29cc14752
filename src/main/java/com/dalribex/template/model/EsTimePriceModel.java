/*
 * Pairs the /interface/order/estimatePrice path with EsTimePriceBean: the base class gets the path
 * from getPath and a parser from createParser, which decodes the reply through getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.EsTimePriceBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 计算预估价格
 */
public class EsTimePriceModel extends AbstractStrPostModel {

    public EsTimePriceModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/interface/order/estimatePrice";
    }

    @Override
    public ResponseParser createParser() {
        return new EsTimePriceResponseParser();
    }


    /**
     * A non-static inner class, so each parser carries a reference to the model that created it.
     */
    private class EsTimePriceResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, EsTimePriceBean.class);
        }
    }
}
