package com.yc.basis.entity;

/** The server's WeChat pay order (packageValue is the reply's "package"). */
public class WeChatPayEntity {
    public String appid, partnerid, prepayid, packageValue, noncestr, timestamp, sign;
}
