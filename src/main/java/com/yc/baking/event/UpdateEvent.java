/*
 * Event carrying a flag and the affected entity; delete is the only flag defined.
 */
package com.yc.baking.event;

import com.yc.baking.entity.DataEntity;

public class UpdateEvent {
    public static final String delete = "删除收藏的数据";
    public String flag;
    public DataEntity entity;


    public UpdateEvent(String flag, DataEntity entity) {
        this.flag = flag;
        this.entity = entity;
    }

}
