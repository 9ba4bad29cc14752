/*
 * Request model for an order's fee breakdown. The getPriceDetail path is paired with a parser that
 * turns the reply JSON into a PriceDetailBean. The constructor only forwards its three arguments
 * to the base model.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.PriceDetailBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 费用明细
 */
public class PriceDetailModel extends AbstractStrPostModel {

    public PriceDetailModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/order/getPriceDetail";
    }

    @Override
    public ResponseParser createParser() {
        return new PriceDetailResponseParser();
    }


    /**
     * A stateless parser. It delegates to getBean with PriceDetailBean as the class.
     */
    private class PriceDetailResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, PriceDetailBean.class);
        }
    }
}
