/*
 * Loads and posts activity comments over HTTP and reports each result to the presenter given at
 * construction. Every request is asynchronous: the GenericsCallback parses the JSON body into the
 * response type, and the presenter's callbacks receive either the data or a user-facing message.
 * For loading, a commentId of 0 marks the first page, and that flag is passed back so the
 * presenter can tell a refresh from a load-more.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActComments;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class CommentListModel implements CommentListContract.CommentListModel{
    /**
     * Receives every result; the model holds no other state.
     */
    private final CommentListContract.CommentListPresenter presenter;
    public CommentListModel(CommentListContract.CommentListPresenter presenter){
        this.presenter=presenter;
    }

    /**
     * 加载评论
     *
     * @param actId
     * @param commentId
     */
    @Override
    public void getComment(int actId,final int commentId) {
        // The request carries the tag "getComment", so a cancel by that tag ends in onError with
        // isCanceled true and reports nothing.
        OkHttpUtils.post().url("http://actapi.example/comment/listByAct").addParams("actId",actId+"")
                .addParams("commentId",commentId+"").tag("getComment")
                .build().execute(new GenericsCallback<JsonActComments>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a failure that was not cancelled is shown; isRefresh is true only when
                // commentId was 0.
                if (!call.isCanceled()){
                    presenter.getCommentError("无网络连接，请检查您的网络...",commentId==0 ? true : false);
                }
            }

            @Override
            public void onResponse(JsonActComments response, int id) {
                // Only code 200 counts as success; any other code goes to the error path with the
                // generic failure message.
                if (response.getCode()==200){
                    presenter.onSuccess(response.getData(),commentId==0 ? true : false);
                }else {
                    presenter.getCommentError("获取数据失败",commentId==0 ? true : false);
                }
            }
        });
    }

    /**
     * 发表评论
     *
     * @param actId
     * @param content
     */
    @Override
    public void sendComment(int actId, String content) {
        // Profile values are read from AppContext and cast to String, then sent as the phone,
        // nickName and avatar form fields.
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        String phone = (String) AppContext.getApp().getConValue("phoneNum");
        OkHttpUtils.post().url("http://actapi.example/comment/add").addParams("content",content)
                .addParams("actId",actId+"").addParams("phone",phone)
                .addParams("nickName",nickName).addParams("avatar",headicon)
                .tag(ContextUtilts.getInstance().getmContext()).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()){
                            presenter.commentError("无网络连接，请检查您的网络...");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Codes 200 and 219 both go through commentSuccess: true for a comment
                        // that was posted, and false with the pending-review message for code 219;
                        // any other code is reported as an error.
                        if (response.getCode()==200){
                            presenter.commentSuccess(true,"评论成功");
                        }else if (response.getCode()==219){
                            presenter.commentSuccess(false,"评论成功,请等待审核");
                        }else {
                            presenter.commentError("评论失败");
                        }
                    }
                });
    }
}
