/*
 * Ties /order/submitNewOrder to CreateNewOrderTwoBean: getPath gives the endpoint, and the parser
 * from createParser reads the reply into that bean using the inherited getBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.CreateNewOrderTwoBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

public class CreateNewOrderTwoModel extends AbstractStrPostModel {

    /**
     * Public, unlike CreateNewOrderOneModel's protected no-argument constructor, so the caller's
     * listener, object and tag reach the base class.
     */
    public CreateNewOrderTwoModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/order/submitNewOrder";
    }

    @Override
    public ResponseParser createParser() {
        return new CreateNewOrderTwoResponseParser();
    }


    private class CreateNewOrderTwoResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, CreateNewOrderTwoBean.class);
        }
    }
}
