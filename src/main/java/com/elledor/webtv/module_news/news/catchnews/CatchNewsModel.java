/*
 * Runs the screen's requests through EasyHttp and an injected coin service, turning each response
 * into presenter callbacks. Most requests send the current site id from CommonUtils. Comment
 * paging treats the literal page "1" as the first page and everything else as a later page. Error
 * code 202 stands for no data, not for a failure. intergralService is filled in by ARouter inside
 * the constructor, so rewardCoin only works once that injection has found the service.
 */
package com.elledor.webtv.module_news.news.catchnews;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.CatchSmallBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class CatchNewsModel implements CatchNewsContract.CatchNewsModel {
    private CatchNewsPresenter presenter;
    /**
     * ARouter fills this by route path when the constructor calls inject. Until then it stays
     * null.
     */
    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;
    public CatchNewsModel(CatchNewsPresenter presenter) {
        this.presenter=presenter;
        // Must run before rewardCoin is used, because that method dereferences intergralService
        // with no null check.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadComments(String page, String limit, String dataId) {
        // The page size is sent under the parameter name "number", and the item id under "newsId".
        EasyHttp.get(NewsUrl.commentListUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId()+"")
                .params("page",page)
                .params("number",limit)
                .params("newsId",dataId)
                .execute(new SimpleCallBack<List<CatchSmallBean.Comments>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The page is compared as the text "1", so "01" would count as a later
                        // page. On the first page a 202 shows the empty-comments message. On a
                        // later page it means the end of the list.
                        if (e.getCode()== 202){
                            if("1".equals(page)){
                                presenter.showEmptyComments("暂无任何评论！");
                            }else {
                                presenter.showNoMore("no more");
                            }
                        }else {
                            if("1".equals(page)){
                                presenter.showLoadError("解析出错，加载失败！");
                            }else {
                                presenter.showLoadMoreError("解析出错，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<CatchSmallBean.Comments> response) {
                        // A successful but empty or null list is treated just like a 202: empty
                        // comments on the first page, no more on later pages.
                        if (response!=null&&response.size()>0){
                            if("1".equals(page)){
                                // Page "1" sends isMore false, and page "2" or any other page
                                // sends true. The presenter then adds hasAd false before passing
                                // the list to the view.
                                presenter.showComments(response,false);
                            }else {
                                presenter.showComments(response,true);
                            }
                        }else {
                            if("1".equals(page)){
                                presenter.showEmptyComments("暂无任何评论！");
                            }else {
                                presenter.showNoMore("no more");
                            }
                        }
                    }
                });
    }

    @Override
    public void recordView(String infoId) {
        // Adding "" turns the numeric site id into the string that params expects.
        String cid = CommonUtils.getInstance().getSiteId()+"";
        EasyHttp.get(NewsUrl.onClickUrl)
                .params("siteId", cid)
                .params("newsId", infoId)
                .execute(new SimpleCallBack<String>() {
                    // Both outcomes of the view-count request are dropped, so the screen is never
                    // told whether it was recorded.
                    @Override
                    public void onError(ApiException e) {


                    }

                    @Override
                    public void onSuccess(String s) {


                    }
                });
    }

    @Override
    public void loadDetail(String dataId) {
        String cid = CommonUtils.getInstance().getSiteId()+"";
        // Besides the site id, the detail request also sends the site name as tagName.
        EasyHttp.get(NewsUrl.recNewsDetailUrl)
                .params("newsId", dataId)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", cid)
                .execute(new SimpleCallBack<CatchSmallBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // 202 becomes state 2, which the presenter sends to showNoMoreContent. Any
                        // other error becomes state 1, which goes to showLoadFailure.
                        if (e.getCode()== 202){
                            presenter.showDetailState(2,"暂无任何内容！");
                        }else {
                            presenter.showDetailState(1,"解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(CatchSmallBean response) {
                        // The parsed bean is passed on as it is, with no null or content check.
                        presenter.showDetail(response);
                    }
                });
    }

    @Override
    public void postComment(String infoId, String content, String userName, String nickName, String userImg) {
        // The server expects the item id as "newId" and the avatar as "userAvatar", not the names
        // used elsewhere in this class.
        EasyHttp.post(NewsUrl.addComUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId()+"")
                .params("newId",infoId)
                .params("content",content)
               .params("userName",userName)
                .params("nickName",nickName)
                .params("userAvatar",userImg)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any transport or API error gets the same network-failure message,
                        // whatever its code.
                        presenter.showCommentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onSuccess(String response) {
                        Gson gson=new Gson();
                        // The body is parsed again by hand into ApiResult. Only a code of 200
                        // counts as success, and any other code shows the parse-failure message.
                        ApiResult apiResult=gson.fromJson(response,ApiResult.class);
                        if (apiResult.getCode()==200){
                            presenter.showCommentSuccess("评论成功！");
                        }else {
                            presenter.showCommentError("解析出错，评论失败！");
                        }
                    }
                });
    }

    @Override
    public void rewardCoin(String userName,String userImg, int Coined) {
        // The service's result is passed to the presenter unchanged, both on error and on success.
        intergralService.gainCoin(userName, "name", new IntergralService.GainCoinCallBack() {
            @Override
            public void onError(String message) {
                presenter.showCoinError(message);
            }

            @Override
            public void onSuccess(CoinBean coinBean) {
                presenter.showCoin(coinBean);

            }
        });

    }

}
