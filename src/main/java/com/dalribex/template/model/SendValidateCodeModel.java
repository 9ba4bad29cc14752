/*
 * Request model for asking the server to send a validation code to the customer. The reply is
 * parsed into a StatusBean. The constructor forwards its three arguments to the base model
 * unchanged.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 发送验证码
 */
public class SendValidateCodeModel extends AbstractStrPostModel {

    public SendValidateCodeModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customer/sendValidateCode";
    }

    @Override
    public ResponseParser createParser() {
        return new SendValidateCodeResponseParser();
    }


    /**
     * A stateless parser. It delegates the mapping into StatusBean to getBean.
     */
    private class SendValidateCodeResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
