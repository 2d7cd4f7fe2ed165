/*
 * Does the news detail screen's network work. Each request method builds an EasyHttp GET or POST,
 * adds the site name and id from the CommonUtils singleton, and calls the matching show method on
 * the presenter passed to the constructor. Coin rewards go through an integral service that
 * ARouter injects in the constructor. Statistics need two steps: fetchToken delivers a token bean
 * via showToken, and uploadArticleStats must later receive that bean. The read and exposure
 * reports drop their results.
 */
package com.elledor.webtv.module_news.news.normal;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.base.BaseUrl;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
import com.elledor.webtv.commonlib.entity.news.StatisticsTokenBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalNewsModel implements NormalNewsContract.NormalModel {

    /**
     * ARouter fills this from the route path during the constructor's inject call. It is null
     * before that, so the coin methods depend on that injection having run.
     */
    @Autowired(name = "/intergral/service")
    IntergralService intergralService;

    /**
     * Receives every result; this class never reaches the view directly.
     */
    private NormalNewsPresenter presenter;

    public NormalNewsModel(NormalNewsPresenter presenter) {
        this.presenter = presenter;
        // Injection runs inside the constructor, so intergralService is set before any request
        // method can be called.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void requestReadCoin(String newsId) {
        // Sends an empty user name and the fixed stat key readNews, and routes the outcome to the
        // read-coin callbacks rather than the general coin ones.
        intergralService.gainCoin("", "readNews", new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String message) {
                presenter.showReadCoinError(message);
            }

            @Override
            public void onSuccess(CoinBean bean) {
                presenter.showReadCoinGained(bean);
            }
        });
    }

    @Override
    public void reportNewsRead(final String newsId) {
        // A hit-count report for the article. Both callbacks are empty, so a failure is neither
        // retried nor shown.
        GetRequest getRequest = EasyHttp.get(NewsUrl.newsCountUrl);
        getRequest.params("newsId", newsId)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()));
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });


    }

    @Override
    public void loadNewsDetail(final String articleID) {
        String userName = CommonUtils.getInstance().getUserName();
        GetRequest getRequest = EasyHttp.get(NewsUrl.commonNewsUrl);
        getRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("userName", userName)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("newsId", articleID);
        getRequest.execute(new SimpleCallBack<NormalNewsBean>() {
            @Override
            public void onError(ApiException e) {
                // Any ApiException is discarded, and the presenter always gets type 1 with a fixed
                // no-data message.
                presenter.showDetailError(1, "暂无任何数据！");
            }

            @Override
            public void onSuccess(NormalNewsBean normalNewsBean) {
                presenter.showNewsDetail(normalNewsBean);
            }


        });
    }

    @Override
    public void cancelCollect(String newsId) {
        // Collect and uncollect both use the shared code URL and pick the action through the
        // method parameter; the article id is sent as articleID.
        String url = CommonUtils.getInstance().getHttpCodeUrl();
        String userName = CommonUtils.getInstance().getUserName();
        GetRequest request = EasyHttp.get(url);
        request.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "deleteCollectArticle")
                .params("userName", userName)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("articleID", newsId);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showMessage("网络异常，请稍后重试!");
            }

            @Override
            public void onSuccess(String s) {
                // Success depends only on the response text containing SUCCESS. Network errors and
                // refusals both end in showMessage here, whereas collectArticle uses
                // showCollectError.
                if (s.contains("SUCCESS")) {
                    presenter.showCancelCollectSuccess();
                } else {
                    presenter.showMessage("取消失败，请稍后重试！");
                }
            }
        });
    }

    @Override
    public void collectArticle(String newsId) {
        String url = CommonUtils.getInstance().getHttpCodeUrl();
        String userName = CommonUtils.getInstance().getUserName();

        GetRequest request = EasyHttp.get(url);
        request.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "collectArticle")
                .params("userName", userName)
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("articleID", newsId);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showCollectError("网络异常，请稍后重试！");
            }

            @Override
            public void onSuccess(String s) {
                if (s.contains("SUCCESS")) {
                    presenter.showCollectSuccess("成功收藏");
                } else {
                    presenter.showCollectError("收藏失败，请稍后重试！");
                }
            }
        });
    }


    @Override
    public void postComment(String id, String catalogId, String catalogType, String articleId, String commentUser, String content) {
        String url = CommonUtils.getInstance().getHttpCodeUrl();
        String headicon = CommonUtils.getInstance().getHeadicon();
        PostRequest postRequest = EasyHttp.post(url);
        // Sent as form params. The comment text fills both Title and content, and logo carries the
        // user's head icon taken from CommonUtils.
        postRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "addComment")
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("Title", content)
                .params("catalogId", catalogId)
                .params("catalogType", catalogType)
                .params("articleId", articleId)
                .params("commentUser", commentUser)
                .params("content", content)
                .params("ip", "127.0.0.1")
                .params("logo", headicon);
        postRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showPostCommentError("网络异常，跟帖失败，请稍后重试!");
            }

            @Override
            public void onSuccess(String s) {
                // A SUCCESS response only means the comment was accepted; the message tells the
                // user it still awaits review.
                if (s.contains("SUCCESS")) {
                    presenter.showPostCommentSuccess("跟帖成功，等待审核!");
                } else {
                    presenter.showPostCommentError("跟帖失败，请稍后重试!");
                }
            }
        });
    }

    @Override
    public void gainCoin(String stats, String userName) {
        // The service takes userName first and stats second, the reverse of this method's
        // parameter order.
        intergralService.gainCoin(userName, stats, new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String message) {
                presenter.showCoinError(message);
            }

            @Override
            public void onSuccess(CoinBean bean) {
                presenter.showCoinGained(bean);
            }
        });
    }

    @Override
    public void cancelPraise(String newsId) {
        String url = CommonUtils.getInstance().getHttpCodeUrl();
        GetRequest request = EasyHttp.get(url);
        // praise and cancelPraise differ only in the method name they send. Both send the article
        // id as ID and no user name.
        request.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "getCancelGoodViewCount")
                .params("ID", newsId);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showCancelPraiseError("出错了,请稍后重试！");
            }

            @Override
            public void onSuccess(String s) {
                // The response body decides between the success and error callbacks, and both
                // failure paths pass the same message.
                if (s.contains("0")) {
                    presenter.showCancelPraiseSuccess();
                } else {
                    presenter.showCancelPraiseError("出错了,请稍后重试！");
                }
            }
        });
    }

    @Override
    public void reportNewsExposure(String newsId) {
        // An exposure report to the share count URL. As with reportNewsRead, its result is
        // dropped.
        GetRequest getRequest = EasyHttp.get(NewsUrl.shareCountUrl);
        getRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("newsId", newsId);
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    @Override
    public void praise(String newsId) {
        String url = CommonUtils.getInstance().getHttpCodeUrl();
        GetRequest request = EasyHttp.get(url);
        request.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("method", "getGoodViewCount")
                .params("ID", newsId);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                presenter.showPraiseError("出错了,请稍后重试！");
            }

            @Override
            public void onSuccess(String s) {
                if (s.contains("0")) {
                    presenter.showPraiseSuccess();
                } else {
                    presenter.showPraiseError("出错了,请稍后重试！");
                }
            }

        });
    }

    @Override
    public void loadNewsExtra(String newsId) {
        GetRequest getRequest = EasyHttp.get(BaseUrl.shareUrl);
        getRequest.params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("newsId", newsId)
                .params("type", "1");
        getRequest.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {
                // The callback receives the raw string, so the ApiResult envelope is parsed here
                // with Gson rather than by the callback type.
                Gson gson = new Gson();
                ApiResult result = gson.fromJson(s, ApiResult.class);
                // Nothing reaches the presenter if the request fails, the body parses to null, or
                // data is missing. Otherwise data's toString goes to showNewsExtra.
                if (result != null && result.getData() != null) {
                    presenter.showNewsExtra(result.getData().toString());
                }
            }

        });
    }

    @Override
    public void loadComments(String newsId) {
        // Calls the same detail endpoint as loadNewsDetail, without userName, and passes on only
        // the comment list from the returned bean.
        GetRequest getRequest = EasyHttp.get(NewsUrl.commonNewsUrl);
        getRequest.params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("newsId", newsId);
        getRequest.execute(new SimpleCallBack<NormalNewsBean>() {

            @Override
            public void onError(ApiException e) {
                presenter.showCommentsError(1, "暂无任何评论！");
            }

            @Override
            public void onSuccess(NormalNewsBean normalNewsBean) {
                presenter.showComments(normalNewsBean.getArticleComment());
            }
        });

    }

    @Override
    public void uploadArticleStats(StatisticsTokenBean bean, String url, NormalNewsBean articleBean) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException stops filling partway through, but the request below is still sent with
        // whatever keys were added.
        try {
            jsonObject.put("id", articleBean.getID());
            jsonObject.put("title", articleBean.getTitle());
            jsonObject.put("thumbnail", articleBean.getLogo());
            jsonObject.put("text", articleBean.getContent());
            jsonObject.put("source", articleBean.getReferName());
            // postTime is the publish date text converted to seconds by DateUtils.
            jsonObject.put("postTime", DateUtils.getSecondsFromDateTime(articleBean.getPublishDate()));
            jsonObject.put("author", articleBean.getWriter());
            jsonObject.put("url", url);
            jsonObject.put("location", bean.getTerminal());
            jsonObject.put("abstractData", articleBean.getSummary());
            // An empty count becomes the number 0, while a non-empty one stays a string. For
            // example, a hit count of "" sends 0 and "35" sends "35".
            jsonObject.put("readNum", StringUtils.isEmpty(articleBean.getHitCount()) ? 0 : articleBean.getHitCount());
            jsonObject.put("commentNum", articleBean.getCollectCount());
            jsonObject.put("likeNum", StringUtils.isEmpty(articleBean.getGoodViewCount()) ? 0 : articleBean.getGoodViewCount());
            jsonObject.put("shareNum", articleBean.getShareCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint expects a JSON array, here holding one record, sent as UTF-8 bytes.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        PostRequest request = EasyHttp.post(CommonUtils.getInstance().getStatsUrl() + "MEDIUM-GRADE/app/articles");
        // The token from the fetchToken result goes in a header. The upload's outcome is not
        // passed to the presenter.
        request.headers("token", bean.getToken())
                .upBytes(jsonArray.toString().getBytes(StandardCharsets.UTF_8))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        String s = "上传失败:" + e.toString();
                    }

                    @Override
                    public void onSuccess(String s) {
                    }
                });

    }

    @Override
    public void loadAdverts(String catalogId) {
        // On success the banner list goes to showAdverts unchanged; any failure maps to
        // showAdvertError with no detail.
        final GetRequest getRequest = EasyHttp.get(NewsUrl.getBanerAdvUrl);
        getRequest.params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("catalogId", catalogId);
        getRequest.execute(new SimpleCallBack<List<AdvHomeBean>>() {
            @Override
            public void onError(ApiException e) {
                presenter.showAdvertError();
            }

            @Override
            public void onSuccess(List<AdvHomeBean> advHomeBeans) {
                presenter.showAdverts(advHomeBeans);
            }
        });

    }

    @Override
    public void fetchToken(int catalogId) {
        // account of the statistics service that belongs to the catalog
        String userName = "";
        String password = "";
        // Catalog ids 143, 167, 175 and 187 each select their own statistics account. Any other id
        // leaves the user name and password at their initial values, and the request is still
        // sent.
        switch (catalogId) {
            case 143:
                userName = "10000000001";
                password = "PASSWORD_PLACEHOLDER_1";
                break;
            case 167:
                userName = "10000000002";
                password = "PASSWORD_PLACEHOLDER_2";
                break;
            case 175:
                userName = "10000000003";
                password = "PASSWORD_PLACEHOLDER_3";
                break;
            case 187:
                userName = "10000000004";
                password = "PASSWORD_PLACEHOLDER_4";
                break;
        }
        // The credentials go out in the raw body as a JSON object with phone and password keys.
        JSONObject item = new JSONObject();
        try {
            item.put("phone", userName);
            item.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = EasyHttp.post(CommonUtils.getInstance().getStatsUrl() + "MEDIUM-GRADE/app/getToken");
        request.upBytes(item.toString().getBytes(StandardCharsets.UTF_8))
                .execute(new SimpleCallBack<StatisticsTokenBean>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(StatisticsTokenBean tokenBean) {
                        presenter.showToken(tokenBean);
                    }
                });

    }
}
