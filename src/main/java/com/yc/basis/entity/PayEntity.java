package com.yc.basis.entity;

/** EventBus event: the outcome of a payment ("支付成功" or a failure message). */
public class PayEntity {
    public String msg;

    public PayEntity(String msg) {
        this.msg = msg;
    }
}
