/*
 * Applies the remote app configuration and checks the saved login token, writing results into the
 * shared AppConfigUtil map and into Hawk storage. loadConfig and loadToken hand work to MainModel,
 * which is built with this presenter. onConfigLoaded fills the map and ends with showConfig;
 * onConfigError asks the view to show its retry state. onTokenLoaded and onTokenError copy or
 * clear the user fields and post a LoginMessage event. The private analysis methods decode the
 * packed style, advert and section strings of the config bean before the plain values are stored.
 */
package com.elledor.module_home.main;

import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.home.TokenBean;
import com.elledor.webtv.commonlib.entity.news.NewsStyleBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements MainContract.MainPresenter {

    private MainActivity mView;
    private MainModel mModel;
    /**
     * The presenter's results go into the app's shared configuration map rather than back to the
     * view; the only exceptions are the showConfig and showConfigError calls.
     */
    private AppConfigUtil app;

    MainPresenter(MainActivity view) {
        this.mView = view;
        this.mModel = new MainModel(this);
        app = AppConfigUtil.getInstance();
    }

    //配置获取失败，提示重新获取
    @Override
    public void onConfigError() {
        mView.showConfigError();
    }

    /**
     * The packed style string is decoded first, so styleBeanList, globalStyle, globalCommon and
     * globalVideo exist before the plain keys are written. showConfig is called last, so the view
     * sees a fully populated map. A null bean (server code 202) is passed on untouched.
     */
    @Override
    public void onConfigLoaded(AppConfigBean bean) {
        if (bean == null) {
            mView.showConfig(null);
            return;
        }
        //新闻流样式判定
        analysisStyle(bean.getNewsStyle());

        //广告全局开关
        analysisAdv(bean.getAdvSwitch());

        //乡村振兴专栏对应ID
        analysisId(bean.getRuralSection());

        CommonUtils.getInstance().setSiteName(bean.getTagName());
        app.put("commentRule", bean.getCommentRule());
        app.put("HttpCodeUrl", bean.getCmsUrl());
        //分区对应id
        app.put("sectionId", bean.getSections());
        //区域【专题】文章中Banner展示条数
        app.put("sectionBannerNum", bean.getSectionBannerNum());
        //App主色调
        app.put("appColor", bean.getAppColor());
        app.put("commentNum", bean.getMinComment());
        app.put("bannerNum", bean.getBannerNum());
        //appName
        app.put("appName", bean.getAppName());
        //广告链接地址
        app.put("advUrl", bean.getAdvUrl());
        //最小点赞总数
        app.put("minLike", bean.getMinLike());
        //最小播放总数
        app.put("minPlay", bean.getMinPlay());
        //积分开关、外链分享开关、置顶消息
        app.put("integralSwitch", bean.getIntegralSwitch());
        app.put("linkUrlShare", bean.getLinkUrlShare());
        app.put("topMessage", bean.getTopMessage());
        //首页置灰
        Hawk.put("homeGray", bean.getHomeGray());
        //以tagName为标识拼接分享页地址
        String temp = bean.getActShareUrl() + "/" + bean.getTagName() + "/";
        // Example: actShareUrl "X" and tagName "t" give ip "X/t/" and shareUrl
        // "X/t/activity/sharehtml/".
        app.put("ip", temp);
        app.put("shareUrl", temp + "activity/sharehtml/");
        mView.showConfig(bean);
    }

    @Override
    public void loadConfig() {
        mModel.loadConfig();
    }

    /**
     * 对Token进行校验
     */
    @Override
    public void loadToken() {
        // With no saved token nothing is stored and no LoginMessage is posted, so listeners keep
        // their current login state.
        if (Hawk.contains("token")) {
            String token = (String) Hawk.get("token");
            app.put("loginToken", token);
            mModel.requestToken(token);
        }
    }

    @Override
    public void onTokenLoaded(TokenBean tokenBean) {
        if (Hawk.contains("login")) {
            UserInfoBean bean = (UserInfoBean) Hawk.get("login");
            if (StringUtils.isEmpty(bean.getNickName())) {
                // With no nickname, a username of at least seven characters is masked as characters
                // 0 to 2, then four asterisks, then everything from index 7, so "abcdefghijk" becomes
                // "abc****hijk". A shorter username is used as it is.
                app.put("nickName", bean.getUsername().length() < 7 ? bean.getUsername() : bean.getUsername().substring(0, 3) + "****" + bean.getUsername().substring(7));
            } else {
                app.put("nickName", bean.getNickName());
            }
            app.put("userName", bean.getUsername());
            app.put("headicon", bean.getLogo());
            app.put("code", bean.getCode());
            app.put("inviteCode", bean.getInviteCode());
            // An empty sex field is stored as "C".
            String sex = StringUtils.isEmpty(bean.getSex()) ? "C" : bean.getSex();
            app.put("sex", sex);
            app.put("email", bean.getEmail());
            app.put("phoneNum", bean.getTelphone());
        }
        // The success event is posted even when no "login" record is cached; in that case the user
        // keys keep their earlier values.
        BusFactory.getBus().post(new Event.LoginMessage(true));
    }

    @Override
    public void onTokenError() {
        // Both cached entries are removed, so the next loadToken finds no token and skips the
        // check.
        if (Hawk.contains("token"))
            Hawk.delete("token");
        if (Hawk.contains("login"))
            Hawk.delete("login");
        // Only these three identity keys are blanked. The event then tells listeners the user is
        // logged out.
        app.put("nickName", "");
        app.put("loginToken", "");
        app.put("userName", "");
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
                    app.put("countrysideId", split[i]);
                } else if (i == 1) {
                    app.put("affairsId", split[i]);
                } else if (i == 2) {
                    app.put("specialId", split[i]);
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
                    app.put("homeAdv", 1);
                    app.put("listAdv", 0);
                    break;
                case "1,1":
                    app.put("homeAdv", 1);
                    app.put("listAdv", 1);
                    break;
                case "0,1":
                    app.put("homeAdv", 0);
                    app.put("listAdv", 1);
                    break;
                case "0":
                    app.put("homeAdv", 0);
                    app.put("listAdv", 0);
                    break;
                default:
                    app.put("homeAdv", 0);
                    app.put("listAdv", 0);
                    break;
            }
        } else {
            app.put("homeAdv", 0);
            app.put("listAdv", 0);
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
                app.put("globalStyle", false);
                for (String aPos : pos) {
                    if ("0".equalsIgnoreCase(aPos)) {
                        app.put("globalStyle", true);
                    }
                }
                String[] res = result.split("#");
                // Each position i takes the two numbers of segment i. A missing "&", too few
                // segments or a non-numeric value throws and lands in the catch.
                for (int i = 0; i < pos.length; i++) {
                    String[] style = res[i].split(",");
                    NewsStyleBean styleBean = new NewsStyleBean();
                    styleBean.setPosition(Integer.parseInt(pos[i]));
                    styleBean.setCommonStyle(Integer.parseInt(style[0]));
                    styleBean.setVideoStyle(Integer.parseInt(style[1]));
                    list.add(styleBean);
                }
                app.put("styleBeanList", list);
                // The parsed list is cached so that a later malformed or empty value can reuse it.
                Hawk.put("style", list);
            } catch (Exception e) {
                // On a parse failure the last cached list is restored, while keys written before
                // the failure, such as globalStyle, stay as they were set.
                if (Hawk.contains("style")) {
                    list = Hawk.get("style");
                    app.put("styleBeanList", list);
                }
            }
        } else {
            if (Hawk.contains("style")) {
                list = Hawk.get("style");
                app.put("styleBeanList", list);
            }
        }

        // The entry at position 0 supplies globalCommon and globalVideo; when globalStyle is
        // false or unset, or no style list exists, both are 0.
        if (Boolean.TRUE.equals(app.get("globalStyle")) && app.get("styleBeanList") != null) {
            List<NewsStyleBean> styleBeanList = (List<NewsStyleBean>) app.get("styleBeanList");
            for (int i = 0; i < styleBeanList.size(); i++) {
                if (styleBeanList.get(i).getPosition() == 0) {
                    app.put("globalCommon", styleBeanList.get(i).getCommonStyle());
                    app.put("globalVideo", styleBeanList.get(i).getVideoStyle());
                }
            }
        } else {
            app.put("globalCommon", 0);
            app.put("globalVideo", 0);
        }
    }

}
