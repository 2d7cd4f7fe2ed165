/*
 * Sends the circle-detail requests of one topic screen to a single backend endpoint and reports
 * each outcome to the presenter. Every public method follows one path: it stamps the current time,
 * builds a per-request key from that stamp, joins a form-style parameter string naming the site,
 * the method, the logged-in user and the target, encrypts that string with the key and posts the
 * bytes with OkHttpUtils. A DeCodeGenericsCallback built with the same key reads the answer; code
 * 200 reaches the presenter's success method, while any other code or a transport failure reaches
 * an error method. The presenter reference is the only state, and each call builds its own key and
 * callback.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCirclePost;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleDetailModel implements CircleDetailContract.CircleDetailModel {

    /**
     * Receives every result; it is set once in the constructor, and the presenter creates this
     * model with itself.
     */
    private CircleDetailPresenter mPresenter;

    public CircleDetailModel(CircleDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * URL-encodes one parameter value as UTF-8 so that characters like & or = in user text cannot
     * split the parameter string; for example "a b&c" becomes "a+b%26c".
     */
    private static String encodeParam(String value) {
        // String.valueOf turns a null value into the text "null", so a null argument is sent as
        // that word rather than failing.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback returns the
            // raw text only if encoding is unavailable.
            return text;
        }
    }

    /**
     * Loads one topic; on success the presenter receives the topic data, on failure error type 0
     * (network) or 1 (server code).
     */
    @Override
    public void getDetail(String topicId) {
        StringBuilder sb = new StringBuilder();
        // Yields a 17-digit local timestamp down to milliseconds; the same string feeds both the
        // key and the URL query, so it is computed once.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        // The key differs for each request because the timestamp sits between fixed parts, and the
        // same key string is handed to the callback below.
        sb.append("<KEY_PREFIX>").append(date).append("<KEY_SUFFIX>");
        String key = sb.toString();
        String url = "http://societyapi.circle.example/api?timestamp=" + date;
        // Reads the logged-in user name from the app's stored values; it is appended as is, not
        // passed through encodeParam.
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=topicInfo&username=" + userName + "&topicId=" + topicId;
        // Posts the encrypted parameter string as the raw body, tagged with the shared context so
        // requests can be cancelled by that tag.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleDetail>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is not reported, so cancelling by tag while leaving the
                        // screen raises no error; the other methods report every failure.
                        if (!call.isCanceled()) {
                            mPresenter.setError(0, "网络异常，解析失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleDetail response, int id) {
                        // Only code 200 counts as success; any other code is turned into a message
                        // by LoginUtils.getCircleMessage.
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.setError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Fetches one page of comments; lastPostId marks where the page starts, and both failure kinds
     * report error type 2.
     */
    @Override
    public void getComment(String topicId, String lastPostId) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        sb.append("<KEY_PREFIX>").append(date).append("<KEY_SUFFIX>");
        String key = sb.toString();
        String url = "http://societyapi.circle.example/api?timestamp=" + date;
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=getPostInfo&username=" + userName + "&topicId=" + topicId + "&lastPostId=" + lastPostId;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCirclePost>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setError(2, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCirclePost response, int id) {
                        if (response.getCode() == 200) {
                            // The raw List cast lets the response data be handed on as the
                            // presenter's List of posts.
                            mPresenter.setComment((List) response.getData());
                        } else {
                            mPresenter.setError(2, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Follows the user named by dstUsername on behalf of the logged-in user; the result goes to
     * followSuccess or followError.
     */
    @Override
    public void doFollow(String dstUsername) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        sb.append("<KEY_PREFIX>").append(date).append("<KEY_SUFFIX>");
        String key = sb.toString();
        String url = "http://societyapi.circle.example/api?timestamp=" + date;
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=follow&username=" + userName + "&dstUsername=" + dstUsername;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.followSuccess("关注成功！");
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Likes a topic; success carries no message, while failure carries either a fixed network text
     * or the server's code message.
     */
    @Override
    public void doLove(String topicId) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        sb.append("<KEY_PREFIX>").append(date).append("<KEY_SUFFIX>");
        String key = sb.toString();
        String url = "http://societyapi.circle.example/api?timestamp=" + date;
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=loveTopic&username=" + userName + "&topicId=" + topicId;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.doLoveError("网络异常，点赞失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.doLoveSuccess();
                        } else {
                            mPresenter.doLoveError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Undoes a like on a topic; it mirrors doLove but sends the cancel method and reports through
     * the undoLove callbacks.
     */
    @Override
    public void undoLove(String topicId) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        sb.append("<KEY_PREFIX>").append(date).append("<KEY_SUFFIX>");
        String key = sb.toString();
        String url = "http://societyapi.circle.example/api?timestamp=" + date;
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=cancleLove&username=" + userName + "&topicId=" + topicId;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.undoLoveError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.undoLoveSuccess();
                        } else {
                            mPresenter.undoLoveError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Posts a comment on a topic, or a reply when reply is not empty; content and reply are the
     * only values passed through encodeParam.
     */
    @Override
    public void sendMessage(String topicId, String content, String reply) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        sb.append("<KEY_PREFIX>").append(date).append("<KEY_SUFFIX>");
        String key = sb.toString();
        String url = "http://societyapi.circle.example/api?timestamp=" + date;
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Named message because the parameter content already holds the comment text.
        String message = "siteId=189&method=createPost&username=" + userName + "&topicId=" + topicId + "&content=" + encodeParam(content) + "&reply=" + encodeParam(reply);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, message))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            // Type 1 tells the view the comment was a reply, type 0 a top-level
                            // comment; an empty or null reply counts as top-level.
                            if (StringUtils.isNotEmpty(reply)) {
                                mPresenter.commentSuccess("评论成功！", 1);
                            } else {
                                mPresenter.commentSuccess("评论成功！", 0);
                            }

                        } else if (response.getCode() == 155) {
                            // Code 155 gets its own fixed text about the user being restricted by
                            // an administrator instead of the generic code message.
                            mPresenter.commentError("您已经被管理员限制言论！");
                        } else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Deletes one comment by its post id, reporting deleteSuccess or deleteError.
     */
    @Override
    public void deleteComment(String postId) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        sb.append("<KEY_PREFIX>").append(date).append("<KEY_SUFFIX>");
        String key = sb.toString();
        String url = "http://societyapi.circle.example/api?timestamp=" + date;
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=deletePost&username=" + userName + "&postId=" + postId;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.deleteSuccess();
                        } else {
                            // Any non-200 code yields one fixed message suggesting the comment may
                            // already be gone, whatever the code was.
                            mPresenter.deleteError("评论或已删除，请刷新后重试！");
                        }
                    }
                });
    }

    /**
     * Deletes a whole topic; like deleteComment, any non-200 code yields a fixed message rather
     * than the code's own text.
     */
    @Override
    public void deleteTopic(String topicId) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        sb.append("<KEY_PREFIX>").append(date).append("<KEY_SUFFIX>");
        String key = sb.toString();
        String url = "http://societyapi.circle.example/api?timestamp=" + date;
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=deleteTopic&username=" + userName + "&topicId=" + topicId;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteTopicError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.deleteTopicSuccess();
                        } else {
                            mPresenter.deleteTopicError("该主题或已删除，删除失败！");
                        }
                    }
                });
    }

    /**
     * Asks whether the logged-in user may message dstUsername, reporting type 1 when allowed and
     * type 0 with a reason otherwise.
     */
    @Override
    public void checkShield(String dstUsername) {
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        sb.append("<KEY_PREFIX>").append(date).append("<KEY_SUFFIX>");
        String key = sb.toString();
        String url = "http://societyapi.circle.example/api?timestamp=" + date;
        String userName = (String) AppContext.getApp().getConValue("userName");
        String content = "siteId=189&method=mailPermit&username=" + userName + "&dstUsername=" + dstUsername;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.checkResult(0, "网络异常，稍后再试！");
                    }

                    @Override
                    public void onResponse(JsonShieldResult response, int id) {
                        if (response.getCode() == 200) {
                            // Being blocked by the other user is checked first, so when both flags
                            // are set the user sees only the blocking message.
                            if (response.getData().isDefriend()) {
                                mPresenter.checkResult(0, "对不起，对方拒绝和你聊天！");
                            } else if (response.getData().isGag()) {
                                mPresenter.checkResult(0, "对不起，管理员禁言了你！");
                            } else {
                                // Type 1 is reported only when the code is 200 and neither flag is
                                // set; its message is not shown by the presenter.
                                mPresenter.checkResult(1, "success");
                            }
                        } else {
                            // Server codes other than 200 are reported as a refusal with the
                            // code's message, the same type as a network failure.
                            mPresenter.checkResult(0, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
