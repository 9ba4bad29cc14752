/*
 * Request model that fetches the member's user information. The base class posts to getPath, and
 * the parser from createParser turns the JSON reply into a MemberUserInfoBean for the listener
 * given at construction.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.MemberUserInfoBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 会员信息
 */
public class MemberManagermentModel extends AbstractStrPostModel {

    public MemberManagermentModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/customer/findUser";
    }

    @Override
    public ResponseParser createParser() {
        return new MemberManagermentResponseParser();
    }


    private class MemberManagermentResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            // getBean maps the reply text onto MemberUserInfoBean with the supplied Gson.
            return getBean(loadStrJson, gson, MemberUserInfoBean.class);
        }
    }
}
