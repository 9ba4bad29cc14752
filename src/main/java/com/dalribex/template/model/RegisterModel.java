/*
 * Request model for customer registration. The reply is parsed into a LoginedBean, the type that
 * UserSession.saveLogin accepts, so a registration result can be stored like a login.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.LoginedBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 注册
 */
public class RegisterModel extends AbstractStrPostModel {

    public RegisterModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customer/doRegister";
    }

    @Override
    public ResponseParser createParser() {
        return new RegisterResponseParser();
    }


    /**
     * Maps the reply into LoginedBean through getBean rather than a status-only bean, so the
     * member data in the reply is kept.
     */
    private class RegisterResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, LoginedBean.class);
        }
    }
}
