/*
 * Fetches two kinds of list for a special topic from the news server and reports each outcome back
 * to the presenter that created it. Each load method sends a GET with the current site id and site
 * name from CommonUtils plus the caller's sections value. A non-empty result goes to a presenter
 * display method, and every other outcome goes to presenter.showState with a page type and a
 * message.
 */
package com.elledor.webtv.module_news.news.union.special.detail;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.SpecialDetailBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class SpecialDetailModel implements SpecialDetailContract.SpecialDetailModel {
    /**
     * Back-reference set once in the constructor. Every network callback reports through it, so it
     * must be the presenter that owns this model.
     */
    private SpecialDetailPresenter presenter;

    public SpecialDetailModel(SpecialDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadUnionNews(String sections) {
        EasyHttp.get(NewsUrl.topicNewsUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("sections", sections)
                .execute(new SimpleCallBack<List<SpecialDetailBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 202 is treated as "no content" and shown as the empty page
                        // (type 2). Any other error code becomes the error page (type 1).
                        if (e.getCode() == 202) {
                            presenter.showState(2, "暂无任何内容！");
                        } else {
                            presenter.showState(1, "解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(List<SpecialDetailBean> bean) {
                        // A null or empty list is also reported as the empty page, so
                        // showSpecialDetails only ever receives a list with at least one item.
                        if (bean != null && bean.size() > 0) {
                            presenter.showSpecialDetails(bean);
                        } else {
                            presenter.showState(2, "暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void loadSpecialDetail(String sections) {
        // This request returns UnionBean items and hands them to showUnionTags. It also sends
        // type=1 and passes sections under the key "setions", spelled exactly as written here.
        EasyHttp.get(NewsUrl.subSectionUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("type", "1")
                .params("setions", sections)
                .execute(new SimpleCallBack<List<UnionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showState(2, "暂无任何内容！");
                        } else {
                            presenter.showState(1, "解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(List<UnionBean> bean) {
                        // Same rule as the other request: only a list with at least one item
                        // reaches the presenter, and null or empty falls back to the empty page.
                        if (bean != null && bean.size() > 0) {
                            presenter.showUnionTags(bean);
                        } else {
                            presenter.showState(2, "暂无任何内容！");
                        }
                    }
                });
    }
}
