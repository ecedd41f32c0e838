/*
 * Endpoint addresses, each made of a base plus a path; the base comes from the api.url system
 * property, or its default.
 */
package com.yc.baking.http;

public class Url {
    protected static final String ip2=System.getProperty("api.url", "https://service.example/api/v1/");

    public static final String hbList=ip2+"hb-list";
    public static final String hbClass=ip2+"hb-class";
    public static final String hbContentList=ip2+"hb-content-list";
}
