/*
 * Holds the app-wide configuration: names, colours and images, switches kept as strings, numeric
 * settings, service URLs, start-up advertisement descriptions and several menu lists. Almost every
 * member is a plain field with a getter and setter. getAppTitleLogo is the one method that makes a
 * decision, preferring the Android title logo over the generic one. Menu and advertisement entries
 * are modelled by nested classes: three are inner classes tied to an enclosing AppConfigBean, and
 * two are static. The outer class and every nested type shown here implement Serializable.
 */
package com.elledor.webtv.commonlib.entity.config;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;

import java.io.Serializable;
import java.util.List;

public class AppConfigBean implements Serializable {
    /**
     * Most fields are public, so callers may read or assign them directly as well as through the
     * accessors. Both routes touch the same storage, and no setter adds any check.
     */
    public String appName;
    public int appColor;
    public int sectionId;
    public int siteId;
    public String appLoadingImg;
    public String appLogo;
    public String appTitleLogo;
    public String advSwitch;
    public String advStyle;
    public String advUrl;
    public String sectionName;
    public String homeStyle;
    public String newsStyle;
    public int minComment;
    public int bannerNum;
    public int sectionBannerNum;//二级栏目轮播显示条数
    public int minLike;
    public int minPlay;
    public String cmsUrl;
    public String shopUrl;
    public String circelUrl;
    public String userUrl;
    public String actShareUrl;
    public String tagName;
    public String sections;
    public String ruralSection;//乡村之声栏目
    public String receiptUrl;//领取信息
    public String integralSwitch;//积分
    public int todayRec;
    public int commentRule;//评论规则
    /**
     * homeGray, linkUrlShare, secondMenuStyle, startAdvList and centerTabMenus are private. From
     * outside the class, their getter and setter are the only way to reach them.
     */
    private int homeGray;//首页变灰
    public String appTitleLogoAndroid;
    private int linkUrlShare;
    private int secondMenuStyle;//首页第二菜单样式
    /**
     * The field and its type share the name startAdv, and Java tells them apart by position. In
     * getStartAdv the return type is the inner class and the returned value is this field;
     * startAdvNew and tabMenus work the same way.
     */
    public startAdv startAdv;
    public startAdvNew startAdvNew;//新启动广告
    /**
     * Holds elements of the same type as the startAdvNew field, so a single start advertisement
     * and a list of them can both be set. Nothing here keeps the two in step.
     */
    private List<startAdvNew> startAdvList;
    public List<tabMenus> tabMenus;
    public List<MessageDetailBean> topMessage;
    public List<SecMenus> seconedMenus;//首页二级菜单
    public List<ThreeMenus> threeMenus;//首页三级菜单
    /**
     * Uses HomeBean.SecMenus, a different type from the SecMenus nested in this class that
     * seconedMenus holds, so neither list can be assigned to the other.
     */
    private List<HomeBean.SecMenus> centerTabMenus;//中间tab栏目

    public String getActShareUrl() {
        return actShareUrl;
    }

    public String getAdvStyle() {
        return advStyle;
    }

