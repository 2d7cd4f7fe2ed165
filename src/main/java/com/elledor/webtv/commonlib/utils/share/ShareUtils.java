/*
 * Shares news and content items through the Umeng share library. Each public share method first
 * asks the server for a share link built from the site id, site name, item id and type, then wraps
 * that link in a UMWeb page with a title, a thumbnail and a description. The page goes either to
 * one named platform or to a bottom share board. A finished share writes an action log. Coins are
 * granted through the router-injected IntergralService only when the integral switch is "1", a
 * "login" key exists in Hawk, the user name is not empty and the type is 1, 2, 3 or 16; every
 * other finished share gets a plain success toast. The single instance keeps the clipboard objects
 * that the link-copy branches overwrite. Each context passed in is cast to Activity.
 */
package com.elledor.webtv.commonlib.utils.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.base.BaseUrl;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import es.dmoral.toasty.Toasty;

public class ShareUtils {

    public static ShareUtils getInstance() {
        return instance;
    }

    /**
     * Built eagerly, so the private constructor and its router injection run once, when the class
     * is first used; intergralService holds whatever the router supplies at that moment.
     */
    private static final ShareUtils instance = new ShareUtils();

    /**
     * Filled by ARouter from the "/intergral/service" path during construction. Only
     * rewardShareCoin reads it.
     */
    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;

    private ShareUtils() {
        ARouter.getInstance().inject(this);
    }

    /**
     * Shared by the three link-copy branches. Each copy replaces both fields, so they hold only
     * the most recently copied link.
     */
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    /**
     * On failure the url argument carries the error code as text, or null when the reply had no
     * data. Callers in this class look only at isSucceed.
     */
    public interface ShareCallBack {
        void onLinkResult(boolean isSucceed, String url);
    }

    /**
     * Sends a GET with the numbers turned into text by string concatenation; for example, site id
     * 7 and type 2 go out as "7" and "2". The answer reaches callBack asynchronously through
     * linkCallBack.
     */
    public void fetchShareLink(String id, int type, final ShareCallBack callBack) {
        EasyHttp.get(BaseUrl.shareUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("newsId", id)
                .params("type", "" + type)
                .execute(linkCallBack(callBack));
    }

    /**
     * Same request as fetchShareLink, with one extra contentId parameter; id still fills the
     * newsId parameter.
     */
    public void fetchShareLinkForContent(String id, String contentId, int type, final ShareCallBack callBack) {
        EasyHttp.get(BaseUrl.shareUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("newsId", id)
                .params("contentId", contentId)
                .params("type", "" + type)
                .execute(linkCallBack(callBack));
    }

    /** The answer of both link requests: the data field as text, or false with the error code (null for an empty reply). */
    private SimpleCallBack<String> linkCallBack(final ShareCallBack callBack) {
        return new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // The raw ApiResult lets Gson keep a JSON string in data as a String, so toString
                // below returns the link itself. An empty body makes fromJson return null, which
                // the check below turns into a failure.
                ApiResult apiResult = gson.fromJson(response, ApiResult.class);
                if (apiResult == null || apiResult.getData() == null) {
                    callBack.onLinkResult(false, null);
                    return;
                }
                callBack.onLinkResult(true, apiResult.getData().toString());
            }

            @Override
            public void onError(ApiException e) {
                // The empty-string prefix turns the integer code into text; for example, code 404
                // arrives as "404".
                callBack.onLinkResult(false, "" + e.getCode());
            }
        };
    }

