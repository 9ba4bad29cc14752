package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq: the common type of the requests IWXAPI.sendReq sends to
 * WeChat.
 */
public abstract class BaseReq {
}
