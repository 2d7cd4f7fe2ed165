/*
 * Carries the data for the home page in one Serializable object: advert entries, banner items, two
 * levels of category menus, a city menu list, and news, live-activity and shop content. Most
 * holders are plain public fields with matching getters and setters that store and return the
 * given reference unchanged. The city menu reuses CityBean.TopMenus and the news list reuses
 * NewsBean, so changes to those types also change what this bean carries. Banner items implement
 * the banner library's BaseBannerInfo interface, so they can be passed wherever that interface is
 * expected. Advs and TopNews are inner classes tied to a HomeBean instance, while SecMenus and
 * ThreeMenus are static and can be built on their own.
 */
package com.elledor.webtv.commonlib.entity.home;

import com.elledor.webtv.commonlib.entity.act.ActivityLiveBean;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;
import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 主页首页对象
 *
 */
public class HomeBean implements Serializable {

    /**
     * Every list, and pzLive, stays null until a setter or a direct assignment fills it; no getter
     * replaces null with an empty list.
     */
    public List<Advs> advs;
    public List<TopNews> topNews;
    public List<SecMenus> secMenus;
    public List<ThreeMenus> threeMenus;
    /**
     * Elements are CityBean.TopMenus, which declares only a three-argument constructor taking
     * typeId, menuName and localImage.
     */
    public List<CityBean.TopMenus> cityMenu;
    public List<NewsBean> pzNewsList;
    /**
     * A single object rather than a list, unlike the other content fields.
     */
    public ActivityLiveBean pzLive;
    public List<ShopListBean> pzShopList;

    /**
     * The getters return the stored list itself, so a caller that adds or removes elements changes
     * this bean's content.
     */
    public List<Advs> getAdvs() {
        return advs;
    }

    public List<CityBean.TopMenus> getCityMenu() {
        return cityMenu;
    }

    public ActivityLiveBean getPzLive() {
        return pzLive;
    }

    public List<NewsBean> getPzNewsList() {
        return pzNewsList;
    }

    public List<ShopListBean> getPzShopList() {
        return pzShopList;
    }

    public List<SecMenus> getSecMenus() {
        return secMenus;
    }

    public List<ThreeMenus> getThreeMenus() {
        return threeMenus;
    }

    public List<TopNews> getTopNews() {
        return topNews;
    }

    public void setAdvs(List<Advs> advs) {
        this.advs = advs;
    }

    public void setCityMenu(List<CityBean.TopMenus> cityMenu) {
        this.cityMenu = cityMenu;
    }

    public void setPzLive(ActivityLiveBean pzLive) {
        this.pzLive = pzLive;
    }

    public void setPzNewsList(List<NewsBean> pzNewsList) {
        this.pzNewsList = pzNewsList;
    }

    public void setPzShopList(List<ShopListBean> pzShopList) {
        this.pzShopList = pzShopList;
    }

    public void setSecMenus(List<SecMenus> secMenus) {
        this.secMenus = secMenus;
    }

