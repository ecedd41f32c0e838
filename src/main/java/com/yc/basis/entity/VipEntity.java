package com.yc.basis.entity;

/** A VIP plan with its price per payment way. */
public class VipEntity {
    public String id, name, zfbMoney, wxMoney;
}
