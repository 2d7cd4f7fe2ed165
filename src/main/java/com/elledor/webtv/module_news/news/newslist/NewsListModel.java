/*
 * Issues the three HTTP requests behind the news list screen and turns each reply into a presenter
 * call. loadNewsList treats an id of "0" or "1" as a first page and anything else as a later page,
 * then reports either news or a status code. loadAdv reports ads or an ad message. loadTopArticle
 * parses an article id out of a JSON reply. All results arrive asynchronously through
 * SimpleCallBack, so the presenter is called later, not inside these methods.
 */
package com.elledor.webtv.module_news.news.newslist;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListModel implements NewsListContract.NewsListModel {
    private NewsListPresenter presenter;

    public NewsListModel(NewsListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadNewsList(String innerCode, final String id) {
        // Besides InnerCode and ID, the request carries the site id and site name, read from
        // CommonUtils at call time.
        GetRequest request = EasyHttp.get(NewsUrl.homeNewsUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("InnerCode", innerCode)
                .params("ID", id).params("tagName", CommonUtils.getInstance().getSiteName());
        request.execute(new SimpleCallBack<List<NewsBean>>() {
            @Override
            public void onError(ApiException e) {
                // On a first page, code 202 gives status 2 (empty) and any other error gives
                // status 3 (parse error). On a later page, 202 gives status 4 (no more) and any
                // other error gives status 5, which the presenter shows as a load error.
                if ("0".equals(id) || "1".equals(id)) {
                    if (e.getCode() == 202) {
                        presenter.showStatus(2, "暂无任何内容！");
                    } else {
                        presenter.showStatus(3, "解析出错，加载失败！");
                    }
                }else{
                    if (e.getCode() == 202) {
                        presenter.showStatus(4,"no more");
                    } else {
                        presenter.showStatus(5, "解析出错，加载失败！");
                    }
                }
            }

            @Override
            public void onSuccess(List<NewsBean> newsBean) {
                // Example: id "1" with 10 items calls showNews(list, false) to replace the list;
                // id "2" with 10 items calls showNews(list, true) to append; id "2" with an empty
                // list gives status 4.
                if ("0".equals(id) || "1".equals(id)) {
                    if(newsBean != null && newsBean.size() > 0){
                        presenter.showNews(newsBean,false);
                    }else{
                        presenter.showStatus(2, "暂无任何内容！");
                    }
                } else {
                    if (newsBean != null && newsBean.size() > 0) {
                        presenter.showNews(newsBean, true);
                    }else{
                        presenter.showStatus(4,"no more");
                    }
                }
            }
        });
    }

    @Override
    public void loadAdv(String catalogId) {
        GetRequest getRequest = EasyHttp.get(NewsUrl.getListAdvUrl)
                .params("siteId", ""+CommonUtils.getInstance().getSiteId())
                .params("catalogId",catalogId);
        getRequest.execute(new SimpleCallBack<List<AdvHomeBean>>() {
            @Override
            public void onError(ApiException e) {
                // Any request failure, whatever its code, yields one ad message, while an empty or
                // null list yields a different one, so the view can tell a failure from having no
                // ads.
                presenter.showAdvMessage("网络异常，广告获取失败！");
            }

            @Override
            public void onSuccess(List<AdvHomeBean> beans) {
                if(beans != null && beans.size() > 0){
                    presenter.showAdv(beans);
                }else{
                    presenter.showAdvMessage("无广告！");
                }
            }
        });

    }

    @Override
    public void loadTopArticle(String siteId, String catalogId) {
        GetRequest getRequest = EasyHttp.get(CommonUtils.getInstance().getHttpCodeUrl())
                .params("method","queryTopArticle")
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("catalogID", catalogId);
        // The reply is read as a raw string and parsed here rather than mapped to a bean.
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
               presenter.showTopArticleError();
            }

            @Override
            public void onSuccess(String str) {
                try {
                    // Example: {"returnMeg":"42"} shows article 42, while {"returnMeg":"abc"} or a
                    // non-JSON body goes to showTopArticleError.
                    JSONObject object = new JSONObject(str);
                    // returnMeg must hold an integer string; a missing field gives an empty string
                    // and Integer.valueOf throws NumberFormatException, which is reported as an
                    // error below.
                    int topArticle = Integer.valueOf(object.optString("returnMeg"));
                    presenter.showTopArticle(topArticle);
                }catch (JSONException e){
                    e.printStackTrace();
                    presenter.showTopArticleError();
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    presenter.showTopArticleError();
                }
            }
        });
    }
}
