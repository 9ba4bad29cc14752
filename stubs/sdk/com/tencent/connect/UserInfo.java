package com.tencent.connect;

/**
 * Stand-in for QQ Connect's UserInfo (QQ sign-in). The app only reads its class; there is no
 * QQ sign-in here.
 */
public class UserInfo {
}