    public void setThreeMenus(List<ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    public void setTopNews(List<TopNews> topNews) {
        this.topNews = topNews;
    }

    /**
     * Non-static inner class, so each advert holds a reference to its HomeBean and is created as
     * home.new Advs(); serializing one also writes the enclosing HomeBean.
     */
    public class Advs implements Serializable {
        public String UploadFilePath1;
        public String UploadFilePath2;
        /**
         * type is an int while ID is a String; both are stored exactly as given.
         */
        public int type;
        public String outurl;
        public String ID;

        public String getID() {
            return ID;
        }

        public String getOuturl() {
            return outurl;
        }

        public int getType() {
            return type;
        }

        public String getUploadFilePath1() {
            return UploadFilePath1;
        }

        public String getUploadFilePath2() {
            return UploadFilePath2;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setOuturl(String outurl) {
            this.outurl = outurl;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * The parameter is lowercase while the field is capitalised, so the bare assignment writes
         * the field without needing this.
         */
        public void setUploadFilePath1(String uploadFilePath1) {
            UploadFilePath1 = uploadFilePath1;
        }

        public void setUploadFilePath2(String uploadFilePath2) {
            UploadFilePath2 = uploadFilePath2;
        }

        @Override
        public String toString() {
            // Prints all five fields and wraps the String ones in quotes, so a null String field
            // shows as 'null'.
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
     * 轮播图对象
     */
    public class TopNews implements Serializable, BaseBannerInfo {
        /**
         * Most fields here are Strings, including identifiers and type values, and their accessors
         * pass them through unchanged.
         */
        public String RoomId;// String 直播房间号
        public String ArticleID;
        public String Type;
        public String ArticleTitle;
        public String ArticleImg;
        public String CatalogID;
        public String ArticleURL;
        public String original;
        public String livetype;
        public ActivityJson activityJson;
        /**
         * Both styles default to 0 here, whereas NewsBean starts commonStyle and videoStyle at 1.
         * A TopNews and a NewsBean built without setting them therefore carry different values.
         */
        public int commonStyle = 0;
        public int videoStyle = 0;

        public ActivityJson getActivityJson() {
            return activityJson;
        }

        public String getArticleID() {
            return ArticleID;
        }

        public String getArticleImg() {
            return ArticleImg;
        }

        public String getArticleTitle() {
            return ArticleTitle;
        }

        public String getArticleURL() {
            return ArticleURL;
        }

        public String getCatalogID() {
            return CatalogID;
        }

        public int getCommonStyle() {
            return commonStyle;
        }

        public String getLivetype() {
            return livetype;
        }

        public String getOriginal() {
            return original;
        }

        public String getRoomId() {
            return RoomId;
        }

        public String getType() {
            return Type;
        }

        public int getVideoStyle() {
            return videoStyle;
        }

        public void setActivityJson(ActivityJson activityJson) {
            this.activityJson = activityJson;
        }

        public void setArticleID(String articleID) {
            ArticleID = articleID;
        }

        public void setArticleImg(String articleImg) {
            ArticleImg = articleImg;
        }

        public void setArticleTitle(String articleTitle) {
            ArticleTitle = articleTitle;
        }

        public void setArticleURL(String articleURL) {
            ArticleURL = articleURL;
        }

        public void setCatalogID(String catalogID) {
            CatalogID = catalogID;
        }

        public void setCommonStyle(int commonStyle) {
            this.commonStyle = commonStyle;
        }

        public void setLivetype(String livetype) {
            this.livetype = livetype;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public void setRoomId(String roomId) {
            RoomId = roomId;
        }

        public void setType(String type) {
            Type = type;
        }

        public void setVideoStyle(int videoStyle) {
            this.videoStyle = videoStyle;
        }

        /**
         * Required by BaseBannerInfo. The banner title is the article title, so a null
         * ArticleTitle is returned as null.
         */
        @Override
        public String getXBannerTitle() {
            return ArticleTitle;
        }

        /**
         * Also required by BaseBannerInfo. It returns ArticleImg, typed as Object, rather than
         * ArticleURL.
         */
        @Override
        public Object getXBannerUrl() {
            return ArticleImg;
        }

        /**
         * Inner class of the inner TopNews, so an instance needs a TopNews, which in turn needs a
         * HomeBean. Every field, JoinNumber and SignUpEndTime included, is a String that nothing
         * here parses.
         */
        public class ActivityJson implements Serializable {
            public String ID;
            public String Poster;
            public String Name;
            public String JoinNumber;
            public String status;
            public String OpenSignUp;
            public String Type;
            public String SignUpEndTime;

            public String getID() {
                return ID;
            }

            public String getJoinNumber() {
                return JoinNumber;
            }

            public String getName() {
                return Name;
            }

            public String getOpenSignUp() {
                return OpenSignUp;
            }

            public String getPoster() {
                return Poster;
            }

            public String getSignUpEndTime() {
                return SignUpEndTime;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return Type;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setJoinNumber(String joinNumber) {
                JoinNumber = joinNumber;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setOpenSignUp(String openSignUp) {
                OpenSignUp = openSignUp;
            }

            public void setPoster(String poster) {
                Poster = poster;
            }

            public void setSignUpEndTime(String signUpEndTime) {
                SignUpEndTime = signUpEndTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setType(String type) {
                Type = type;
            }
        }
    }

    /**
     * 分类对象
     */
    public static class SecMenus implements Serializable {

        /**
         * SecMenus is static, so it can be built without a HomeBean. It has no no-argument
         * constructor, only the four- and seven-argument ones.
         */
        public int styleId;
        public int secondId;
        public int siteId;
        public String menuImg;
        public int typeId;
        public String url;
        public String menuName;

        /**
         * Leaves styleId, secondId and siteId at 0. For example, new SecMenus(img, 2, url, name)
         * gives typeId 2 and 0 for those three ids.
         */
        public SecMenus(String menuImg, int typeId, String url,String menuName) {
            this.menuImg = menuImg;
            this.typeId = typeId;
            this.url = url;
            this.menuName = menuName;
        }

        public String getMenuImg() {
            return menuImg;
        }

        public String getMenuName() {
            return menuName;
        }

        public int getSecondId() {
            return secondId;
        }

        public int getSiteId() {
            return siteId;
        }

        public int getStyleId() {
            return styleId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getUrl() {
            return url;
        }

        public void setMenuImg(String menuImg) {
            this.menuImg = menuImg;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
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

        /**
         * Sets all seven fields, in the same order toString prints them.
         */
        public SecMenus(int styleId, int secondId, int siteId, String menuImg, int typeId, String url, String menuName) {
            this.styleId = styleId;
            this.secondId = secondId;
            this.siteId = siteId;
            this.menuImg = menuImg;
            this.typeId = typeId;
            this.url = url;
            this.menuName = menuName;
        }
    }

    /**
     * Has the same fields as SecMenus but declares no constructor, so Java supplies a no-argument
     * one and every field starts at 0 or null until set.
     */
    public static class ThreeMenus implements Serializable {

        public int styleId;
        public int secondId;
        public int siteId;
        public String menuImg;
        public int typeId;
        public String url;
        public String menuName;

        public String getMenuImg() {
            return menuImg;
        }

        public String getMenuName() {
            return menuName;
        }

        public int getSecondId() {
            return secondId;
        }

        public int getSiteId() {
            return siteId;
        }

        public int getStyleId() {
            return styleId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getUrl() {
            return url;
        }

        public void setMenuImg(String menuImg) {
            this.menuImg = menuImg;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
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