    public String getAdvSwitch() {
        return advSwitch;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public int getAppColor() {
        return appColor;
    }

    public String getAppLoadingImg() {
        return appLoadingImg;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Prefers the Android-specific title logo. It falls back to appTitleLogo only when
     * StringUtils.isEmpty reports true for appTitleLogoAndroid. The plain appTitleLogo field keeps its
     * own value whichever branch is taken.
     */
    public String getAppTitleLogo() {
        // For example, with appTitleLogoAndroid holding an Android logo path and appTitleLogo a
        // generic one, this branch is skipped and the Android path is returned.
        if (StringUtils.isEmpty(appTitleLogoAndroid)) {
            return appTitleLogo;
        } else {
            return appTitleLogoAndroid;
        }
    }

    /**
     * Returns the raw Android field, which may be empty even when getAppTitleLogo returns a value.
     * With this field empty and appTitleLogo set to a path, this returns the empty value while
     * getAppTitleLogo returns the path.
     */
    public String getAppTitleLogoAndroid() {
        return appTitleLogoAndroid;
    }

    public int getBannerNum() {
        return bannerNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * are seen by every later caller.
     */
    public List<HomeBean.SecMenus> getCenterTabMenus() {
        return centerTabMenus;
    }

    public String getCircelUrl() {
        return circelUrl;
    }

    public String getCmsUrl() {
        return cmsUrl;
    }

    public int getCommentRule() {
        return commentRule;
    }

    public int getHomeGray() {
        return homeGray;
    }

    public String getHomeStyle() {
        return homeStyle;
    }

    public String getIntegralSwitch() {
        return integralSwitch;
    }

    public int getLinkUrlShare() {
        return linkUrlShare;
    }

    public int getMinComment() {
        return minComment;
    }

    public int getMinLike() {
        return minLike;
    }

    public int getMinPlay() {
        return minPlay;
    }

    public String getNewsStyle() {
        return newsStyle;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getRuralSection() {
        return ruralSection;
    }

    public int getSecondMenuStyle() {
        return secondMenuStyle;
    }

    public List<SecMenus> getSeconedMenus() {
        return seconedMenus;
    }

    public int getSectionBannerNum() {
        return sectionBannerNum;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSections() {
        return sections;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public int getSiteId() {
        return siteId;
    }

    public startAdv getStartAdv() {
        return startAdv;
    }

    /**
     * Reachable only through this accessor because the field is private. It stays null until
     * setStartAdvList stores a list.
     */
    public List<startAdvNew> getStartAdvList() {
        return startAdvList;
    }

    public startAdvNew getStartAdvNew() {
        return startAdvNew;
    }

    public List<tabMenus> getTabMenus() {
        return tabMenus;
    }

    public String getTagName() {
        return tagName;
    }

    public List<ThreeMenus> getThreeMenus() {
        return threeMenus;
    }

    public int getTodayRec() {
        return todayRec;
    }

    public List<MessageDetailBean> getTopMessage() {
        return topMessage;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setActShareUrl(String actShareUrl) {
        this.actShareUrl = actShareUrl;
    }

    public void setAdvStyle(String advStyle) {
        this.advStyle = advStyle;
    }

    public void setAdvSwitch(String advSwitch) {
        this.advSwitch = advSwitch;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public void setAppColor(int appColor) {
        this.appColor = appColor;
    }

    public void setAppLoadingImg(String appLoadingImg) {
        this.appLoadingImg = appLoadingImg;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * While appTitleLogoAndroid is non-empty, a value set here is stored but getAppTitleLogo does
     * not return it.
     */
    public void setAppTitleLogo(String appTitleLogo) {
        this.appTitleLogo = appTitleLogo;
    }

    /**
     * Setting a value that StringUtils.isEmpty reports as empty makes getAppTitleLogo fall back to
     * appTitleLogo.
     */
    public void setAppTitleLogoAndroid(String appTitleLogoAndroid) {
        this.appTitleLogoAndroid = appTitleLogoAndroid;
    }

    public void setBannerNum(int bannerNum) {
        this.bannerNum = bannerNum;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list change what
     * getCenterTabMenus returns.
     */
    public void setCenterTabMenus(List<HomeBean.SecMenus> centerTabMenus) {
        this.centerTabMenus = centerTabMenus;
    }

    public void setCircelUrl(String circelUrl) {
        this.circelUrl = circelUrl;
    }

    public void setCmsUrl(String cmsUrl) {
        this.cmsUrl = cmsUrl;
    }

    public void setCommentRule(int commentRule) {
        this.commentRule = commentRule;
    }

    public void setHomeGray(int homeGray) {
        this.homeGray = homeGray;
    }

    public void setHomeStyle(String homeStyle) {
        this.homeStyle = homeStyle;
    }

    public void setIntegralSwitch(String integralSwitch) {
        this.integralSwitch = integralSwitch;
    }

    public void setLinkUrlShare(int linkUrlShare) {
        this.linkUrlShare = linkUrlShare;
    }

    public void setMinComment(int minComment) {
        this.minComment = minComment;
    }

    public void setMinLike(int minLike) {
        this.minLike = minLike;
    }

    public void setMinPlay(int minPlay) {
        this.minPlay = minPlay;
    }

    public void setNewsStyle(String newsStyle) {
        this.newsStyle = newsStyle;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public void setRuralSection(String ruralSection) {
        this.ruralSection = ruralSection;
    }

    public void setSecondMenuStyle(int secondMenuStyle) {
        this.secondMenuStyle = secondMenuStyle;
    }

    public void setSeconedMenus(List<SecMenus> seconedMenus) {
        this.seconedMenus = seconedMenus;
    }

    public void setSectionBannerNum(int sectionBannerNum) {
        this.sectionBannerNum = sectionBannerNum;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    /**
     * The parameter type is the inner class startAdv. An instance of it must be created against an
     * existing AppConfigBean, as in config.new startAdv().
     */
    public void setStartAdv(startAdv startAdv) {
        this.startAdv = startAdv;
    }

    public void setStartAdvList(List<startAdvNew> startAdvList) {
        this.startAdvList = startAdvList;
    }

    public void setStartAdvNew(startAdvNew startAdvNew) {
        this.startAdvNew = startAdvNew;
    }

    public void setTabMenus(List<tabMenus> tabMenus) {
        this.tabMenus = tabMenus;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setThreeMenus(List<ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    public void setTodayRec(int todayRec) {
        this.todayRec = todayRec;
    }

    public void setTopMessage(List<MessageDetailBean> topMessage) {
        this.topMessage = topMessage;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    /**
     * Inner, non-static class: each instance keeps a hidden reference to the AppConfigBean it was
     * created against. Building one needs an enclosing instance, and Java serialization of a
     * tabMenus entry writes that enclosing bean as well.
     */
    public class tabMenus implements Serializable {
        public String menuIcon;
        public int siteId;
        public int tabId;
        public int typeId;
        public String menuIconPre;
        public String menuName;
        public String url;
        /**
         * The only field here with an initializer, so each newly constructed entry starts
         * unchecked until setCheck is called.
         */
        public boolean isCheck = false;

        public String getMenuIcon() {
            return menuIcon;
        }

        public String getMenuIconPre() {
            return menuIconPre;
        }

        public String getMenuName() {
            return menuName;
        }

        public int getSiteId() {
            return siteId;
        }

        public int getTabId() {
            return tabId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The method and the field share the name isCheck. Java keeps methods and fields in
         * separate namespaces, so both compile.
         */
        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Writes the flag that isCheck() reads. The accessor pair names the bean property check
         * rather than isCheck.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setMenuIcon(String menuIcon) {
            this.menuIcon = menuIcon;
        }

        public void setMenuIconPre(String menuIconPre) {
            this.menuIconPre = menuIconPre;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Leaves isCheck out, so two entries that differ only in that flag print the same
            // text.
            return "tabMenus{" +
                    "menuIcon='" + menuIcon + '\'' +
                    ", siteId=" + siteId +
                    ", tabId=" + tabId +
                    ", typeId=" + typeId +
                    ", menuIconPre='" + menuIconPre + '\'' +
                    ", menuName='" + menuName + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * An inner class like tabMenus, tied to an enclosing AppConfigBean. It has no toString of its
     * own, so the outer toString shows it as null or as its class name followed by a hash code.
     */
    public class startAdv implements Serializable {
        public String outurl;
        /**
         * Starts with a capital letter, unlike the other fields. Its bean-style accessors are
         * getUploadFilePath1 and setUploadFilePath1.
         */
        public String UploadFilePath1;

        public String getOuturl() {
            return outurl;
        }

        public String getUploadFilePath1() {
            return UploadFilePath1;
        }

        public void setOuturl(String outurl) {
            this.outurl = outurl;
        }

        public void setUploadFilePath1(String uploadFilePath1) {
            this.UploadFilePath1 = uploadFilePath1;
        }
    }

    /**
     * Also an inner class, used both for the single startAdvNew field and for each element of
     * startAdvList.
     */
    public class startAdvNew implements Serializable {
        public int id;
        public String name;//广告名称
        public String type;//广告类型
        public String style;//广告样式
        public String videoType ;//视频广告样式
        public List<AdvertiseBean> advertise;
        public int duration;//时长
        public String position;//广告位置
        public String jumpover;//是否可跳过

        /**
         * Returns the stored list reference. It stays null until setAdvertise or a direct
         * assignment to the public field fills it.
         */
        public List<AdvertiseBean> getAdvertise() {
            return advertise;
        }

        public int getDuration() {
            return duration;
        }

        public int getId() {
            return id;
        }

        public String getJumpover() {
            return jumpover;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getStyle() {
            return style;
        }

        public String getType() {
            return type;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setAdvertise(List<AdvertiseBean> advertise) {
            this.advertise = advertise;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJumpover(String jumpover) {
            this.jumpover = jumpover;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }
    }

    /**
     * Static nested class, so entries can be created without an AppConfigBean and are serialized
     * without pulling one in.
     */
    public static class SecMenus implements Serializable {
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
            // Prints every field of the entry, so a field added to the class needs a matching part
            // here before it shows up in this text.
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
     * Has the same fields and accessors as SecMenus but is a separate static type. A
     * List<SecMenus> and a List<ThreeMenus> therefore cannot be swapped for each other.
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

    @Override
    public String toString() {
        // Prints only part of the configuration. The switch and style fields, appLogo,
        // seconedMenus, threeMenus, topMessage, startAdvNew and the private fields do not appear.
        // Add a part here for any field that should show in this text.
        return "AppConfigBean{" +
                "appName='" + appName + '\'' +
                ", appColor=" + appColor +
                ", sectionId=" + sectionId +
                ", siteId=" + siteId +
                ", appLoadingImg='" + appLoadingImg + '\'' +
                ", advUrl='" + advUrl + '\'' +
                ", sectionName='" + sectionName + '\'' +
                ", minComment=" + minComment +
                ", bannerNum=" + bannerNum +
                ", minLike=" + minLike +
                ", minPlay=" + minPlay +
                ", startAdv=" + startAdv +
                ", tabMenus=" + tabMenus +
                ", cmsUrl='" + cmsUrl + '\'' +
                ", shopUrl='" + shopUrl + '\'' +
                ", circelUrl='" + circelUrl + '\'' +
                ", userUrl='" + userUrl + '\'' +
                ", actShareUrl='" + actShareUrl + '\'' +
                ", tagName='" + tagName + '\'' +
                '}';
    }
}
