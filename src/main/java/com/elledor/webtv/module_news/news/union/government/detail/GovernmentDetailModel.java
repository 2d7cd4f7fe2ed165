/*
 * Fetches the government detail screen's data over HTTP and hands each outcome to the presenter
 * passed in at construction. Every request sends the current site id from CommonUtils, and most
 * also send the site name as tagName. Requests run asynchronously through EasyHttp with a
 * SimpleCallBack, and each success or error callback calls exactly one presenter method. Empty
 * results become status codes for the union list and the recommendations, while meeting-room and
 * section-news results are passed on unchecked.
 */
package com.elledor.webtv.module_news.news.union.government.detail;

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

public class GovernmentDetailModel implements GovernmentDetailContract.GovernmentDetailModel {
    /**
     * This is the only receiver of results; the model keeps no other state between requests.
     */
    private GovernmentDetailPresenter presenter;


    public GovernmentDetailModel(GovernmentDetailPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void loadMeetingRoom(String catalog) {
        // The catalog argument goes out as catalogId. Any failure becomes a bare showLoadFailed
        // with no message. Whatever the success callback delivers is forwarded without a null
        // check.
        EasyHttp.get(NewsUrl.streetUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("catalogId",catalog)
                .execute(new SimpleCallBack<MeetingRoomBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showLoadFailed();
                    }

                    @Override
                    public void onSuccess(MeetingRoomBean meetingRoomBean) {
                        presenter.showMeetingRoom(meetingRoomBean);
                    }
                });
    }

    @Override
    public void loadSectionNews(String sections) {
        // The method's argument is sent as the sections parameter, while tagName carries the site
        // name. Every error collapses to one fixed message, and a
        // successful list is forwarded even when it is empty.
        EasyHttp.get(NewsUrl.sectionsTopUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("sections", sections)
                .execute(new SimpleCallBack<List<NewsBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showMessage("error or no data!");
                    }

                    @Override
                    public void onSuccess(List<NewsBean> newsBeans) {
                        presenter.showNews(newsBeans);
                    }
                });
    }

    @Override
    public void loadUnionList(String sections) {
        EasyHttp.get(NewsUrl.subSectionUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("type","1")
                .params("setions",sections)
                .execute(new SimpleCallBack<List<UnionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as the no-content case and routed to state 2, which
                        // the presenter shows with showEmptyMessage. Any other code becomes state 1,
                        // shown with showLoadError. Example: an ApiException with code 500 ends
                        // in the parse-error message.
                        if (e.getCode() == 202) {
                            presenter.showState(2, "暂无任何内容！");
                        } else {
                            presenter.showState(1, "解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(List<UnionBean> unionBeans) {
                        // A null or empty list on success is folded into the same state 2 as a 202
                        // error, so the view is never handed an empty union list.
                        if (unionBeans != null && unionBeans.size() > 0) {
                            presenter.showUnionList(unionBeans);
                        } else {
                            presenter.showState(2, "暂无任何内容！");
                        }
                    }
                });
    }

    @Override
    public void loadUnionRec(String catalogId) {
        EasyHttp.get(NewsUrl.townUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("catalogID", catalogId)
                .execute(new SimpleCallBack<List<UnionRecBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure sends code 1 and an empty success sends code 0, both with the
                        // same text. The receiver can tell the two cases apart only by the code.
                        presenter.showUnionRecState(1, "error or no data!");
                    }

                    @Override
                    public void onSuccess(List<UnionRecBean> unionRecBeans) {
                        if (unionRecBeans != null && unionRecBeans.size() > 0) {
                            presenter.showUnionRec(unionRecBeans);
                        } else {
                            presenter.showUnionRecState(0, "error or no data!");
                        }
                    }
                });
    }
}
