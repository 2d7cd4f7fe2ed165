/*
 * Carries out the video-news screen's server work: each request method builds a GET request with
 * EasyHttp, adds the site name and usually the site id from the CommonUtils singleton, and reports
 * the outcome through the presenter given to its constructor. Success is judged from the response
 * text, by looking for SUCCESS or the digit 0, or from the error code, and each outcome maps to
 * one presenter show method. The click and view count requests discard their results. Coin
 * requests go to an IntergralService that ARouter injects in the constructor, so it is set before
 * gainCoin or gainReadCoin can run.
 */
package com.elledor.webtv.module_news.news.video;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.module_news.common.NewsUrl;

public class VideoNewsModel implements VideoNewsContract.VideoNewsModel {
    /**
     * Filled by ARouter under the path /intergral/service during the constructor's inject call;
     * ARouter assigns Autowired fields directly, which is why this field is not private.
     */
    @Autowired(name = "/intergral/service")
    IntergralService intergralService;
    private VideoNewsPresenter presenter;

    /**
     * Keeps the presenter as the single target of every callback, then injects the coin service so
     * it is ready for the first coin request.
     */
    public VideoNewsModel(VideoNewsPresenter presenter) {
        this.presenter = presenter;
        ARouter.getInstance().inject(this);
    }

    /**
     * 获取新闻详情
     *
     * @param newsId 新闻id
     */
    @Override
    public void loadNewsDetail(String newsId) {
        // The user name is read now, when the request is built, so a later login or logout does
        // not change this request.
        String userName = CommonUtils.getInstance().getUserName();
        GetRequest getRequest = EasyHttp.get(NewsUrl.commonNewsUrl);
        (getRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("userName", userName)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("newsId", newsId))
                .execute(new SimpleCallBack<NormalNewsBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error code of 202 is treated as an empty result and shown as no
                        // content (type 2); any other failure, including parse errors, is shown as
                        // type 1.
                        if (e.getCode() == 202) {
                            presenter.showMessageByType(2, "暂无任何内容！");
                        } else {
                            presenter.showMessageByType(1, "解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(NormalNewsBean bean) {

                        // The parsed bean goes to the presenter unchanged, so any further checks
                        // on it happen in the view.
                        presenter.showNewsDetail(bean);
                    }
                });
    }


