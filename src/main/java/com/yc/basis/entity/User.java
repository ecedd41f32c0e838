package com.yc.basis.entity;

/** The signed-in user as the server describes it; time = VIP expiry in ms. */
public class User {
    public String name, photo, vipId;
    public long time;
    public boolean vip;
}
