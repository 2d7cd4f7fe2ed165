/*
 * Performs the network calls for the activity comment list. loadComments fetches one page after a
 * given comment id, and postComment submits a comment together with the current user's profile.
 * Every outcome is passed to the presenter given at construction. The lastId of 0 doubles as the
 * first-page marker for both success and failure.
 */
package com.elledor.module_activities.act.comment;

import com.google.gson.Gson;
import com.elledor.module_activities.common.ActUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.ActCommentBean;

import java.util.List;

public class CommentListModel implements CommentListContract.CommentListModel {
    private final CommentListContract.CommentListPresenter presenter;

    public CommentListModel(CommentListContract.CommentListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadComments(int actId, int lastId) {
        // Sends lastId as commentId, the server-side cursor. A value of 0 requests the newest
        // page.
        EasyHttp.post(ActUrl.commentListByActUrl)
                .params("actId", actId + "")
                .params("commentId",lastId+"")
                .execute(new SimpleCallBack<List<ActCommentBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // dataEmpty is true only for the first page, so the view chooses the full
                        // error panel over a toast.
                        presenter.showLoadError("获取数据失败",lastId == 0);
                    }

                    @Override
                    public void onSuccess(List<ActCommentBean> data) {
                        // reset is true only when lastId is 0, which tells the view to replace the
                        // list rather than append.
                        presenter.showComments(data,lastId == 0);
                    }
                });
    }

    @Override
    public void postComment(int actId, String content) {
        String nickName = CommonUtils.getInstance().getNickName();
        String avatar = CommonUtils.getInstance().getHeadicon();
        // Nickname, avatar and phone are read from CommonUtils at call time and sent with each
        // comment.
        String phone = CommonUtils.getInstance().getPhoneNum();

        EasyHttp.post(ActUrl.commentAddUrl)
                .params("content", content)
                .params("actId",  actId + "")
                .params("phone", phone)
                .params("nickName", nickName)
                .params("avatar", avatar)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any request failure is reported with the same no-network text, whatever
                        // the cause.
                        presenter.showToast("无网络连接，请检查您的网络...");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The raw body is parsed into ApiResult only to read its code field.
                        ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            presenter.showPostResult(true,"评论成功");
                        } else if (apiResult.getCode() == 219) {
                            presenter.showPostResult(false,"评论成功,请等待审核");
                        } else {
                            presenter.showToast("评论失败");
                        }
                    }
                });
    }
}
