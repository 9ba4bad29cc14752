/*
 * Request model for signing in. The base class posts the caller's request data to the path from
 * getPath, and createParser's parser turns the JSON reply into a LoginedBean.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.LoginedBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 登录
 */
public class LoginModel extends AbstractStrPostModel {

    public LoginModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customer/login";
    }

    @Override
    public ResponseParser createParser() {
        return new LoginResponseParser();
    }


    private class LoginResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            // The reply is mapped onto LoginedBean through getBean with the given Gson.
            return getBean(loadStrJson, gson, LoginedBean.class);
        }
    }
}
