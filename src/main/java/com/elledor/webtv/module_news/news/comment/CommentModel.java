/*
 * Runs the comment screen's HTTP requests through EasyHttp and reports each result to the
 * CommentPresenter that created it, never to the view. loadComments fetches one page for a news id
 * using the lastCommentId cursor. It sorts the outcome by whether the cursor is "0": a first page
 * replaces the list and a failed first page becomes a full-screen state, while later pages append
 * or give lighter states. submitComment posts to the configured service URL, and gainCoin goes
 * through an injected IntergralService.
 */
package com.elledor.webtv.module_news.news.comment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class CommentModel implements CommentContract.CommentModel {
    /**
     * Every network result is reported back through this reference.
     */
    private CommentPresenter presenter;

    /**
     * Filled by ARouter from the "/intergral/service" route during the constructor's inject call;
     * gainCoin relies on it being set.
     */
    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;


    public CommentModel(CommentPresenter presenter) {
        this.presenter = presenter;
        // Must run in the constructor so intergralService is set before gainCoin can be called.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadComments(String newsId, String lastCommentId) {
        // tagName and siteId from CommonUtils go with every list request; commentID carries the
        // paging cursor.
        EasyHttp.get(NewsUrl.newsCommentsUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("newsId", newsId)
                .params("commentID", lastCommentId)
                .execute(new SimpleCallBack<List<NormalNewsBean.ArticleComment>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is handled like an empty result: for the first page state 2
                        // (onEmpty), for a later page state 3 (onNoMore).
                        if (e.getCode() == 202) {
                            if ("0".equals(lastCommentId)) {
                                presenter.dispatchState(2, "\u6682\u65e0\u4efb\u4f55\u8bc4\u8bba\uff01");
                            } else {
                                presenter.dispatchState(3, "no more");
                            }
                        } else {
                            // Any other error gives state 4 (full-screen onLoadError) for the
                            // first page, or state 5 (toast only, list kept) for a later page.
                            if ("0".equals(lastCommentId)) {
                                presenter.dispatchState(4, "\u89e3\u6790\u51fa\u9519\uff0c\u52a0\u8f7d\u5931\u8d25\uff01");
                            } else {
                                presenter.dispatchState(5, "\u89e3\u6790\u51fa\u9519\uff0c\u52a0\u8f7d\u5931\u8d25\uff01");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<NormalNewsBean.ArticleComment> list) {
                        // A null or empty list is treated the same as code 202. For example,
                        // cursor "0" returning 10 items calls onCommentsLoaded(list, false), and
                        // the next call with the last id calls it with true.
                        if (list != null && list.size() > 0) {
                            if ("0".equals(lastCommentId)) {
                                presenter.onCommentsLoaded(list, false);
                            } else {
                                presenter.onCommentsLoaded(list, true);
                            }
                        } else {
                            if ("0".equals(lastCommentId)) {
                                presenter.dispatchState(2, "\u6682\u65e0\u4efb\u4f55\u8bc4\u8bba\uff01");
                            } else {
                                presenter.dispatchState(3, "no more");
                            }
                        }
                    }
                });
    }

    @Override
    public void submitComment(String articleTitle, String catalog, String catalogType, String articleId, String userName, String content) {
        // The endpoint is the service URL from CommonUtils, and the action is chosen by the
        // "method" parameter addComment.
        String url = CommonUtils.getInstance().getHttpCodeUrl();
        // The user's logo from CommonUtils is sent as the logo parameter.
        String hasHead = CommonUtils.getInstance().getHeadicon();
        EasyHttp.post(url)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "addComment")
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("Title", content)
                .params("catalogId", catalog)
                .params("catalogType", catalogType)
                .params("articleId", articleId)
                .params("commentUser", userName)
                .params("content", content)
                .params("ip", "127.0.0.1")
                .params("logo", hasHead)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onCommentFailed("\u7f51\u7edc\u5f02\u5e38\uff0c\u8ddf\u5e16\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Success means the body contains the substring "SUCCESS"; any other body
                        // goes to onCommentFailed.
                        if (s.contains("SUCCESS")) {
                            presenter.onCommentSuccess("\u8ddf\u5e16\u6210\u529f\uff0c\u7b49\u5f85\u5ba1\u6838!");
                        } else {
                            presenter.onCommentFailed("\u8ddf\u5e16\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
                        }
                    }
                });

    }

    @Override
    public void gainCoin() {
        // "4" and "gainCoin" are passed through as given; both outcomes are forwarded to the
        // presenter.
        intergralService.gainCoin("4", "gainCoin", new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String msg) {
                presenter.onCoinFailed(msg);
            }

            @Override
            public void onSuccess(CoinBean beans) {
                presenter.onCoinGained(beans);
            }
        });
    }
}