    /**
     * Fetches the link by id and type and, once it arrives, opens the share board. The listener
     * below logs the share, may grant coins, and shows one toast for each outcome.
     */
    public void shareNews(String id, int type, final String intro, final String title, final String cover, final Context context) {
        fetchShareLink(id, type, new ShareCallBack() {
            @Override
            public void onLinkResult(boolean isSucceed, String url) {
                if (isSucceed) {
                    String titleShare = title;
                    // Only types 10 and 11 get the app name appended. For example, the title
                    // "Evening" becomes "Evening-" followed by the app name string.
                    if (type == 11 || type == 10) {
                        titleShare = titleShare + "-" + context.getResources().getString(R.string.app_name);
                    }

                    shareWebWithBoard((Activity) context, url, titleShare, cover, intro, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {

                            //添加行为记录
                            ActionLogUtils.getInstance().logShareAction(title,""+type,id);

                            // The user name serves only the login check below.
                            String userName = CommonUtils.getInstance().getUserName();
                            // All three conditions must hold before coins are considered. The coin
                            // branch shows its own toast with the coin count instead of the plain
                            // success toast.
                            if ((AppConfigUtil.getInstance().get("integralSwitch")).equals("1") && Hawk.contains("login") && StringUtils.isNotEmpty(userName)) {
                                if (type == 1 || type == 2 || type == 3 || type == 16) {
                                    rewardShareCoin(context);
                                } else {
                                    Toasty.normal(context, "分享成功！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toasty.normal(context, "分享成功！", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toasty.normal(context, "分享失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Toasty.normal(context, "分享取消！", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Covers both a request error and a reply with no data, since linkCallBack
                    // reports both as false.
                    Toasty.normal(context, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Asks the integral service to grant coins with the arguments "5" and "gainCoin". Only success
     * shows a toast, carrying the coin count from CoinBean. An error shows nothing, so the user
     * then sees no message for the share at all.
     */
    final void rewardShareCoin(final Context context) {
        intergralService.gainCoin("5", "gainCoin", new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(CoinBean coinBean) {
                Toasty.normal(context, "成功分享，获得" + coinBean.getCoin() + "金币！", Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void shareContent(final String platform, final String contentId, final int type, final String intro, final String title, final String cover, final Context context) {
        if (context != null) {
            ToastUtils.showToast(context, "暂不支持分享");
            return;
        }
        // The item's contentId fills the newsId parameter of the link request.
        fetchShareLink(contentId, type, new ShareCallBack() {
            @Override
            public void onLinkResult(boolean isSucceed, String url) {
                if (!isSucceed) {
                    Toasty.normal(context, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The share goes straight to the named platform, without the board. Any "Link"
                // copy in shareWebWithImage never calls this listener, so copying writes no log,
                // grants no coins and sends no statistics.
                shareWebWithImage(platform, (Activity) context, url, title, cover, intro, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        String userName = CommonUtils.getInstance().getUserName();
                        //添加行为记录
                        ActionLogUtils.getInstance().logShareAction(title,""+type,contentId);

                        if ((AppConfigUtil.getInstance().get("integralSwitch")).equals("1") && Hawk.contains("login") && StringUtils.isNotEmpty(userName)) {
                            if (type == 1 || type == 2 || type == 3 || type == 16) {
                                rewardShareCoin(context);
                            } else {
                                Toasty.normal(context, "分享成功！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toasty.normal(context, "分享成功！", Toast.LENGTH_SHORT).show();
                        }
                        // Extra statistics run only for site ids 148 and 227 and types 1, 2 and
                        // 16. Type 3 can earn coins above but sends no statistics.
                        int specialSiteId = CommonUtils.getInstance().getSiteId();
                        if (specialSiteId == 148 || specialSiteId == 227) {
                            if (type == 1 || type == 2 || type == 16) {
                                String userId = CommonUtils.getInstance().getUserName();
                                int actionType;
                                // Maps the platform key to an action code: "WeiXin" and "Circle"
                                // both give 0, "QQ" gives 2, and any other key, such as "QZ",
                                // gives 3.
                                switch (platform) {
                                    case "WeiXin":
                                        actionType = 0;
                                        break;
                                    case "Circle":
                                        actionType = 0;
                                        break;
                                    case "QQ":
                                        actionType = 2;
                                        break;
                                    default:
                                        actionType = 3;
                                }
                                // The user name is sent as the user id, with contentId as the
                                // item.
                                Statistics2MainInit.sendShareLog(userId, contentId, title, actionType, "0");
                            }
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toasty.normal(context, "分享失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toasty.normal(context, "分享取消！", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }

    /**
     * Sends both ids to the link request. The action log and the statistics record newsId, not
     * contentId.
     */
    public void shareContentWithId(final String platform, final String newsId, final String contentId, final int type, final String intro, final String title, final String cover, final Context context) {
        fetchShareLinkForContent(newsId, contentId, type, new ShareCallBack() {
            @Override
            public void onLinkResult(boolean isSucceed, String url) {
                if (!isSucceed) {
                    Toasty.normal(context, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
                    return;
                }

                shareWebWithImage(platform, (Activity) context, url, title, cover, intro, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        String userName = CommonUtils.getInstance().getUserName();
                        //添加行为记录
                        ActionLogUtils.getInstance().logShareAction(title,""+type,newsId);

                        if ((AppConfigUtil.getInstance().get("integralSwitch")).equals("1") && Hawk.contains("login") && StringUtils.isNotEmpty(userName)) {
                            if (type == 1 || type == 2 || type == 3 || type == 16) {
                                rewardShareCoin(context);
                            } else {
                                Toasty.normal(context, "分享成功！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toasty.normal(context, "分享成功！", Toast.LENGTH_SHORT).show();
                        }
                        int specialSiteId = CommonUtils.getInstance().getSiteId();
                        if (specialSiteId == 148 || specialSiteId == 227) {
                            if (type == 1 || type == 2 || type == 16) {
                                String userId = CommonUtils.getInstance().getUserName();
                                int actionType;
                                switch (platform) {
                                    case "WeiXin":
                                        actionType = 0;
                                        break;
                                    case "Circle":
                                        actionType = 0;
                                        break;
                                    case "QQ":
                                        actionType = 2;
                                        break;
                                    default:
                                        actionType = 3;
                                }
                                Statistics2MainInit.sendShareLog(userId, newsId, title, actionType, "0");
                            }
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toasty.normal(context, "分享失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toasty.normal(context, "分享取消！", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }

    //分享，缩略图为本地资源
    public void shareWebWithLocalImage(String platform, Activity activity, String url, String title, int icon, String intro, UMShareListener listener) {
        // The link is trimmed before it goes into the page. The thumbnail comes from the local
        // resource id icon. An empty intro becomes a single space, so the description is never
        // empty.
        UMWeb web = new UMWeb(url.trim());
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, icon));  //缩略图
        //描述
        if (StringUtils.isEmpty(intro))
            web.setDescription(" ");
        else
            web.setDescription(intro);

        // Accepts "WeiXin", "QQ", "QZ", "Link" and "Circle". Any other key does nothing and never
        // calls the listener.
        switch (platform) {
            case "WeiXin":
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(listener).share();
                break;
            case "QQ":
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(listener).share();
                break;
            case "QZ":
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(listener).share();
                break;
            case "Link":
                // Copies the untrimmed url to the clipboard under the label "share_link" and shows
                // a toast. The listener is not called on this path.
                clipboardManager = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipData = ClipData.newPlainText("share_link", url);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
                break;
            case "Circle":
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener).share();
                break;
        }
    }

    public void shareWebWithImage(String platform, Activity activity, String url, String title, String icon, String intro, UMShareListener listener) {
        //icon为空允许使用默认链接
        UMImage imagelink;
        // Falls back to the app launcher icon when icon is empty. It also falls back when icon
        // equals one of three fixed host prefixes followed by the site name and "/", a bare
        // directory with no image file. For example, with site name "abc", the first prefix plus
        // "abc/" gives the launcher icon, while any longer path is loaded as a remote image.
        if (StringUtils.isEmpty(icon)) {
            imagelink = new UMImage(activity, CommonUtils.getInstance().getAppLauncherIcon());
        } else {
            if (icon.equals("http://tv-one.example/" + CommonUtils.getInstance().getSiteName() + "/") ||
                    icon.equals("http://tv-two.example/" + CommonUtils.getInstance().getSiteName() + "/") ||
                    icon.equals("http://tv-three.example/" + CommonUtils.getInstance().getSiteName() + "/")) {
                imagelink = new UMImage(activity, CommonUtils.getInstance().getAppLauncherIcon());
            } else {
                imagelink = new UMImage(activity, icon);
            }
        }
        //分享
        UMWeb web = new UMWeb(url.trim());
        web.setTitle(title);//标题
        web.setThumb(imagelink);  //缩略图
        //描述
        if (StringUtils.isEmpty(intro))
            web.setDescription(" ");
        else
            web.setDescription(intro);

        // Accepts the same keys as shareWebWithLocalImage, in a different order; an unknown key
        // does nothing.
        switch (platform) {
            case "WeiXin":
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(listener).share();
                break;
            case "Circle":
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener).share();
                break;
            case "QQ":
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(listener).share();
                break;
            case "QZ":
                new ShareAction(activity).withMedia(web).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(listener).share();
                break;
            case "Link":
                clipboardManager = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipData = ClipData.newPlainText("share_link", url);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 分享箱
     */
    public void shareWebWithBoard(final Activity activity, final String url, String title, String icon, String intro, UMShareListener listener) {
        //icon为空允许使用默认链接
        UMImage imagelink;
        // Chooses the thumbnail by the same rule as shareWebWithImage: an empty icon or one of the
        // bare site directory links gives the launcher icon.
        if (StringUtils.isEmpty(icon)) {
            imagelink = new UMImage(activity, CommonUtils.getInstance().getAppLauncherIcon());
        } else {
            if (icon.equals("http://tv-one.example/" + CommonUtils.getInstance().getSiteName() + "/") ||
                    icon.equals("http://tv-two.example/" + CommonUtils.getInstance().getSiteName() + "/") ||
                    icon.equals("http://tv-three.example/" + CommonUtils.getInstance().getSiteName() + "/")) {
                imagelink = new UMImage(activity, CommonUtils.getInstance().getAppLauncherIcon());
            } else {
                imagelink = new UMImage(activity, icon);
            }
        }

        //分享
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(imagelink);  //缩略图
        //描述
        if (StringUtils.isEmpty(intro))
            web.setDescription(" ");
        else
            web.setDescription(intro);

        // Places the board at the bottom, with round item backgrounds and without the page
        // indicator or the cancel button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        // The board lists QQ, WeChat and WeChat Circle, plus one custom button whose keyword is
        // "umeng_share_link". The same url is shared on every platform and copied by that button.
        new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_share_link", "umeng_share_link", "share_link", "share_link")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A custom button reaches this callback with a null share_media, so the
                        // keyword tells the copy button apart. Copying does not call the listener.
                        if (share_media == null) {
                            if ("umeng_share_link".equals(snsPlatform.mKeyword)) {
                                clipboardManager = (ClipboardManager) activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                clipData = ClipData.newPlainText("share_link", url);
                                clipboardManager.setPrimaryClip(clipData);
                                Toast.makeText(activity, "复制成功！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Shares the prepared page to the platform the user tapped and reports
                            // the outcome to the caller's listener. Unlike the other two builders,
                            // this page uses the url without trimming.
                            new ShareAction(activity).setPlatform(share_media).setCallback(listener)
                                    .withMedia(web)
                                    .share();
                        }
                    }
                }).open(config);

    }

}
