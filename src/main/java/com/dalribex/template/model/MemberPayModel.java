/*
 * Request model for the member payment endpoint. It names the endpoint path and a parser that
 * reads the reply into an OrderPayMentBean, the same bean type that OrderPayMentModel uses.
 */
package com.dalribex.template.model;

import com.dalribex.template.bean.OrderPayMentBean;
import com.google.gson.Gson;

import commonlibrary.net.NetDataListener;
import commonlibrary.net.ResponseParser;
import commonlibrary.model.AbstractStrPostModel;

/**
 * 会员押金支付
 */
public class MemberPayModel extends AbstractStrPostModel {

    public MemberPayModel(NetDataListener listener,Object object,int maptag){
        super(listener,object,maptag);
    }

    @Override
    public String getPath() {
        return "/member/memberPay";
    }

    @Override
    public ResponseParser createParser() {
        return new MemberPayResponseParser();
    }


    /**
     * A new instance is made on each createParser() call. It hands the raw reply string and Gson
     * to getBean with OrderPayMentBean as the target class.
     */
    private class MemberPayResponseParser extends ResponseParser{
        @Override
        public Object parserData(String loadStrJson, Gson gson) {
            return getBean(loadStrJson, gson, OrderPayMentBean.class);
        }
    }
}
