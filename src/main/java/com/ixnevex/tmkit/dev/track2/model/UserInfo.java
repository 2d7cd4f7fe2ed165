/*
 * Maps a user record to and from JSON through Gson, with each public field bound to a snake_case
 * key by @SerializedName.
 */
package com.ixnevex.tmkit.dev.track2.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("user_code")
    public String userCode;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("real_name")
    public String realName;

    /**
     * sex and age are primitive ints, so a key missing from the JSON leaves 0 rather than null
     * after parsing.
     */
    @SerializedName("sex")
    public int sex;

    @SerializedName("age")
    public int age;

    @SerializedName("email")
    public String email;

    @SerializedName("tel")
    public String tel;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("head_pic")
    public String headPic;

    @SerializedName("origin")
    public String origin;

    @SerializedName("tag")
    public String tag;

    @SerializedName("other")
    public String other;

    @SerializedName("extend")
    public String extend;

    @SerializedName("status")
    public String status;

    /**
     * status and deleted are typed as String, so checks on them must compare string values.
     */
    @SerializedName("deleted")
    public String deleted;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("app_id")
    public String appId;

}
