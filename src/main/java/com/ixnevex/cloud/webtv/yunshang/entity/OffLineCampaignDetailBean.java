/*
 * Holds the details of one offline activity as a Serializable record. It covers the activity's
 * identity, header image, title, time, address, summary, HTML details, status texts, sign-up limit
 * and count, a sign-up page address, a Winners list and a list of SignUpProps. Only ActivityID is
 * numeric. Every other scalar, including the sign-up limit and count, is kept as text, so any
 * comparison such as count against limit needs parsing first. toString prints every field, with
 * SignUpPropsJson entries shown via SignUpProps.toString.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

public class OffLineCampaignDetailBean implements Serializable {
    /**
     * A primitive int, so it reads 0 when never assigned.
     */
    public int ActivityID;
    public String HeaderImgUrl;//线下活动缩略图
    public String Title;//线下活动标题
    public String Time; //	活动时间
    public String Address;//	活动地址
    public String DetailsSum; //	活动详情简介
    public String ActivityDetailsHtml; //	活动详情
    public String Status;//活动状态
    public String SignUpStatus;//报名状态
    /**
     * MaxSignUpNum and SignUpNum are both strings. A limit of "50" and a count of "48" must go
     * through Integer.parseInt before checking whether places remain. Compared as text, "100"
     * sorts before "48".
     */
    public String MaxSignUpNum;//	活动限定报名人数
    public String SignUpNum;   // 当前报名人数
    public String SignUpPageUrl;//网页报名地址
    public List<Winner> Winners; //活动中奖名单
    public List<SignUpProps> SignUpPropsJson; //活动报名字段

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int activityID) {
        ActivityID = activityID;
    }

    public String getHeaderImgUrl() {
        return HeaderImgUrl;
    }

    public void setHeaderImgUrl(String headerImgUrl) {
        HeaderImgUrl = headerImgUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDetailsSum() {
        return DetailsSum;
    }

    public void setDetailsSum(String detailsSum) {
        DetailsSum = detailsSum;
    }

    public String getActivityDetailsHtml() {
        return ActivityDetailsHtml;
    }

    public void setActivityDetailsHtml(String activityDetailsHtml) {
        ActivityDetailsHtml = activityDetailsHtml;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSignUpStatus() {
        return SignUpStatus;
    }

    public void setSignUpStatus(String signUpStatus) {
        SignUpStatus = signUpStatus;
    }

    public String getMaxSignUpNum() {
        return MaxSignUpNum;
    }

    public void setMaxSignUpNum(String maxSignUpNum) {
        MaxSignUpNum = maxSignUpNum;
    }

    public String getSignUpPageUrl() {
        return SignUpPageUrl;
    }

    public void setSignUpPageUrl(String signUpPageUrl) {
        SignUpPageUrl = signUpPageUrl;
    }

    public List<Winner> getWinners() {
        return Winners;
    }

    public void setWinners(List<Winner> winners) {
        Winners = winners;
    }

    public List<SignUpProps> getSignUpPropsJson() {
        return SignUpPropsJson;
    }

    public void setSignUpPropsJson(List<SignUpProps> signUpPropsJson) {
        SignUpPropsJson = signUpPropsJson;
    }

    public class Winner implements Serializable {

    }

    /**
     * A non-static inner class, so each instance needs an enclosing OffLineCampaignDetailBean and
     * is serialized with it. Length and MaxSelected are text, so any limit taken from them needs
     * parsing. PropOptionNames is held as one string and is not split here.
     */
    public class SignUpProps implements Serializable {
        @Override
        public String toString() {
            return "SignUpProps{" +
                    "Name='" + Name + '\'' +
                    ", Type='" + Type + '\'' +
                    ", Length='" + Length + '\'' +
                    ", Description='" + Description + '\'' +
                    ", PropOptionNames='" + PropOptionNames + '\'' +
                    ", MaxSelected='" + MaxSelected + '\'' +
                    '}';
        }

        public String Name;
        public String Type;
        public String Length;
        public String Description;
        public String PropOptionNames;
        public String MaxSelected;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getLength() {
            return Length;
        }

        public void setLength(String length) {
            Length = length;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getPropOptionNames() {
            return PropOptionNames;
        }

        public void setPropOptionNames(String propOptionNames) {
            PropOptionNames = propOptionNames;
        }

        public String getMaxSelected() {
            return MaxSelected;
        }

        public void setMaxSelected(String maxSelected) {
            MaxSelected = maxSelected;
        }
    }

    public String getSignUpNum() {
        return SignUpNum;
    }

    public void setSignUpNum(String signUpNum) {
        SignUpNum = signUpNum;
    }

    /**
     * Winners elements print in Object's default form, since Winner declares no toString.
     */
    @Override
    public String toString() {
        return "OffLineCampaignDetailBean{" +
                "ActivityID=" + ActivityID +
                ", HeaderImgUrl='" + HeaderImgUrl + '\'' +
                ", Title='" + Title + '\'' +
                ", Time='" + Time + '\'' +
                ", Address='" + Address + '\'' +
                ", DetailsSum='" + DetailsSum + '\'' +
                ", ActivityDetailsHtml='" + ActivityDetailsHtml + '\'' +
                ", Status='" + Status + '\'' +
                ", SignUpStatus='" + SignUpStatus + '\'' +
                ", MaxSignUpNum='" + MaxSignUpNum + '\'' +
                ", SignUpNum='" + SignUpNum + '\'' +
                ", SignUpPageUrl='" + SignUpPageUrl + '\'' +
                ", Winners=" + Winners +
                ", SignUpPropsJson=" + SignUpPropsJson +
                '}';
    }
}
