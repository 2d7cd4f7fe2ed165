/*
 * Holds one item of a mixed home feed: a type string, a style number and one public slot for each
 * kind of content, such as a carousel entry, article, advert, catalog, circle tag, topic, scoop
 * plate or list, activity or live text. Callers can fill and read the slots directly or through
 * the paired getters and setters. These accessors only store or return the field, with no checks
 * and no link between type and the slot that is set.
 */
package com.elledor.webtv.commonlib.entity.home;

import com.elledor.webtv.commonlib.entity.act.ActDetailsBean;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.io.Serializable;

/**
 * One mixed feed item. Usually only the field that matches its type is filled and the others stay
 * null, so check for null before use.
 */
public class GatherBean implements Serializable {


    //----------头部轮播图-----------
    public HomeBean.TopNews top;
    //----------头部轮播图-----------
    //----------文章列表-----------
    public NewsBean news;
    //----------文章列表-----------
    //----------文章列表以外特殊样式-----------
    public String type;//接口类型
    /**
     * Each slot below is set on its own, apart from type and the other slots. No setter clears the
     * others, so setting two slots leaves both filled.
     */
    public AdvertiseBean adv;
    public UnionBean catalog;
    public CircleHomeBean.TagList circleTag;
    public CircleHomeBean topicInfo;
    public ScoopTopicBean brokeNewsPlate;
    public ScoopListBean brokeNews;
    public ActDetailsBean activity;
    /**
     * Java serialization of this bean writes every non-null slot, so each slot's class must itself
     * be Serializable, or writeObject throws NotSerializableException.
     */
    public TeleTextBean liveNews;
    /**
     * Primitive int, so it defaults to 0 when the source omits it.
     */
    public int prejectStyle;//专题样式

    //----------文章列表以外特殊样式-----------
    public int getPrejectStyle() {
        return prejectStyle;
    }

    public void setPrejectStyle(int prejectStyle) {
        this.prejectStyle = prejectStyle;
    }

    public TeleTextBean getLiveNews() {
        return liveNews;
    }

    public void setLiveNews(TeleTextBean liveNews) {
        this.liveNews = liveNews;
    }

    public HomeBean.TopNews getTop() {
        return top;
    }

    public void setTop(HomeBean.TopNews top) {
        this.top = top;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    /**
     * Returns null when type was never set, so compare it against a constant first, as in
     * "x".equals(getType()), to avoid a NullPointerException.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AdvertiseBean getAdv() {
        return adv;
    }

    public void setAdv(AdvertiseBean adv) {
        this.adv = adv;
    }

    public UnionBean getCatalog() {
        return catalog;
    }

    public void setCatalog(UnionBean catalog) {
        this.catalog = catalog;
    }

    public CircleHomeBean.TagList getCircleTag() {
        return circleTag;
    }

    public void setCircleTag(CircleHomeBean.TagList circleTag) {
        this.circleTag = circleTag;
    }

    public CircleHomeBean getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(CircleHomeBean topicInfo) {
        this.topicInfo = topicInfo;
    }

    public ScoopTopicBean getBrokeNewsPlate() {
        return brokeNewsPlate;
    }

    public void setBrokeNewsPlate(ScoopTopicBean brokeNewsPlate) {
        this.brokeNewsPlate = brokeNewsPlate;
    }

    public ScoopListBean getBrokeNews() {
        return brokeNews;
    }

    public void setBrokeNews(ScoopListBean brokeNews) {
        this.brokeNews = brokeNews;
    }

    public ActDetailsBean getActivity() {
        return activity;
    }

    /**
     * Like every setter here, it accepts null, which simply empties the slot.
     */
    public void setActivity(ActDetailsBean activity) {
        this.activity = activity;
    }


}
