/*
 * User profile with an integral count; phone, realname, area and username are typed Object, so
 * Gson fills them with whatever JSON type arrives.
 */
package com.talbetra.edu.model;

public class MineIntegral {

    public int id;
    public String nickname;
    public Object phone;
    public String avatarUrl;
    public int integral;
    public Object realname;
    public int sex;
    public String province;
    public String city;
    public Object area;
    public Object username;
}
