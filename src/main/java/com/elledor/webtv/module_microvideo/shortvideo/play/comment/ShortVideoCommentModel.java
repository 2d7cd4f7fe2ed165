/*
 * Makes the network requests for the comment feature and reports each outcome to the presenter
 * given at construction. postComment sends the text with the work id, phone and site id, then
 * reads the reply as raw JSON and turns its data into a comment-count string. loadComments fetches
 * one page and sends both the no-comment case and failures to showError.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play.comment;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoNewCommentBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

public class ShortVideoCommentModel implements ShortVideoCommentContract.ShortVideoCommentModel {

    private ShortVideoCommentPresenter presenter;

    ShortVideoCommentModel(ShortVideoCommentPresenter presenter){
        this.presenter = presenter;
    }

    //发表评论
    @Override
    public void postComment(String workId, String content, String userPhone) {
        // The site id becomes a string by concatenation; for example, 3 becomes "3".
        String siteId = "" + CommonUtils.getInstance().getSiteId();
        PostRequest postRequest = EasyHttp.post(VideoUrl.commentAddUrl)
                .params("workId", workId)
                .params("content", content)
                .params("userPhone", userPhone)
                .params("siteId", siteId);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showToast("评论失败！");
            }

            @Override
            public void onSuccess(String response) {
                // The reply is parsed by hand so its code and message can be checked. Any code
                // other than 200 ends in the failure toast, even though the HTTP call itself
                // succeeded.
                Gson gson = new Gson();
                ApiResult result = gson.fromJson(response, ApiResult.class);
                if(result.getCode() == 200) {
                    // Null data becomes an empty string, which leads to the "0" count below.
                    String msg = result.getData() == null ? "" : result.getData().toString();
                    if (StringUtils.isNotEmpty(msg)) {
                        // 截取字符串 2.0 --> 2
                        msg = msg.substring(0, msg.length() - 2);
                        presenter.showCommentResult(msg, result.getMessage());
                    } else {
                        presenter.showCommentResult("0", result.getMessage());
                    }
                } else {
                    presenter.showToast("评论失败！");
                }
            }
        });
    }

    //获取评论列表
    @Override
    public void loadComments(String workId, String page) {
        GetRequest getRequest = EasyHttp.get(VideoUrl.commentListUrl)
                .params("workId", workId)
                .params("page", page);
        getRequest.execute(new SimpleCallBack<ShortVideoNewCommentBean>() {
            @Override
            public void onError(ApiException e) {
                // Error code 202 is reported as "no comments yet" instead of as a load failure.
                if (e.getCode() == 202)
                    presenter.showError("暂无任何评论！", !page.equals("1"));
                else
                    presenter.showError("获取列表失败，请重新获取！", !page.equals("1"));
            }

            @Override
            public void onSuccess(ShortVideoNewCommentBean bean) {
                // A null bean or an empty or missing list is also sent to showError. As a result,
                // showComments receives only replies that contain at least one comment.
                if (bean != null && bean.getCommentList() != null && bean.getCommentList().size() > 0)
                    presenter.showComments(bean, !page.equals("1"));
                else
                    presenter.showError("暂无任何评论！", !page.equals("1"));
            }
        });
    }

}
