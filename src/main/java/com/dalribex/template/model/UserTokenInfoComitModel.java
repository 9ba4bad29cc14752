/*
 * Request model for submitting updated identity details. The parser reads only a StatusBean, so
 * the caller learns the outcome but gets no record back.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 提交认证信息
 */
public class UserTokenInfoComitModel extends AbstractStrPostModel {

    public UserTokenInfoComitModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customer/updateIdentityMessage";
    }

    @Override
    public ResponseParser createParser() {
        return new UserTokenInfoComitResponseParser();
    }


    /**
     * A stateless parser. getBean maps the reply into StatusBean.
     */
    private class UserTokenInfoComitResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
