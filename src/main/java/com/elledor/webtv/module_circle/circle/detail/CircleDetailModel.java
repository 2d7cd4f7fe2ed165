/*
 * Sends each circle-detail action to the server as an encrypted POST and reports the outcome to
 * the presenter. Every method takes the current time to the millisecond and builds a key around
 * it. It encrypts a query string of siteId, method name, username and arguments with DESedeUtil,
 * and posts it to CircleUrl.apiUrl with the same timestamp in the URL. Results come back
 * asynchronously through SimpleCallBack. Posts, topic and permission responses arrive already
 * typed. Plain string responses are parsed by Gson into ApiResult, where only code 200 counts as
 * success.
 */
package com.elledor.webtv.module_circle.circle.detail;

import android.net.Uri;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.ShieldResultBean;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.elledor.webtv.module_circle.common.CircleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleDetailModel implements CircleDetailContract.CircleDetailModel {
    /**
     * Back-reference to the presenter that created this model; every callback reports through it.
     */
    private CircleDetailPresenter presenter;
    /**
     * Read once in the constructor, so a user change after construction is not reflected in
     * requests from this instance.
     */
    String username;

    public CircleDetailModel(CircleDetailPresenter presenter){
        this.presenter = presenter;
        this.username = CommonUtils.getInstance().getUserName();
    }

    @Override
    public void loadPosts(String topicId,String lastPostId) {
        // 获取当前时间并生成加密字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 时间格式
        // The pattern yields a 17-digit string with millisecond resolution. A new SimpleDateFormat
        // is made per call because that class is not thread-safe to share.
        String timestamp = format.format(new Date()); // 获取当前时间并格式化
        // The key depends on the timestamp, and the same timestamp is appended to the URL below,
        // so the URL and the key always agree for one request.
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX"; // 由时间戳生成的密钥

        // The body is the encrypted query string. setEncryptKey hands the same key to EasyHttp for
        // this request.
        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp) // 拼接请求 URL
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=getPostInfo&username=" + username
                        + "&topicId=" + topicId + "&lastPostId=" + lastPostId)) // 构建请求参数
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<List<CircleHomeBean.PostList>>() {
                    // 获取结果
                    @Override
                    public void onError(ApiException e) {
                        // The exception's code is turned into text by
                        // CircleUtils.getInteractMessage. Type 2 routes it to the view's post list
                        // error.
                        presenter.showError(2,CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(List<CircleHomeBean.PostList> postBeans) {

                        // The list is passed on unchanged, whatever its size.
                        presenter.onPostsLoaded(postBeans);
                    }
                });
    }

    @Override
    public void followUser(String dstUser) {
        // 获取当前时间并生成加密字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 时间格式
        String timestamp = format.format(new Date()); // 获取当前时间并格式化
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX"; // 由时间戳生成的密钥

        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp) // 拼接请求 URL
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=follow&username=" + username
                        + "&dstUsername=" + dstUser)) // 构建请求参数
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    // 获取结果
                    @Override
                    public void onError(ApiException e) {
                        // A transport failure gets a fixed message, while a server reply with a
                        // non-200 code gets a message mapped from that code below.
                        presenter.onFollowFailed("网络异常，关注失败！");
                    }

                    @Override
                    public void onSuccess(String resultStr) {
                        Gson gson = new Gson();
                        // The reply is parsed as a generic ApiResult. Only its code is examined,
                        // and 200 is the single success value.
                        ApiResult apiResult = gson.fromJson(resultStr,ApiResult.class);
                        if(apiResult.getCode() == 200){
                            presenter.onFollowSuccess("关注成功！");
                        }else {
                            presenter.onFollowFailed(CircleUtils.getInteractMessage(apiResult.getCode()));
                        }
                    }
                });
    }

    @Override
    public void loadTopic(String topicId) {
        // 获取当前时间并生成加密字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 时间格式
        String timestamp = format.format(new Date()); // 获取当前时间并格式化
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX"; // 由时间戳生成的密钥

        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp) // 拼接请求 URL
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=topicInfo&username=" + username
                        + "&topicId=" + topicId)) // 构建请求参数
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<CircleHomeBean>() {
                    // 获取结果
                    @Override
                    public void onError(ApiException e) {
                        // Type 1 routes the mapped message to the view's topic error.
                        presenter.showError(1,CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(CircleHomeBean circleHomeBean) {
                        presenter.onTopicLoaded(circleHomeBean);
                    }
                });
    }

    @Override
    public void checkMailPermit(String dstUser) {
        // 获取当前时间并生成加密字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 时间格式
        String timestamp = format.format(new Date()); // 获取当前时间并格式化
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX"; // 由时间戳生成的密钥

        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp) // 拼接请求 URL
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=mailPermit&username=" + username
                        + "&dstUsername=" + dstUser)) // 构建请求参数
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<ShieldResultBean>() {
                    // 获取结果
                    @Override
                    public void onError(ApiException e) {
                        // A request failure is reported as a denial (type 0) with the mapped
                        // message, so the caller sees the same outcome as a refusal.
                        presenter.onPermitResult(0,CircleUtils.getInteractMessage(e.getCode()));
                    }

                    @Override
                    public void onSuccess(ShieldResultBean shieldResultBean) {
                        // The friend-block check runs before the gag check. If both flags are set,
                        // the user sees the refusal message, and only when neither is set is type
                        // 1 sent.
                        if(shieldResultBean.isDefriend()){
                            //对方拒绝和你聊天
                            presenter.onPermitResult(0,"对不起，对方拒绝和你聊天！");
                            return;
                        }
                        if(shieldResultBean.isGag()){
                            //被禁言
                            presenter.onPermitResult(0,"对不起，管理员禁言了你！");
                            return;
                        }
                        presenter.onPermitResult(1,"success");
                    }
                });
    }

    @Override
    public void deletePost(String postId) {
        // 获取当前时间并生成加密字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 时间格式
        String timestamp = format.format(new Date()); // 获取当前时间并格式化
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX"; // 由时间戳生成的密钥

        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp) // 拼接请求 URL
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=deletePost&username=" + username
                        + "&postId=" + postId)) // 构建请求参数
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    // 获取结果
                    @Override
                    public void onError(ApiException e) {
                        // Any request failure yields this fixed text rather than a message mapped
                        // from the error code.
                        presenter.onDeleteFailed("网络异常，删除失败！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        ApiResult apiResult = gson.fromJson(s,ApiResult.class);
                        if(apiResult.getCode() == 200){
                            //删除成功
                            presenter.onPostDeleted();
                        }else {
                            // Every non-200 code yields the same fixed message, so the specific
                            // server code is not shown.
                            presenter.onDeleteFailed("评论或已删除，请刷新后重试！");
                        }
                    }
                });
    }

    @Override
    public void createComment(String topicId,String content, String reply) {
        // 获取当前时间并生成加密字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 时间格式
        String timestamp = format.format(new Date()); // 获取当前时间并格式化
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX"; // 由时间戳生成的密钥

        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp) // 拼接请求 URL
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=createPost&username=" + username
                        + "&topicId=" + topicId + "&content=" + Uri.encode(content) + "&reply=" + reply)) // 构建请求参数
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    // 获取结果
                    @Override
                    public void onError(ApiException e) {
                        presenter.onCommentFailed("网络异常，评论失败！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        ApiResult apiResult = gson.fromJson(s,ApiResult.class);
                        // On code 200 the reply argument decides the type. When
                        // StringUtils.isEmpty(reply) holds the comment was on the topic and type
                        // is 1; otherwise it replied to a post and type is 0.
                        if(apiResult.getCode() == 200){
                            //评论成功
                            if(StringUtils.isEmpty(reply)){
                                //评论楼主
                                presenter.onCommentSuccess("评论成功！",1);
                            }else {
                                //回复跟帖
                                presenter.onCommentSuccess("评论成功！",0);
                            }
                        }else if(apiResult.getCode() == 155){
                            // Code 155 gets its own restriction message; any other non-200 code
                            // falls back to the mapped message below.
                            presenter.onCommentFailed("您已经被管理员限制言论！");
                        }else {
                            presenter.onCommentFailed(CircleUtils.getInteractMessage(apiResult.getCode()));
                        }
                    }
                });
    }

    @Override
    public void cancelLove(String topicId) {
        // 获取当前时间并生成加密字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 时间格式
        String timestamp = format.format(new Date()); // 获取当前时间并格式化
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX"; // 由时间戳生成的密钥

        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp) // 拼接请求 URL
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=cancleLove&username=" + username
                        + "&topicId=" + topicId)) // 构建请求参数
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    // 获取结果
                    @Override
                    public void onError(ApiException e) {
                        presenter.onCancelLoveFailed("网络异常，取消失败！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        ApiResult apiResult = gson.fromJson(s,ApiResult.class);
                        if(apiResult.getCode() == 200){
                            //取消点赞成功
                            presenter.onCancelLoveSuccess();
                        }else {
                            // The server's code is translated by CircleUtils.getInteractMessage,
                            // in the same way as the like request below.
                            presenter.onCancelLoveFailed(CircleUtils.getInteractMessage(apiResult.getCode()));
                        }
                    }
                });
    }

    @Override
    public void loveTopic(String topicId) {
        // 获取当前时间并生成加密字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 时间格式
        String timestamp = format.format(new Date()); // 获取当前时间并格式化
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX"; // 由时间戳生成的密钥
        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp) // 拼接请求 URL
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=loveTopic&username=" + username
                        + "&topicId=" + topicId)) // 构建请求参数
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    // 获取结果
                    @Override
                    public void onError(ApiException e) {
                        // A request failure gives a fixed message; a non-200 reply gives the
                        // mapped one.
                        presenter.onLoveFailed("网络异常，点赞失败！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        ApiResult apiResult = gson.fromJson(s,ApiResult.class);
                        if(apiResult.getCode() == 200){
                            //点赞成功
                            presenter.onLoveSuccess();
                        }else {
                            presenter.onLoveFailed(CircleUtils.getInteractMessage(apiResult.getCode()));
                        }
                    }
                });
    }

    @Override
    public void deleteTopic(String topicId) {
        // 获取当前时间并生成加密字符串
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS"); // 时间格式
        String timestamp = format.format(new Date()); // 获取当前时间并格式化
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX"; // 由时间戳生成的密钥
        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp) // 拼接请求 URL
                .upString(DESedeUtil.encrypt(key, "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=deleteTopic&username=" + username
                        + "&topicId=" + topicId)) // 构建请求参数
                .setEncrypt(true)
                .setEncryptKey(key)
                .execute(new SimpleCallBack<String>() {
                    // 获取结果
                    @Override
                    public void onError(ApiException e) {
                        presenter.onDeleteTopicFailed("网络异常，删除失败！");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        ApiResult apiResult = gson.fromJson(s,ApiResult.class);
                        if(apiResult.getCode() == 200){
                            //删除成功
                            presenter.onTopicDeleted();
                        }else {
                            // Any non-200 code gives this fixed message, whatever the server's
                            // reason.
                            presenter.onDeleteTopicFailed("该主题或已删除，删除失败！");
                        }
                    }
                });
    }
}
