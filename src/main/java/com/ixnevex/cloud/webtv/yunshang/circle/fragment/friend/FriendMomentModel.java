/*
 * Sends the encrypted requests behind the friends moment screen and reports each outcome to
 * FriendMomentPresenter. These cover recommended friends, the friends' feed page by page, follow,
 * unfollow and comments. Every method takes a millisecond timestamp, builds a per-request key from
 * it, reads the user name from the app context and encrypts a query string with the key. It then
 * posts that string tagged with the shared context and gives the same key to the response
 * callback. The ImageView and list position passed to the follow calls are carried through
 * untouched, so the view can update the row that started the request.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.util.Log;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonRecFriends;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class FriendMomentModel implements FriendMomentContract.FriendModel {

    /**
     * Set once by the constructor; every callback in this class reports through it.
     */
    private FriendMomentPresenter mPresenter;

    public FriendMomentModel(FriendMomentPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * URL-encodes free text as UTF-8 so & or = cannot break the query string. Null stays null, and
     * the UTF-8 checked exception cannot occur on any Java platform.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A network failure, a non-200 code and a null or empty list all end in the same setRecError
     * call with no message, so the view cannot tell them apart.
     */
    @Override
    public void getRecFriends() {
        // 17-digit stamp down to milliseconds. It appears in the URL and inside the key, so server
        // and client work from the same value.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // Final so the anonymous callback can capture the key for this exact request.
        final String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://api.host.example/api?timestamp=" + timestamp;

        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=newFriends&username=" + userName;
        content = DESedeUtil.encryptMode(key, content);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonRecFriends>(new JsonGenericsSerializator(), key) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mPresenter.setRecError();
                    }

                    @Override
                    public void onResponse(JsonRecFriends jsonRecFriends, int i) {
                        if (jsonRecFriends.getCode() == 200) {
                            if (jsonRecFriends.getData() != null && jsonRecFriends.getData().size() > 0) {
                                mPresenter.setRecFriends(jsonRecFriends.getData());
                            } else {
                                mPresenter.setRecError();
                            }
                        } else {
                            mPresenter.setRecError();
                        }
                    }
                });
    }

    /**
     * A lastId of "0" asks for the first page. The flag rules match the circle feed, except that
     * an empty first page uses a friends-specific message.
     */
    @Override
    public void getContent(final String lastId) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://api.host.example/api?timestamp=" + timestamp;

        String userName = (String) AppContext.getApp().getConValue("userName");
        // lastId is appended without encoding; for example "0" yields "&lastTopicId=0", which the
        // callbacks below treat as the first page.
        String content = "siteId=189&method=friendTends&username=" + userName + "&lastTopicId=" + lastId;
        content = DESedeUtil.encryptMode(key, content);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), key) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A cancelled call, such as one dropped through its context tag, reports
                        // nothing, so the view is not updated for a request that was abandoned.
                        if (!call.isCanceled()) {
                            // First-page failures become flag 0, which goes to setNetError;
                            // later-page failures become flag 1, which goes to showMessage.
                            if ("0".equals(lastId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，获取失败！");
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleHome jsonCircleHome, int i) {
                        // Only code 200 is success. Other codes are turned into text by
                        // LoginUtils.getCircleMessage and sent as flag 4 on the first page or flag
                        // 5 on later ones.
                        if (jsonCircleHome.getCode() == 200) {
                            // A null or empty list reaches setContent only as an error: flag 2 on
                            // the first page, and flag 3 with "no more" afterwards.
                            if (jsonCircleHome.getData() != null && jsonCircleHome.getData().size() > 0) {
                                // setContent gets false for the first page and true for later
                                // pages; lastId "0" gives false.
                                if ("0".equals(lastId)) {
                                    mPresenter.setContent(jsonCircleHome.getData(), false);
                                } else {
                                    mPresenter.setContent(jsonCircleHome.getData(), true);
                                }
                            } else {
                                if ("0".equals(lastId)) {
                                    mPresenter.setError(2, "暂无好友动态！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else {
                            if ("0".equals(lastId)) {
                                mPresenter.setError(4, LoginUtils.getCircleMessage(jsonCircleHome.getCode()));
                            } else {
                                mPresenter.setError(5, LoginUtils.getCircleMessage(jsonCircleHome.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * The target user goes into the request as dstUsername, filled from userId. On success both
     * imageView and position reach the presenter; on failure only the message and imageView do.
     */
    @Override
    public void doFollow(String userId, final ImageView imageView, final int position) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://api.host.example/api?timestamp=" + timestamp;

        String userName = (String) AppContext.getApp().getConValue("userName");
        // userId is appended unencoded, next to the user name read from the app context.
        String content = "siteId=189&method=follow&username=" + userName + "&dstUsername=" + userId;
        content = DESedeUtil.encryptMode(key, content);

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The exception text is logged under "error_http" before the user sees a
                        // message. Concatenating with "" turns a null message into the text
                        // "null".
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.followError("网络异常，关注失败！", imageView);
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int i) {
                        // Code 200 is the only success. Every other code is turned into text by
                        // LoginUtils.getCircleMessage.
                        if (baseBean.getCode() == 200) {
                            mPresenter.followSuccess(imageView, position);
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(baseBean.getCode()), imageView);
                        }
                    }
                });
    }

    /**
     * Works like doFollow but with method unfollow; results go to unFollowSuccess or unFollowError
     * with the same ImageView.
     */
    @Override
    public void undoFollow(String userId, final ImageView imageView, final int position) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://api.host.example/api?timestamp=" + timestamp;

        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=unfollow&username=" + userName + "&dstUsername=" + userId;
        content = DESedeUtil.encryptMode(key, content);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(content)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mPresenter.unFollowError("网络异常，关注失败！", imageView);
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int i) {
                        // Code 200 means success and passes the position on; other codes send
                        // LoginUtils text together with the ImageView.
                        if (baseBean.getCode() == 200) {
                            mPresenter.unFollowSuccess(imageView, position);
                        } else {
                            mPresenter.unFollowError(LoginUtils.getCircleMessage(baseBean.getCode()), imageView);
                        }
                    }
                });
    }

    /**
     * Posts a comment or, when dstUsername is non-empty, a reply. The query puts reply before
     * topicId, and only content is URL-encoded.
     */
    @Override
    public void sendComment(String topicId, final String content, final String dstUsername) {
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        final String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://api.host.example/api?timestamp=" + timestamp;

        String userName = (String) AppContext.getApp().getConValue("userName");

        String data = "siteId=189&method=createPost&username=" + userName + "&reply=" + dstUsername + "&topicId=" + topicId + "&content=" + encodeParam(content) ;
        data = DESedeUtil.encryptMode(key, data);

        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(data)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), key) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleComment baseBean, int i) {
                        // Code 200 calls commentSuccess with the new postId from the response
                        // data. Code 155 and other codes go to commentError.
                        if (baseBean.getCode() == 200) {
                            // Flag 1 marks a reply and flag 0 a plain comment, decided by
                            // StringUtils.isNotEmpty on dstUsername.
                            if (StringUtils.isNotEmpty(dstUsername)) {
                                mPresenter.commentSuccess(baseBean.getData().getPostId(),"评论成功！", 1);
                            } else {
                                mPresenter.commentSuccess(baseBean.getData().getPostId(),"评论成功！", 0);
                            }
                        } else if (baseBean.getCode() == 155) {
                            // Code 155 gets a fixed text saying an administrator has restricted
                            // the user, instead of the generic LoginUtils text.
                            mPresenter.commentError("您已经被管理员限制言论！");
                        } else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(baseBean.getCode()));
                        }
                    }
                });
    }
}
