/*
 * Request model for submitting an order review. It pairs the orderReview path with a parser that
 * reads only a StatusBean from the reply. The constructor forwards its arguments unchanged.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 订单评价
 */
public class ReviewModel extends AbstractStrPostModel {

    public ReviewModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/order/orderReview";
    }

    @Override
    public ResponseParser createParser() {
        return new ReviewResponseParser();
    }


    /**
     * A stateless parser. It maps the reply into StatusBean through getBean.
     */
    private class ReviewResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
