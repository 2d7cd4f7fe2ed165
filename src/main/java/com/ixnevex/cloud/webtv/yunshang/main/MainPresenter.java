/*
 * Applies the remote app configuration and checks the saved login token, writing results into
 * AppContext's shared configuration map and into Hawk storage. getConfig and compareToken hand
 * work to MainModel, which is built with this presenter. setConfig or configHttpError then fills
 * the map and ends with successConfig, or with regainConfig when nothing is cached. compareSuccess
 * and compareError copy or clear the user fields and post a LoginMessage event. The private
 * analysis methods decode the packed style, advert and section strings of the config bean before
 * the plain values are stored.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsStyleBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements MainContract.MainPresenter {

    private MainActivity mView;
    private MainModel mModel;
    /**
     * The presenter's results go into app's configuration map rather than back to the view; the
     * only exceptions are the successConfig and regainConfig calls.
     */
    private AppContext app;

    MainPresenter(MainActivity view) {
        this.mView = view;
        this.mModel = new MainModel(this);
        app = (AppContext) mView.getApplication();
    }

    //配置获取失败时使用本地缓存的配置
    @Override
    public void configHttpError() {
        // A cached bean under "config" is reapplied exactly as a fresh one would be. With no cache
        // there is nothing to fall back to, so the view is asked to fetch again.
        if (Hawk.contains("config")) {
            AppConfigBean bean = (AppConfigBean) Hawk.get("config");
            setConfig(bean);
        } else {
            mView.regainConfig();
        }
    }

    /**
     * The packed style string is decoded first, so styleBeanList, globalStyle, globalCommon and
     * globalVideo exist before the plain keys are written. successConfig is called last, so the
     * view sees a fully populated map.
     */
    @Override
    public void setConfig(AppConfigBean bean) {
        //新闻流样式判定
        analysisStyle(bean.getNewsStyle());

        //广告全局开关
        analysisAdv(bean.getAdvSwitch());

        //乡村振兴专栏对应ID
        analysisId(bean.getRuralSection());

        ChannelConfig.SITE_NAME = bean.getTagName();
        app.getConfData().put("commentRule", bean.getCommentRule());
        app.getConfData().put("HttpCodeUrl", bean.getCmsUrl());
        //分区对应id
        app.getConfData().put("sectionId", bean.getSections());
        //区域【专题】文章中Banner展示条数
        app.getConfData().put("sectionBannerNum", bean.getSectionBannerNum());
        //App主色调
        app.getConfData().put("appColor", bean.getAppColor());
        app.getConfData().put("commentNum", bean.getMinComment());
        app.getConfData().put("bannerNum", bean.getBannerNum());
        //appName
        app.getConfData().put("appName", bean.getAppName());
        //广告链接地址
        app.getConfData().put("advUrl", bean.getAdvUrl());
        //最小点赞总数
        app.getConfData().put("minLike", bean.getMinLike());
        //最小播放总数
        app.getConfData().put("minPlay", bean.getMinPlay());
        //以tagName为标识拼接分享页地址
        String temp = bean.getActShareUrl() + "/" + bean.getTagName() + "/";
        // Example: actShareUrl "X" and tagName "t" give ip "X/t/" and shareUrl
        // "X/t/activity/sharehtml/".
        app.getConfData().put("ip", temp);
        app.getConfData().put("shareUrl", temp + "activity/sharehtml/");
        mView.successConfig(bean);
    }

    @Override
    public void getConfig() {
        mModel.getConfig();
    }

    /**
     * 对Token进行校验
     */
    @Override
    public void compareToken() {
        // With no saved token nothing is stored and no LoginMessage is posted, so listeners keep
        // their current login state.
        if (Hawk.contains("token")) {
            String token = (String) Hawk.get("token");
            app.getConfData().put("loginToken", token);
            mModel.compareToken(token);
        }
    }

    @Override
    public void compareSuccess(TokenBean tokenBean) {
        if (Hawk.contains("login")) {
            UserInfoBean bean = (UserInfoBean) Hawk.get("login");
            if (StringUtils.isEmpty(bean.getNickName())) {
                // With no nickname, the username is masked as characters 0 to 2, then four
                // asterisks, then everything from index 7, so "abcdefghijk" becomes "abc****hijk".
                app.getConfData().put("nickName", bean.getUsername().substring(0, 3) + "****" + bean.getUsername().substring(7));
            } else {
                app.getConfData().put("nickName", bean.getNickName());
            }
            app.getConfData().put("userName", bean.getUsername());
            app.getConfData().put("headicon", bean.getLogo());
            app.getConfData().put("code", bean.getCode());
            app.getConfData().put("inviteCode", bean.getInviteCode());
            // An empty sex field is stored as "C".
            String sex = StringUtils.isEmpty(bean.getSex()) ? "C" : bean.getSex();
            app.getConfData().put("sex", sex);
            app.getConfData().put("email", bean.getEmail());
            app.getConfData().put("phoneNum", bean.getTelphone());
        }
        // The success event is posted even when no "login" record is cached; in that case the user
        // keys keep their earlier values.
        BusFactory.getBus().post(new Event.LoginMessage(true));
    }

    @Override
    public void compareError() {
        // Both cached entries are removed, so the next compareToken finds no token and skips the
        // check.
        if (Hawk.contains("token"))
            Hawk.delete("token");
        if (Hawk.contains("login"))
            Hawk.delete("login");
        // Only these three identity keys are blanked. The event then tells listeners the user is
        // logged out.
        app.getConfData().put("nickName", "");
        app.getConfData().put("loginToken", "");
        app.getConfData().put("userName", "");
        BusFactory.getBus().post(new Event.LoginMessage(false));
    }


    //乡村振兴专栏对应ID
    private void analysisId(String ruralSection) {
        if (StringUtils.isNotEmpty(ruralSection)) {
            // The limit of 3 keeps any extra commas in the last part, so "12,34,56,78" gives
            // countrysideId "12", affairsId "34" and specialId "56,78". Fewer parts simply leave
            // the later keys unset.
            String[] split = ruralSection.split(",", 3);
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    app.getConfData().put("countrysideId", split[i]);
                } else if (i == 1) {
                    app.getConfData().put("affairsId", split[i]);
                } else if (i == 2) {
                    app.getConfData().put("specialId", split[i]);
                }
            }
        }
    }

    //广告开关
    private void analysisAdv(String advSwitch) {
        if (StringUtils.isNotEmpty(advSwitch)) {
            // The first digit drives homeAdv and the second drives listAdv. Any value not listed,
            // such as "0,0" or "1", turns both off, the same as an empty string.
            switch (advSwitch) {
                case "1,0":
                    app.getConfData().put("homeAdv", 1);
                    app.getConfData().put("listAdv", 0);
                    break;
                case "1,1":
                    app.getConfData().put("homeAdv", 1);
                    app.getConfData().put("listAdv", 1);
                    break;
                case "0,1":
                    app.getConfData().put("homeAdv", 0);
                    app.getConfData().put("listAdv", 1);
                    break;
                case "0":
                    app.getConfData().put("homeAdv", 0);
                    app.getConfData().put("listAdv", 0);
                    break;
                default:
                    app.getConfData().put("homeAdv", 0);
                    app.getConfData().put("listAdv", 0);
                    break;
            }
        } else {
            app.getConfData().put("homeAdv", 0);
            app.getConfData().put("listAdv", 0);
        }
    }

    //新闻流样式设置
    private void analysisStyle(String newsStyle) {
        List<NewsStyleBean> list = new ArrayList<>();

        if (StringUtils.isNotEmpty(newsStyle)) {
            try {
                // The expected shape is positions before "&" and "#"-separated pairs after it. For
                // example, "0,3&1,2#4,5" means positions 0 and 3, with pair "1,2" for position 0
                // and pair "4,5" for position 3.
                String position = newsStyle.substring(0, newsStyle.indexOf("&"));
                String result = newsStyle.substring(newsStyle.indexOf("&") + 1);
                String[] pos = position.split(",");
                // globalStyle starts false and becomes true only when position "0" is listed.
                app.getConfData().put("globalStyle", false);
                for (String aPos : pos) {
                    if ("0".equalsIgnoreCase(aPos)) {
                        app.getConfData().put("globalStyle", true);
                    }
                }
                String[] res = result.split("#");
                // Each position i takes the two numbers of segment i. A missing "&", too few
                // segments or a non-numeric value throws and lands in the catch.
                for (int i = 0; i < pos.length; i++) {
                    String[] style = res[i].split(",");
                    list.add(new NewsStyleBean(Integer.parseInt(pos[i]), Integer.parseInt(style[0]), Integer.parseInt(style[1])));
                }
                app.getConfData().put("styleBeanList", list);
                // The parsed list is cached so that a later malformed or empty value can reuse it.
                Hawk.put("style", list);
            } catch (Exception e) {
                // On a parse failure the last cached list is restored, while keys written before
                // the failure, such as globalStyle, stay as they were set.
                if (Hawk.contains("style")) {
                    list = Hawk.get("style");
                    app.getConfData().put("styleBeanList", list);
                }
            }
        } else {
            if (Hawk.contains("style")) {
                list = Hawk.get("style");
                app.getConfData().put("styleBeanList", list);
            }
        }

        // The entry at position 0 supplies globalCommon and globalVideo; when globalStyle is
        // false, both are 0.
        if ((boolean) app.getConValue("globalStyle")) {
            List<NewsStyleBean> styleBeanList = (List<NewsStyleBean>) app.getConfData().get("styleBeanList");
            for (int i = 0; i < styleBeanList.size(); i++) {
                if (styleBeanList.get(i).getPosition() == 0) {
                    app.getConfData().put("globalCommon", styleBeanList.get(i).getCommonStyle());
                    app.getConfData().put("globalVideo", styleBeanList.get(i).getVideoStyle());
                }
            }
        } else {
            app.getConfData().put("globalCommon", 0);
            app.getConfData().put("globalVideo", 0);
        }
    }

}
