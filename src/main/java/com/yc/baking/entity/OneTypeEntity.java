/*
 * One category, with the id and name parsed by HttpData.hbClass.
 */
package com.yc.baking.entity;

public class OneTypeEntity {
    public String id;//id
    public String name;//名称
}
