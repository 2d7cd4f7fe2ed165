/*
 * Loads the four parts of the town detail screen with GET requests: a meeting room, banner news,
 * unions and union recommendations. Each request sends the current site id converted to text, and
 * most also send the site name as tagName. Every outcome goes to the presenter through a callback
 * rather than being returned, so results arrive only once the request completes.
 */
package com.elledor.webtv.module_news.news.union.town.detail;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.MeetingRoomBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.entity.news.UnionRecBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class TownDetailModel implements TownDetailContract.TownDetailModel {
    private TownDetailPresenter presenter;

    public TownDetailModel(TownDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMeetingRoom(String catalogId) {
        // Sends only the site id and catalogId, no tagName; the result goes to the presenter
        // without a null check.
        EasyHttp.get(NewsUrl.streetUrl)
                .params("siteId",""+ CommonUtils.getInstance().getSiteId())
                .params("catalogId",catalogId)
                .execute(new SimpleCallBack<MeetingRoomBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showMeetingRoomError();
                    }

                    @Override
                    public void onSuccess(MeetingRoomBean result) {
                        presenter.showMeetingRoom(result);
                    }
                });
    }

    @Override
    public void loadNews(String sections) {
        // Errors of any kind collapse to one generic message. A successful null or empty list is
        // passed on as is, unlike loadUnions and loadUnionRecs.
        EasyHttp.get(NewsUrl.sectionsTopUrl)
                .params("siteId",""+CommonUtils.getInstance().getSiteId())
                .params("tagName",CommonUtils.getInstance().getSiteName())
                .params("sections",sections)
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showNewsError("error or no data!");
                    }

                    @Override
                    public void onSuccess(List<NewsBean> result) {
                        presenter.showNews(result);
                    }
                });
    }

    @Override
    public void loadUnions(String sections) {
        EasyHttp.get(NewsUrl.subSectionUrl)
                .params("siteId",""+CommonUtils.getInstance().getSiteId())
                .params("tagName",CommonUtils.getInstance().getSiteName())
                .params("type","1")
                .params("setions",sections)
                .execute(new SimpleCallBack<List<UnionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 202 counts as no content (status 2) rather than a failure;
                        // every other error becomes status 1, which the presenter shows as a load
                        // error.
                        if (e.getCode() == 202) {
                            presenter.showUnionStatus(2,"暂无任何内容！");
                        } else {
                            presenter.showUnionStatus(1,"解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(List<UnionBean> unionRecBeans) {
                        // A null or empty list also maps to status 2, so the view shows the same
                        // empty message whether the server reported 202 or returned nothing.
                        if (unionRecBeans != null && unionRecBeans.size() > 0) {
                            presenter.showUnions(unionRecBeans);
                        } else {
                            presenter.showUnionStatus(2,"暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void loadUnionRecs(String catalogId) {
        EasyHttp.get(NewsUrl.townUrl)
                .params("siteId",""+CommonUtils.getInstance().getSiteId())
                .params("tagName",CommonUtils.getInstance().getSiteName())
                .params("catalogID",catalogId)
                .execute(new SimpleCallBack<List<UnionRecBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Status codes here differ from loadUnions: 1 means the request failed and
                        // 0 means the list came back null or empty. The presenter forwards both to
                        // the view unchanged.
                        presenter.showUnionRecStatus(1,"error or no data!");
                    }

                    @Override
                    public void onSuccess(List<UnionRecBean> result) {
                        if (result != null && result.size() > 0) {
                            presenter.showUnionRecs(result);
                        } else {
                            presenter.showUnionRecStatus(0,"error or no data!");
                        }
                    }
                });
    }
}
