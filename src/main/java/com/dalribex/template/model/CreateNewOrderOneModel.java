/*
 * Supplies the interface/orderNew/createNewOrder path and a CreateNewOrderOneBean parser to
 * AbstractStrPostModel.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.CreateNewOrderOneBean;
import com.google.gson.Gson;

import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 创建订单
 */

public class CreateNewOrderOneModel extends AbstractStrPostModel {

    /**
     * Only subclasses or same-package code can build it, and the base always receives a null
     * listener, a null object and tag 0.
     */
    protected CreateNewOrderOneModel(){
        super(null, null, 0);
    }

    @Override
    public String getPath() {
        return "interface/orderNew/createNewOrder";
    }

    @Override
    public ResponseParser createParser() {
        return new CreateNewOrderOneResponseParser();
    }


    private class CreateNewOrderOneResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, CreateNewOrderOneBean.class);
        }
    }
}
