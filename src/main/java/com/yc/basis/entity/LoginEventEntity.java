package com.yc.basis.entity;

/** EventBus event: a login ended; flag "1" success, "0" failure. */
public class LoginEventEntity {
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
