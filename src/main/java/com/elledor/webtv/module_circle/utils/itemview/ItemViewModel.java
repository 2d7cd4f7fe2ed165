/*
 * Sends the like, unlike and delete-post requests for circle items and reports their outcome to
 * the presenter. All three methods build the request the same way: a timestamp-based key and a
 * plaintext query naming the site, method and user. That query is DESede-encrypted and posted to
 * CircleUrl.apiUrl with the timestamp in the URL. The response string is parsed as ApiResult, and
 * only code 200 counts as success; network errors become a toast through the presenter. The user
 * name is read once in the constructor and reused by every request.
 */
package com.elledor.webtv.module_circle.utils.itemview;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.module_circle.common.CircleUrl;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ItemViewModel implements ItemViewContract.ItemModel {

    private ItemViewPresenter presenter;
    /**
     * Captured when the model is created; if the signed-in user changes later, requests still
     * carry this name.
     */
    String userName;

    public ItemViewModel(ItemViewPresenter presenter) {
        this.presenter = presenter;
        userName = CommonUtils.getInstance().getUserName();
    }

    @Override
    public void cancelLike(String topicId, CircleHomeBean result) {
        //获取当前时间戳
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        //加密
        String secret = "XX" + timestamp + "XXXXX";
        // Plaintext before encryption, shaped like
        // siteId=<site>&method=cancleLove&username=<user>&topicId=<id>.
        String Base64Str = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=cancleLove&username=" + userName + "&topicId=" + topicId;
        String data = DESedeUtil.encrypt(secret, Base64Str);

        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp)
                .upString(data)
                .setEncrypt(true)
                .setEncryptKey(secret)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        // The body is read as ApiResult with Gson; any code other than 200
                        // produces neither a callback nor a toast.
                        ApiResult model = new Gson().fromJson(t, ApiResult.class);
                        if (model.getCode() == 200) {
                            // The caller's bean goes back unchanged, so the presenter receives the
                            // same item that was passed in.
                            presenter.onCancelLiked(result);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Only transport or API errors reach this toast; a refused unlike from the
                        // server stays silent.
                        presenter.showToast("网络异常，取消点赞失败！");
                    }
                });

    }

    @Override
    public void like(String topicId, CircleHomeBean result) {
        //获取当前时间戳
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        //加密
        String secret = "XX" + timestamp + "XXXXX";
        // Same flow as cancelLike but with method loveTopic; success ends in onLiked.
        String Base64Str = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=loveTopic&username=" + userName + "&topicId=" + topicId;
        String data = DESedeUtil.encrypt(secret, Base64Str);

        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp)
                .upString(data)
                .setEncrypt(true)
                .setEncryptKey(secret)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        ApiResult model = new Gson().fromJson(t, ApiResult.class);
                        if (model.getCode() == 200) {
                            presenter.onLiked(result);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.showToast("网络异常，点赞失败！");
                    }
                });

    }

    @Override
    public void deletePost(String postId, List<CircleHomeBean.PostList> mPostList, CommonAdapter adapter) {
        //获取当前时间戳
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        //加密
        String secret = "XX" + timestamp + "XXXXX";
        // Plaintext uses method deletePost and postId instead of topicId.
        String Base64Str = "siteId=" + CommonUtils.getInstance().getSiteId() + "&method=deletePost&username=" + userName + "&postId=" + postId;
        String data = DESedeUtil.encrypt(secret, Base64Str);

        EasyHttp.post(CircleUrl.apiUrl + "?timestamp=" + timestamp)
                .upString(data)
                .setEncrypt(true)
                .setEncryptKey(secret)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showToast("网络异常，删除失败！");
                    }

                    @Override
                    public void onSuccess(String t) {
                        ApiResult model = new Gson().fromJson(t, ApiResult.class);
                        // On success the matching entries are removed from the caller's list in
                        // place, so the adapter handed on sees the shorter list.
                        if (model.getCode() == 200) {

                            for (int i = 0; i < mPostList.size(); i++) {
                                // postId must be a decimal integer string, or parseInt throws
                                // NumberFormatException inside the callback. For example, postId
                                // "42" matches the entry whose getId() is 42.
                                if (mPostList.get(i).getId() == Integer.parseInt(postId)) {
                                    mPostList.remove(i);
                                }
                            }

                            // Called after the removal loop, so the presenter receives the list
                            // with the post already removed.
                            presenter.onPostDeleted(mPostList, adapter);
                        } else {
                            // Any non-200 code is reported as the post possibly being gone
                            // already, and the user is asked to refresh.
                            presenter.showToast("评论或已删除，请刷新后重试！");
                        }
                    }

                });

    }

}
