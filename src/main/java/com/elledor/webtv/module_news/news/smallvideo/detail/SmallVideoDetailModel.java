/*
 * Issues the small-video detail screen's HTTP requests through EasyHttp and turns each response or
 * ApiException into a call on the presenter it was built with. Comments are requested by a string
 * page number. Page "1" counts as the first load and any other page as a later one, which decides
 * between the empty, no-more, error and append outcomes. Detail loads map failures onto the
 * presenter's numeric load status. Comment submission checks the code inside the returned JSON,
 * and view recording ignores its result.
 */
package com.elledor.webtv.module_news.news.smallvideo.detail;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.entity.news.CatchSmallBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class SmallVideoDetailModel implements SmallVideoDetailContract.SmallVideoDetailModel{
    /**
     * Receives every outcome; set once by the constructor, which the presenter calls with itself.
     */
    private SmallVideoDetailPresenter presenter;
    SmallVideoDetailModel(SmallVideoDetailPresenter presenter){
        this.presenter = presenter;
    }
    @Override
    public void requestComments(String page, String number, String newId) {
        EasyHttp.get(NewsUrl.commentListUrl)
                .params("siteId", "142")
                .params("page",page)
                .params("number",number)
                .params("newsId",newId)
                .execute(new SimpleCallBack<List<CatchSmallBean.Comments>>() {


                    @Override
                    public void onError(ApiException e) {
                        // Error code 202 is treated as an empty result rather than a failure; any
                        // other code, such as a timeout or server error, is a failure.
                        if (e.getCode() == 202) {
                            //空内容
                            if ("1".equals(page)) {
                                presenter.onNoComments("暂无任何评论！");
                            } else {
                                presenter.onRefreshDone("no more");
                            }
                        } else {
                            //超时，服务器错误
                            if ("1".equals(page)) {
                                presenter.onRefreshError("解析出错，加载失败！");
                            } else {
                                presenter.onCommentLoadError("解析出错，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<CatchSmallBean.Comments> response) {
                        // A null or zero-size list takes the same path as code 202. A non-empty
                        // result sets the append flag only for later pages, so page "1" is passed
                        // with append false.
                        if (response != null && response.size() > 0) {
                            //第一次加载，无下拉加载更多
                            if ("1".equals(page)) {
                                presenter.onCommentsLoaded(response,false);
                            } else {
                                presenter.onCommentsLoaded(response,true);
                            }
                        } else {
                            //数据为空
                            if ("1".equals(page)) {
                                presenter.onNoComments("暂无任何评论！");
                            } else {
                                presenter.onRefreshDone("no more");
                            }
                        }
                    }
                });
    }

    @Override
    public void recordView(String newId) {
        EasyHttp.get(NewsUrl.onClickUrl)
                .params("siteId", "142")
                .params("newsId",newId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String response) {

                    }
                });
    }

    @Override
    public void requestDetail(String newId) {
        EasyHttp.get(NewsUrl.recNewsDetailUrl)
                .params("newsId", newId)
                .params("tagName", "hsh")
                .params("siteId", "142")
                .execute(new SimpleCallBack<CatchSmallBean>() {

                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            //空内容
                            presenter.setLoadStatus(2,"暂无任何内容！");
                        } else {
                            //超时，服务器错误
                            presenter.setLoadStatus(1,"解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(CatchSmallBean response) {
                        presenter.onDetailLoaded(response);
                    }
                });
    }

    /**
     * Posts a new comment. A transport error and a response whose JSON code is not 200 both end in
     * the same failure message through onMessage.
     */
    @Override
    public void submitComment(String newId, String content, String userName, String nickName,String userAvatar) {
        // This request uses EasyHttp.post rather than EasyHttp.get, and the id key is "newId", unlike "newsId" in
        // the other requests.
        EasyHttp.post(NewsUrl.addComUrl)
                .params("siteId", "142")
                .params("newId", newId)
                .params("content",content)
                .params("userName",userName)
                .params("nickName",nickName)
                .params("userAvatar",userAvatar)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onMessage("解析出错，评论失败！");
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The body arrives as a raw String and is parsed here, because success is
                        // decided by the code field inside it, not by the call itself succeeding.
                        ApiResult result = new Gson().fromJson(response,ApiResult.class);
                        if(result.getCode() == 200){
                            presenter.onCommentSubmitted("评论成功！");
                        }else {
                            presenter.onMessage("解析出错，评论失败！");
                        }
                    }
                });
    }
}
