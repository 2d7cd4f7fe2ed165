/*
 * Fetches one page of a catalog's news list over HTTP and hands the outcome to the presenter,
 * which passes it on to the view. Every callback sets isLoadMore to true unless page is exactly
 * "1", so the view can tell a first load from an appended page.
 */
package com.elledor.webtv.module_news.news.nanbu;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class NanBuNewsModel implements NanBuNewsContract.NanBuNewsModel {
    private NanBuNewsPresenter presenter;
    NanBuNewsModel(NanBuNewsPresenter  presenter){
        this.presenter = presenter;
    }
    /**
     * page must not be null, because each callback calls page.equals on it when the reply arrives.
     */
    @Override
    public void loadNews(String catalogId, String page) {
        // The site id is read from CommonUtils on each call and sent as a string, together with
        // the caller's catalogId and page unchanged.
        GetRequest getRequest = EasyHttp.get(NewsUrl.catalogNewsByHitUrl)
                .params("siteId", ""+CommonUtils.getInstance().getSiteId())
                .params("catalogId",catalogId)
                .params("page",page);
        getRequest.execute(new SimpleCallBack<List<NewsBean>>() {
            @Override
            public void onError(ApiException e) {
                // Server code 202 gives the same no-content message as an empty or null successful
                // list; any other error code gives the retry message.
                if(e.getCode() == 202){
                    presenter.showError("暂无任何内容！",!page.equals("1"));
                }else{
                    presenter.showError("获取列表失败，请重新尝试！",!page.equals("1"));
                }
            }

            @Override
            public void onSuccess(List<NewsBean> bean) {
                if(bean != null && bean.size() > 0){
                    presenter.showNews(bean,!page.equals("1"));
                }else {
                    presenter.showError("暂无任何内容！",!page.equals("1"));
                }
            }
        });
    }
}
