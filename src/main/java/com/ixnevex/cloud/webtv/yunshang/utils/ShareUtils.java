/*
 * Shares news content through the Umeng share SDK and rewards some shares with coins. goShare and
 * goSingleShare first call getShareUrl to fetch the share link from the config service, then hand
 * it to doShare (a bottom share board with three platforms plus a copy-link button) or
 * doSingleShare (one platform chosen by a string key). After a successful share they log it
 * through ActionLogUtils and, for a logged-in user and certain type values, call getShareCoin,
 * which posts an encrypted request built with DESedeUtil and toasts the coins earned. One instance
 * serves the whole app, and its clipboard fields are overwritten on every copy.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShare;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtils {
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static final ShareUtils share = new ShareUtils();
    /**
     * Clipboard service and last copied clip, reassigned by the copy-link action of every share
     * method.
     */
    private ClipboardManager cm;
    private ClipData mClipData;

    private ShareUtils() {

    }

    public static ShareUtils getInstance() {
        return share;
    }

    /**
     * Builds one UMWeb from URL, title, thumbnail and summary, then opens the share board; the
     * share itself only happens when the user taps a platform, and the link button copies URL
     * instead. context must be a live Activity for the board to open.
     */
    public void doShare(final Activity context, final String URL, final String title, String img, String summary, final UMShareListener listener) {
        //为空传默认图  不为空且不是默认图就传自定义图  为默认图则传默认图（少logo）
        final UMImage image = StringUtils.isEmpty(img) ? new UMImage(context, R.mipmap.ic_launcher) :
                (img.equals("http://webtv.cloud-a.example/" + ChannelConfig.SITE_NAME + "/")
                        || img.equals("http://webtv.cloud-b.example/" + ChannelConfig.SITE_NAME + "/")
                        || img.equals("http://webtv1.cloud-b.example/" + ChannelConfig.SITE_NAME + "/"))
                        ? new UMImage(context, R.mipmap.ic_launcher) : new UMImage(context, img);
        // The default-image check is an exact string match, trailing slash included, against site
        // root addresses built from ChannelConfig.SITE_NAME.
        final UMWeb web = new UMWeb(URL);
        web.setTitle(title);
        web.setThumb(image);
        // Any summary that StringUtils.isEmpty accepts becomes a single space, so the description
        // handed to the SDK is never empty.
        summary = StringUtils.isEmpty(summary) ? " " : summary;
        Log.i("@@description", summary);
        web.setDescription(summary);

        ShareBoardConfig config = new ShareBoardConfig();
        // Board sits at the bottom with circular buttons and no indicator or cancel button.
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        // Shows SHARE_MEDIA.QQ, WEIXIN and WEIXIN_CIRCLE plus one custom button whose keyword
        // umeng_share_link is matched in the click callback.
        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_share_link", "umeng_share_link", "share_link", "share_link")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Custom buttons arrive with a null SHARE_MEDIA, so they are told apart by
                        // snsPlatform.mKeyword; any other custom keyword does nothing.
                        if (share_media == null) {
                            if ("umeng_share_link".equals(snsPlatform.mKeyword)) {
                                cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                mClipData = ClipData.newPlainText("share_link", URL);
                                cm.setPrimaryClip(mClipData);
                                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A fresh ShareAction for the tapped platform carries the caller's
                            // listener, so onResult, onError and onCancel reach it only for real
                            // platform shares, never for link copying.
                            new ShareAction(context).setPlatform(share_media).setCallback(listener).withMedia(web).share();
                        }

                    }
                }).open(config);
    }

    /**
     * Shares straight to one platform without a board; platform must be exactly QQ, QZ, WeiXin,
     * Circle or Link (case-sensitive), any other string does nothing, and a null one throws from
     * the string switch.
     */
    public void doSingleShare(String platform, Activity context, String URL, String title, String img, String summary, UMShareListener listener) {
        //为空传默认图  不为空且不是默认图就传自定义图  为默认图则传默认图（少logo）
        final UMImage image = StringUtils.isEmpty(img) ? new UMImage(context, R.mipmap.ic_launcher) :
                (img.equals("http://webtv.cloud-a.example/" + ChannelConfig.SITE_NAME + "/")
                        || img.equals("http://webtv.cloud-b.example/" + ChannelConfig.SITE_NAME + "/")
                        || img.equals("http://webtv1.cloud-b.example/" + ChannelConfig.SITE_NAME + "/"))
                        ? new UMImage(context, R.mipmap.ic_launcher) : new UMImage(context, img);

        // The shared web link is URL.trim(), while the Link branch copies URL as given.
        final UMWeb web = new UMWeb(URL.trim());
        web.setTitle(title);
        web.setThumb(image);
        summary = StringUtils.isEmpty(summary) ? " " : summary;
        web.setDescription(summary);
        switch (platform) {
            case "QQ":
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(listener).share();
                break;
            case "QZ":
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(listener).share();
                break;
            case "WeiXin":
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
                break;
            case "Circle":
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).share();
                break;
            // Link never calls listener, so callers get no onResult for a copy.
            case "Link":
                cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("share_link", URL);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Same dispatch as the String overload, but img is a resource id used directly as the
     * thumbnail, with no default-image substitution.
     */
    public void doSingleShare(String platform, Activity context, String URL, String title, int img, String summary, UMShareListener listener) {
        final UMWeb web = new UMWeb(URL.trim());
        web.setTitle(title);
        final UMImage image = new UMImage(context, img);
        web.setThumb(image);
        summary = StringUtils.isEmpty(summary) ? " " : summary;
        web.setDescription(summary);
        switch (platform) {
            case "QQ":
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(listener).share();
                break;
            case "QZ":
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(listener).share();
                break;
            case "WeiXin":
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
                break;
            case "Circle":
                new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).share();
                break;
            case "Link":
                cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("share_link", URL);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Receives the share-link lookup result; isGot false always comes with a null url.
     */
    public interface ShareCallBack {
        void getUrlCallBack(boolean isGot, String url);
    }

    /**
     * GETs the share link for newsId and type with a fixed siteId and the site's tag name; the
     * request is tagged with the app context from ContextUtilts so it can be cancelled by that
     * tag. Network errors and replies without code 200 both report false.
     */
    public void getShareUrl(String newsId, int type, final ShareCallBack shareCallBack) {
        OkHttpUtils.get()
                .url("http://conf.cloud-a.example/App_Config/share/shareUrlNew")
                .addParams("siteId", "189")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("newsId", newsId)
                .addParams("type", type + "")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        shareCallBack.getUrlCallBack(false, null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that Gson parses to null, such as an empty string, falls into the
                        // false branch.
                        JsonShare jsonShare = new Gson().fromJson(response, JsonShare.class);
                        if (jsonShare != null && jsonShare.getCode() == 200) {
                            shareCallBack.getUrlCallBack(true, jsonShare.getData());
                        } else {
                            shareCallBack.getUrlCallBack(false, null);
                        }
                    }
                });
    }

    /**
     * Fetches the link, then opens the share board; context is cast to Activity, so it must be
     * one. For type 10 or 11 the title gets a dash and the app name appended, e.g. title News with
     * app name App is shared as News-App.
     */
    public void goShare(final String newsId, final int type, final String summary, final String title, final String img, final Context context) {
        getShareUrl(newsId, type, new ShareCallBack() {
            @Override
            public void getUrlCallBack(boolean isGot, String url) {
                if (isGot) {
                    doShare(((Activity) context), url, (type == 11 || type == 10) ? (title + "-" + context.getResources().getString(R.string.app_name)) : title, img, summary, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Logging comes first, so every successful share is recorded whether
                            // or not coins are requested.
                            ActionLogUtils.getInstance().doShare(title, type + "", newsId);
                            String userName = (String) AppContext.getApp().getConValue("userName");
                            // Coins are requested only when Hawk holds a login entry, a userName
                            // is stored and type is 1, 2, 3 or 16; then the plain toast is skipped
                            // because getShareCoin shows its own on a 200 reply. Example: type 16
                            // while logged in requests coins, type 5 shows the success toast.
                            if (Hawk.contains("login") && StringUtils.isNotEmpty(userName) && (type == 1 || type == 2 || type == 3 || type == 16)) {
                                getShareCoin(context);
                            } else
                                Toasty.normal(context, "分享成功！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toasty.normal(context, "分享失败！", Toast.LENGTH_SHORT).show();
                        }

                        // A cancelled share shows nothing.
                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
                } else
                    Toasty.normal(context, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Like goShare but routes through doSingleShare with style as the platform key, and the title
     * is never extended with the app name.
     */
    public void goSingleShare(final String style, final String newsId, final int type, final String summary, final String title, final String img, final Context context) {
        getShareUrl(newsId, type, new ShareCallBack() {
            @Override
            public void getUrlCallBack(boolean isGot, String url) {
                if (isGot)
                    doSingleShare(style, ((Activity) context), url, title, img, summary, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Same success rule as goShare: log the share, then either request
                            // coins or show the plain toast.
                            String userName = (String) AppContext.getApp().getConValue("userName");
                            ActionLogUtils.getInstance().doShare(title, type + "", newsId);
                            if (Hawk.contains("login") && StringUtils.isNotEmpty(userName) && (type == 1 || type == 2 || type == 3 || type == 16)) {
                                getShareCoin(context);
                            } else
                                Toasty.normal(context, "分享成功！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Toasty.normal(context, "分享失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {

                        }
                    });
                else
                    Toasty.normal(context, "当前分享链接异常！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds the gainCoin request as JSON, encrypts it with the codeKey that
     * DESedeUtil.encodeMapUrl returns for the API address and posts it to that map's url;
     * DeCodeGenericsCallback decrypts the reply with the same key. Failures are only logged, never
     * shown to the user.
     */
    private void getShareCoin(final Context context) {
        Map map = DESedeUtil.encodeMapUrl("http://mps.cloud-a.example/api");
        JSONObject object = new JSONObject();
        String username = (String) AppContext.getApp().getConValue("userName");
        // A null username is dropped by put rather than throwing, so the request then goes out
        // without that key.
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            object.put("name", "gainCoin");
            object.put("username", username);
            object.put("type", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postByte()
                .url((String) map.get("url"))
                .content(DESedeUtil.encryptMode((String) map.get("codeKey"), object.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCoin>(new JsonGenericsSerializator(), (String) map.get("codeKey")) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_share", e.toString());
                    }

                    @Override
                    public void onResponse(JsonCoin response, int id) {
                        // On 200 the coin count from data is toasted; any other code logs msg.
                        if (response.getCode() == 200) {
                            Toasty.normal(context, "成功分享，获得" + response.getData().getCoin() + "金币！", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("error_share", response.getMsg());
                        }
                    }
                });
    }
}
