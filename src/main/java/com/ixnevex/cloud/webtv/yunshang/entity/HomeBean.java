/*
 * Bundles four lists, advs, topNews, secMenus and threeMenus, each typed by a nested class, with
 * plain getters and setters that store and return the caller's list unchanged. Advs and TopNews,
 * plus ActivityJson inside TopNews, are inner classes, so each instance is bound to an enclosing
 * object. SecMenus and ThreeMenus are static and stand alone. Those two declare the same seven
 * fields yet are separate types, so a list of one cannot be assigned to the field of the other.
 * Nothing validates input or fills in defaults, so any list never set stays null.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

public class HomeBean implements Serializable {

    /**
     * All four lists start null and are never initialised here, so callers must check for null
     * before iterating.
     */
    public List<Advs> advs;
    public List<TopNews> topNews;

    public List<SecMenus> secMenus;

    public List<ThreeMenus> threeMenus;

    public List<ThreeMenus> getThreeMenus() {
        return threeMenus;
    }

    public void setThreeMenus(List<ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    public List<SecMenus> getSecMenus() {
        return secMenus;
    }

    public void setSecMenus(List<SecMenus> secMenus) {
        this.secMenus = secMenus;
    }

    public List<TopNews> getTopNews() {
        return topNews;
    }

    public void setTopNews(List<TopNews> topNews) {
        this.topNews = topNews;
    }

    public List<Advs> getAdvs() {
        return advs;
    }

    public void setAdvs(List<Advs> advs) {
        this.advs = advs;
    }

    /**
     * As a non-static inner class, each instance holds a hidden reference to a HomeBean. It can
     * only be created with new through an existing HomeBean, and serializing it serializes that
     * HomeBean too.
     */
    public class Advs implements Serializable {

        /**
         * The setters take lower-case parameter names and assign to these capitalised fields
         * without this. Renaming a parameter to match its field exactly would turn the assignment
         * into a self-assignment that changes nothing.
         */
        public String UploadFilePath1, UploadFilePath2;
        /**
         * An int, so a missing value reads as 0.
         */
        public int type;
        public String outurl;
        /**
         * Its accessor pair is getID and setID, spelled with the field's capitalisation.
         */
        public String ID;  // 广告统计的id

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUploadFilePath1() {
            return UploadFilePath1;
        }

        public void setUploadFilePath1(String uploadFilePath1) {
            UploadFilePath1 = uploadFilePath1;
        }

        public String getUploadFilePath2() {
            return UploadFilePath2;
        }

        public void setUploadFilePath2(String uploadFilePath2) {
            UploadFilePath2 = uploadFilePath2;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOuturl() {
            return outurl;
        }

        public void setOuturl(String outurl) {
            this.outurl = outurl;
        }

        @Override
        public String toString() {
            // Prints all five fields, with the String values in single quotes.
            return "Advs{" +
                    "UploadFilePath1='" + UploadFilePath1 + '\'' +
                    ", UploadFilePath2='" + UploadFilePath2 + '\'' +
                    ", type=" + type +
                    ", outurl='" + outurl + '\'' +
                    ", ID='" + ID + '\'' +
                    '}';
        }
    }

    /**
     * Also an inner class tied to a HomeBean instance. Its activityJson is itself an inner class,
     * so building one needs a TopNews object first.
     */
    public class TopNews implements Serializable {

        /**
         * These capitalised fields use the same setter pattern as Advs, for example Type = type,
         * so the parameter name must keep differing from the field name.
         */
        public String Type;
        public String CatalogID;
        public String ArticleURL;
        public String ArticleID;
        public String ArticleTitle;
        public String ArticleImg;
        public String RoomId;
        public String livetype;        // 横竖屏
        /**
         * The explicit 0 matches Java's int default, so an entry whose source omits this value
         * reads as 0 either way. The same holds for videoStyle.
         */
        public int commonStyle = 0;    // 是否有动画
        public int videoStyle = 0;     // 是否带小视频
        /**
         * Null when no activity is attached, so callers must check it before reading any of its
         * fields.
         */
        public ActivityJson activityJson;  // 专题活动

        public int getCommonStyle() {
            return commonStyle;
        }

        public void setCommonStyle(int commonStyle) {
            this.commonStyle = commonStyle;
        }

        public int getVideoStyle() {
            return videoStyle;
        }

        public void setVideoStyle(int videoStyle) {
            this.videoStyle = videoStyle;
        }

        public String getLivetype() {
            return livetype;
        }

        public void setLivetype(String livetype) {
            this.livetype = livetype;
        }

        public ActivityJson getActivityJson() {
            return activityJson;
        }

        public void setActivityJson(ActivityJson activityJson) {
            this.activityJson = activityJson;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getCatalogID() {
            return CatalogID;
        }

        public void setCatalogID(String catalogID) {
            CatalogID = catalogID;
        }

        public String getArticleURL() {
            return ArticleURL;
        }

        public void setArticleURL(String articleURL) {
            ArticleURL = articleURL;
        }

        public String getArticleID() {
            return ArticleID;
        }

        public void setArticleID(String articleID) {
            ArticleID = articleID;
        }

        public String getArticleTitle() {
            return ArticleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            ArticleTitle = articleTitle;
        }

        public String getArticleImg() {
            return ArticleImg;
        }

        public void setArticleImg(String articleImg) {
            ArticleImg = articleImg;
        }

        public String getRoomId() {
            return RoomId;
        }

        public void setRoomId(String roomId) {
            RoomId = roomId;
        }


        /**
         * An inner class of an inner class: each instance needs an enclosing TopNews, which in
         * turn needs an enclosing HomeBean.
         */
        public class ActivityJson implements Serializable {
            public String ID;                // 活动的ID
            public String Poster;           // 活动的Poster
            public String Name;             // 活动的名称
            /**
             * Kept as text, so it must be parsed before any arithmetic or numeric comparison.
             */
            public String JoinNumber;       // 活动的报名人数
            public String SignUpEndTime;     // 活动报名结束的时间
            public String status;           // 活动的状态
            /**
             * OpenSignUp and Type are Strings, so their values must be compared with equals, as in
             * "1".equals(OpenSignUp), not with ==.
             */
            public String OpenSignUp;        // 是否开启报名  0：关闭报名，1：开启报名
            public String Type;             // 活动的类型（1为线下活动 0为线上活动）

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getPoster() {
                return Poster;
            }

            public void setPoster(String poster) {
                Poster = poster;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getJoinNumber() {
                return JoinNumber;
            }

            public void setJoinNumber(String joinNumber) {
                JoinNumber = joinNumber;
            }

            public String getSignUpEndTime() {
                return SignUpEndTime;
            }

            public void setSignUpEndTime(String signUpEndTime) {
                SignUpEndTime = signUpEndTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getOpenSignUp() {
                return OpenSignUp;
            }

            public void setOpenSignUp(String openSignUp) {
                OpenSignUp = openSignUp;
            }

            public String getType() {
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }
        }
    }

    /**
     * Static, so instances can be created and serialized without any HomeBean. Every int field
     * reads 0 until it is set.
     */
    public static class SecMenus implements Serializable {
        public int styleId;
        public int secondId;
        public int siteId;
        public String menuImg;
        public int typeId;
        public String url;
        public String menuName;

        public int getStyleId() {
            return styleId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public int getSecondId() {
            return secondId;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getMenuImg() {
            return menuImg;
        }

        public void setMenuImg(String menuImg) {
            this.menuImg = menuImg;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        @Override
        public String toString() {
            // Prints all seven fields, quoting only the String values.
            return "SecMenus{" +
                    "styleId=" + styleId +
                    ", secondId=" + secondId +
                    ", siteId=" + siteId +
                    ", menuImg='" + menuImg + '\'' +
                    ", typeId=" + typeId +
                    ", url='" + url + '\'' +
                    ", menuName='" + menuName + '\'' +
                    '}';
        }
    }

    /**
     * Declares exactly the same fields and accessors as SecMenus but shares no type with it apart
     * from Serializable, so code that handles both must deal with each type separately.
     */
    public static class ThreeMenus implements Serializable {
        public int styleId;
        public int secondId;
        public int siteId;
        public String menuImg;
        public int typeId;
        public String url;
        public String menuName;

        public int getStyleId() {
            return styleId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public int getSecondId() {
            return secondId;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public String getMenuImg() {
            return menuImg;
        }

        public void setMenuImg(String menuImg) {
            this.menuImg = menuImg;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        @Override
        public String toString() {
            // Produces exactly the same text as SecMenus.toString for equal field values, so log
            // output alone does not tell the two types apart.
            return "SecMenus{" +
                    "styleId=" + styleId +
                    ", secondId=" + secondId +
                    ", siteId=" + siteId +
                    ", menuImg='" + menuImg + '\'' +
                    ", typeId=" + typeId +
                    ", url='" + url + '\'' +
                    ", menuName='" + menuName + '\'' +
                    '}';
        }
    }
}