    /**
     * 收藏文章
     *
     * @param articleId
     */
    @Override
    public void collectArticle(String articleId) {
        String url = CommonUtils.getInstance().getBaseUrl();
        String userName = CommonUtils.getInstance().getUserName();
        GetRequest getRequest = EasyHttp.get(url);
        (((getRequest.params("tagName", CommonUtils.getInstance().getSiteName()).params("method", "collectArticle").params("userName", userName))
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId())).params("articleID", articleId)))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // A transport failure gives a network message, while a reply without
                        // SUCCESS gives a separate failure message, so the user can tell the two
                        // cases apart.
                        presenter.showCollectError("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The reply is checked as plain text, so any reply containing SUCCESS
                        // anywhere counts as collected.
                        if (result.contains("SUCCESS")) {
                            presenter.showCollectSuccess("成功收藏");
                        } else {
                            presenter.showCollectError("收藏失败，请稍后重试！");
                        }
                    }
                });
    }

    /**
     * 取消收藏
     *
     * @param articleId
     */
    @Override
    public void cancelCollect(String articleId) {
        String url = CommonUtils.getInstance().getBaseUrl();
        String userName = CommonUtils.getInstance().getUserName();
        GetRequest getRequest = EasyHttp.get(url);
        (getRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "deleteCollectArticle")
                .params("userName", userName)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("articleID", articleId))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Both failure paths here go to the generic toast instead of a dedicated
                        // error method, so cancelling a collect has only one success callback and
                        // no error callback.
                        presenter.showToast("网络异常，请稍后重试!");
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result.contains("SUCCESS")) {
                            presenter.showCancelCollectSuccess();
                        } else {
                            presenter.showToast("取消失败，请稍后重试！");
                        }
                    }
                });
    }

    /**
     * 跟帖
     *
     * @param articleTitle
     * @param catalogId
     * @param catalogType
     * @param articleId
     * @param commentUser
     * @param content
     */
    @Override
    public void addComment(String articleTitle, String catalogId, String catalogType,
                           String articleId, String commentUser, String content) {
        // The user's head icon is sent as the logo parameter so the comment can show the
        // commenter's avatar.
        String url = CommonUtils.getInstance().getBaseUrl();
        String headIcon = CommonUtils.getInstance().getHeadicon();
        GetRequest getRequest = EasyHttp.get(url);
        (((((((getRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "addComment")
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("Title", content)
                .params("catalogId", catalogId)).params("catalogType", catalogType))
                .params("articleId", articleId)).params("commentUser", commentUser))
                .params("content", content)).params("ip", "127.0.0.1")).params("logo", headIcon))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showCommentError("网络异常，跟帖失败，请稍后重试!");
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result.contains("SUCCESS")) {
                            // The site's comment rule decides the success text: 0 means comments
                            // appear at once, and any other number, e.g. 1, means the comment
                            // waits for review. A rule that is not numeric makes parseInt throw
                            // NumberFormatException inside this callback.
                            if (Integer.parseInt(CommonUtils.getInstance().getCommentRule()) == 0) {
                                presenter.showCommentSuccess("跟帖成功!");
                            } else {
                                presenter.showCommentSuccess("跟帖成功，等待审核!");
                            }
                        } else {
                            // A reply without SUCCESS is reported with a retry message that
                            // differs from the network-failure message above.
                            presenter.showCommentError("跟帖失败，请稍后重试!");
                        }
                    }
                });
    }

    /**
     * 记录新闻点击量
     *
     * @param newsId 新闻id
     */
    @Override
    public void recordNewsClick(String newsId) {
        // Sends the click count to the share-count address with only site and news identifiers;
        // both callbacks are empty, so the result never reaches the presenter or the user.
        GetRequest getRequest = EasyHttp.get(NewsUrl.shareCountUrl);
        (getRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("newsId", newsId)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String result) {

            }
        });
    }

    /**
     * 记录新闻浏览量
     *
     * @param newsId 新闻ID
     */
    @Override
    public void recordNewsView(String newsId) {
        // Reports one view of the news item to the news-count address, using the same
        // fire-and-forget pattern as recordNewsClick.
        GetRequest getRequest = EasyHttp.get(NewsUrl.newsCountUrl);
        (getRequest.params("newsId", newsId)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String result) {
            }
        });

    }

    /**
     * 点赞
     *
     * @param newsId 新闻ID
     */
    @Override
    public void praise(String newsId) {
        // Unlike the collect and comment requests, the praise request sends only the site name and
        // the item ID, with no user name or site id.
        String url = CommonUtils.getInstance().getBaseUrl();
        GetRequest getRequest = EasyHttp.get(url);
        (getRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "getGoodViewCount")
                .params("ID", newsId)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showGoodViewError("出错了,请稍后重试！");
            }

            @Override
            public void onSuccess(String result) {
                // Success is decided by whether the reply text contains the digit 0: a reply of
                // "0" leads to showGoodViewSuccess, and any reply without that digit leads to the
                // error message.
                if (result.contains("0")) {
                    presenter.showGoodViewSuccess();
                } else {
                    presenter.showGoodViewError("出错了,请稍后重试！");
                }

            }
        });
    }

    /**
     * 取消点赞
     *
     * @param newsId 新闻id
     */
    @Override
    public void cancelPraise(String newsId) {
        String url = CommonUtils.getInstance().getBaseUrl();
        GetRequest getRequest = EasyHttp.get(url);
        (getRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "getCancelGoodViewCount")
                .params("ID", newsId))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showCancelGoodViewError("出错了,请稍后重试！");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Same check as praise: any response containing the character 0
                        // counts as success.
                        if (result.contains("0")) {
                            presenter.showCancelGoodView();
                        } else {
                            presenter.showCancelGoodViewError("出错了,请稍后重试！");
                        }
                    }
                });
    }

    /**
     * 获取积分
     *
     * @param action
     * @param code
     */
    @Override
    public void gainCoin(final String action, String code) {
        // The action and code pass unchanged to the coin service, and its two results map one to
        // one onto the presenter's coin methods.
        intergralService.gainCoin(action, code, new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String message) {
                presenter.showCoinError(message);
            }

            @Override
            public void onSuccess(CoinBean coinBean) {
                presenter.showCoinGain(coinBean);
            }
        });
    }

    /**
     * 阅读文章获取积分
     *
     * @param code
     */
    @Override
    public void gainReadCoin(String code) {
        // Reading rewards are requested with the fixed code readNews, and the results go to the
        // read-coin methods rather than the general coin ones, so the view can tell the two kinds
        // of reward apart.
        intergralService.gainCoin("", "readNews", new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String message) {
                presenter.showReadCoinError(message);
            }

            @Override
            public void onSuccess(CoinBean coinBean) {
                presenter.showReadCoin(coinBean);
            }
        });
    }
}
