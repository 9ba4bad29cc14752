/*
 * Request model for changing the customer's password through the modifyPassword endpoint. Its
 * parser reads only a StatusBean from the reply.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.StatusBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 修改密码
 */
public class UpdatePassWorldModel extends AbstractStrPostModel {

    public UpdatePassWorldModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customer/modifyPassword";
    }

    @Override
    public ResponseParser createParser() {
        return new UpdatePassWorldResponseParser();
    }


    /**
     * A stateless parser. The reply string and Gson go to getBean with StatusBean as the class.
     */
    private class UpdatePassWorldResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, StatusBean.class);
        }
    }
}
