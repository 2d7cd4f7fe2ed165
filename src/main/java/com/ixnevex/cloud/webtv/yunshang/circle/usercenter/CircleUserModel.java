/*
 * Sends the circle feature's user-center requests: loading a user's profile, paging more of their
 * topics, following, blocking and checking whether messaging is allowed. Each public method builds
 * a per-request key from a fresh timestamp and encrypts a query-style parameter string with it
 * through DESedeUtil. It posts the result to the API with that timestamp in the URL, and hands the
 * same key to DeCodeGenericsCallback so the reply can be decoded. Results go back only through the
 * presenter in mPresenter, as success calls or as error calls carrying a code or message. The
 * methods are independent and keep no state between calls besides that presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleUCenter;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleUserModel implements CircleUserContract.CircleUserModel {

    /**
     * Presenter that every callback reports to; CircleUserPresenter passes itself in when it
     * builds this model.
     */
    private CircleUserPresenter mPresenter;

    public CircleUserModel(CircleUserPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Loads the profile header for dstUserName, sending time as lastTopicId; the requesting user
     * is read from the app's stored "userName" value. A network failure reports code 0 and any
     * reply code other than 200 reports code 1, which the presenter routes to different view
     * methods.
     */
    @Override
    public void getCenterInfo(String username, String dstUserName, String time) {
        // The pattern yyyyMMddHHmmssSSS gives a 17-digit timestamp with millisecond precision, so
        // each call gets its own key and URL. The formatter is created per call, so no
        // SimpleDateFormat instance is shared between threads.
        final String mTimestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());//请求时间戳
        // One key serves both to encrypt the body and to decode the reply, because the callback
        // below receives this same string. Changing how it is built on only one side breaks
        // decoding.
        final String mDeKey = "KEY_PREFIX" + mTimestamp + "KEY_SUFFIX";//解密key
        // The URL carries the same timestamp that is embedded in the key.
        final String url = "http://api.example/api?timestamp=" + mTimestamp;
        // The cast expects a String; if nothing is stored, concatenation puts the text "null" into
        // the request body.
        final String userName = (String) AppContext.getApp().getConValue("userName");

        // Every request in this class uses the same tag, the context from ContextUtilts, so
        // OkHttpUtils can handle them as one group.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(mDeKey, "siteId=189&method=ucenter&username=" + userName + "&dstUserName=" + dstUserName + "&lastTopicId=" + time))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleUCenter>(new JsonGenericsSerializator(), mDeKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 0 ends up in the activity's getNetError.
                        mPresenter.getError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleUCenter response, int id) {
                        // Only reply code 200 counts as success, and the data is passed on as
                        // received.
                        if (response.getCode() == 200) {
                            mPresenter.getSuccess(response.getData());
                        }else {
                            mPresenter.getError(1, "解析异常，加载失败！");
                        }
                    }
                });
    }

    /**
     * Pages further topics of dstUserName after the topic id passed as time. Every failure here
     * uses code 2, which the view shows as a short message. A 200 reply with a null or empty list
     * uses code 3, so an empty page marks the end of the list rather than an error.
     */
    @Override
    public void getMoreInfo(String username, String dstUserName, String time) {
        final String mTimestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());//请求时间戳
        final String mDeKey = "KEY_PREFIX" + mTimestamp + "KEY_SUFFIX";//解密key
        final String url = "http://api.example/api?timestamp=" + mTimestamp;
        final String userName = (String) AppContext.getApp().getConValue("userName");

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(mDeKey, "siteId=189&method=moreUserTopic&username=" + userName + "&dstUserName=" + dstUserName + "&lastTopicId=" + time))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), mDeKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.getError(2, "网络异常，获取失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        if (response.getCode() == 200) {
                            // Example: a 200 reply with zero items falls to the else branch and
                            // reports "no more" with code 3.
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setMoreInfo(response.getData());
                            }else {
                                mPresenter.getError(3, "no more");
                            }
                        }else {
                            mPresenter.getError(2, "解析异常，获取失败！");
                        }
                    }
                });
    }

    /**
     * Follows the given user: the target goes in dstUsername and the requester again comes from
     * the stored userName. Success and failure each have their own presenter method that takes a
     * ready-made message rather than a code.
     */
    @Override
    public void doFollow(String username) {
        final String mTimestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());//请求时间戳
        final String mDeKey = "KEY_PREFIX" + mTimestamp + "KEY_SUFFIX";//解密key
        final String url = "http://api.example/api?timestamp=" + mTimestamp;
        final String userName = (String) AppContext.getApp().getConValue("userName");

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(mDeKey, "siteId=189&method=follow&username=" + userName + "&dstUsername=" + username))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), mDeKey) {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 mPresenter.followError("网络异常，关注失败！");
                             }

                             @Override
                             public void onResponse(BaseBean response, int id) {
                                 if (response.getCode() == 200) {
                                     mPresenter.followSuccess("关注成功！");
                                 } else {
                                     mPresenter.followError("解析异常，关注失败！");
                                 }
                             }
                         }
                );
    }

    /**
     * Same request shape as doFollow but with method=unfollow, reporting through the unFollow
     * presenter calls.
     */
    @Override
    public void undoFollow(String username) {
        final String mTimestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());//请求时间戳
        final String mDeKey = "KEY_PREFIX" + mTimestamp + "KEY_SUFFIX";//解密key
        final String url = "http://api.example/api?timestamp=" + mTimestamp;
        final String userName = (String) AppContext.getApp().getConValue("userName");

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(mDeKey, "siteId=189&method=unfollow&username=" + userName + "&dstUsername=" + username))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), mDeKey) {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 mPresenter.unFollowError("网络异常，取关失败！");
                             }

                             @Override
                             public void onResponse(BaseBean response, int id) {
                                 if (response.getCode() == 200) {
                                     mPresenter.unFollowSuccess("取关成功！");
                                 } else {
                                     mPresenter.unFollowError("解析异常，取关失败！");
                                 }
                             }
                         }
                );
    }

    /**
     * Blocks the given user with method=block. A network failure and a non-200 reply both end in
     * blockError and differ only in message text.
     */
    @Override
    public void doBlock(String username) {
        final String mTimestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());//请求时间戳
        final String mDeKey = "KEY_PREFIX" + mTimestamp + "KEY_SUFFIX";//解密key
        final String url = "http://api.example/api?timestamp=" + mTimestamp;
        final String userName = (String) AppContext.getApp().getConValue("userName");

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(mDeKey, "siteId=189&method=block&username=" + userName + "&dstUsername=" + username))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), mDeKey) {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 mPresenter.blockError("网络异常，屏蔽失败！");
                             }

                             @Override
                             public void onResponse(BaseBean response, int id) {
                                 if (response.getCode() == 200) {
                                     mPresenter.blockSuccess("您已屏蔽该用户！");
                                 } else {
                                     mPresenter.blockError("解析异常，屏蔽失败！");
                                 }
                             }
                         }
                );
    }

    /**
     * Lifts a block with method=unblock, reporting through unBlockSuceess or unBlockError.
     */
    @Override
    public void undoBlock(String username) {
        final String mTimestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());//请求时间戳
        final String mDeKey = "KEY_PREFIX" + mTimestamp + "KEY_SUFFIX";//解密key
        final String url = "http://api.example/api?timestamp=" + mTimestamp;
        final String userName = (String) AppContext.getApp().getConValue("userName");

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(mDeKey, "siteId=189&method=unblock&username=" + userName + "&dstUsername=" + username))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), mDeKey) {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 mPresenter.unBlockError("网络异常，取消失败！");
                             }

                             @Override
                             public void onResponse(BaseBean response, int id) {
                                 if (response.getCode() == 200) {
                                     mPresenter.unBlockSuceess("解除屏蔽成功！");
                                 } else {
                                     mPresenter.unBlockError("解析异常，取消失败！");
                                 }
                             }
                         }
                );
    }

    /**
     * Asks the server, with method=mailPermit, whether the current user may message the given
     * user. The outcome reaches the presenter as checkResult: 1 for allowed, or 0 with a message
     * explaining the refusal.
     */
    @Override
    public void checkShield(String username) {
        final String mTimestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());//请求时间戳
        final String mDeKey = "KEY_PREFIX" + mTimestamp + "KEY_SUFFIX";//解密key
        final String url = "http://api.example/api?timestamp=" + mTimestamp;
        final String userName = (String) AppContext.getApp().getConValue("userName");

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(mDeKey, "siteId=189&method=mailPermit&username=" + userName + "&dstUsername=" + username))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), mDeKey) {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 mPresenter.checkResult(0, "网络异常，稍后再试！");
                             }

                             @Override
                             public void onResponse(JsonShieldResult response, int id) {
                                 if (response.getCode() == 200) {
                                     // Being defriended is checked before being gagged, so when
                                     // both flags are set the user sees only the defriend message.
                                     if (response.getData().isDefriend()) {
                                         mPresenter.checkResult(0, "对不起，对方拒绝和你聊天！");
                                     } else if (response.getData().isGag()) {
                                         mPresenter.checkResult(0, "对不起，管理员禁言了你！");
                                     } else {
                                         // Only this branch reports code 1; the presenter turns it
                                         // into checkPass and does not use the message.
                                         mPresenter.checkResult(1, "success");
                                     }
                                 } else {
                                     // For any other reply code, the refusal text is looked up
                                     // from that code by LoginUtils.getCircleMessage.
                                     mPresenter.checkResult(0, LoginUtils.getCircleMessage(response.getCode()));
                                 }
                             }
                         }
                );
    }
}
