package com.yc.baking.entity;

import java.io.Serializable;

/**
 * One video or article row; equal by id, so a copy that came through an Intent finds its row.
 */
public class DataEntity implements Serializable {
    public String id;
    public String name;
    public String url;
    public String photo;
    public int type;
    public boolean isCollect;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataEntity)) return false;
        String other = ((DataEntity) o).id;
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
