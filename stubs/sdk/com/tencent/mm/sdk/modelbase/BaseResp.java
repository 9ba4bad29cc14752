package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp: the common type of WeChat's answers, with its code
 * (0 done, -2 cancelled by the user, others failed).
 */
public abstract class BaseResp {

    public int errCode;
}
