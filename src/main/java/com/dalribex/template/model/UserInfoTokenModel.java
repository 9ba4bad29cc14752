/*
 * Request model for reading the customer's identity details. The identityMessage path is paired
 * with a parser that fills a UserInfoTokenBean. UserTokenInfoComitModel submits these details
 * back.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.UserInfoTokenBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 获取认证信息
 */
public class UserInfoTokenModel extends AbstractStrPostModel {

    public UserInfoTokenModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customer/identityMessage";
    }

    @Override
    public ResponseParser createParser() {
        return new UserInfoTokenResponseParser();
    }


    /**
     * A stateless parser. It maps the reply into UserInfoTokenBean through getBean.
     */
    private class UserInfoTokenResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, UserInfoTokenBean.class);
        }
    }
}
