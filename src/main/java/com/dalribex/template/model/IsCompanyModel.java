/*
 * Request model that asks whether the customer is an enterprise user. The base class posts to the
 * path from getPath, and the parser from createParser turns the JSON reply into an IsCompanyBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.IsCompanyBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 是否企业用户
 */
public class IsCompanyModel extends AbstractStrPostModel {

    public IsCompanyModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customer/isCompanyCustomer";
    }

    @Override
    public ResponseParser createParser() {
        return new IsCompanyResponseParser();
    }


    private class IsCompanyResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            // getBean maps the reply text onto IsCompanyBean with the supplied Gson.
            return getBean(loadStrJson, gson, IsCompanyBean.class);
        }
    }
}
