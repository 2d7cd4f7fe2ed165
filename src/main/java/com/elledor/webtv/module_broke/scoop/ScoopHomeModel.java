/*
 * Fetches the plate list and paged scoop lists over HTTP and reports each outcome to
 * ScoopHomePresenter, either as data or as a numbered error type. Both requests carry the site id
 * from CommonUtils. Server code 202 and empty result lists count as "no data" and are kept apart
 * from other failures. Scoop errors are further split by whether the request was for the first
 * page or a later one.
 */
package com.elledor.webtv.module_broke.scoop;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.module_broke.common.BrokeUrl;

import java.util.HashMap;
import java.util.List;

public class ScoopHomeModel implements ScoopHomeContract.ScoopHomeModel {
    private ScoopHomePresenter presenter;

    /**
     * The presenter builds this model and passes itself in, so every result flows back to the
     * presenter that issued the request.
     */
    ScoopHomeModel(ScoopHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadPlates(boolean isLoadMore) {
        EasyHttp.get(BrokeUrl.plateListUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<List<ScoopTopicBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Mapping: code 202 gives type 3; any other failure gives 4 when loading
                        // more and 5 otherwise. The presenter shows 3 as empty scoops, 4 as a
                        // network error and 5 as load failed.
                        if (e.getCode() == 202) {
                            presenter.showTopicError(3, "");
                        } else {
                            if (isLoadMore) {
                                presenter.showTopicError(4, "");
                            } else {
                                presenter.showTopicError(5, "");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<ScoopTopicBean> scoopTopicBeans) {

                        // A null or empty list is reported as type 2, which the presenter also
                        // shows as empty scoops.
                        if (scoopTopicBeans != null && scoopTopicBeans.size() > 0) {
                            presenter.showTopics(scoopTopicBeans);
                        } else {
                            presenter.showTopicError(2, "");
                        }
                    }
                });
    }

    @Override
    public void loadScoops(String userName, String plateId, String brokeId) {
        // brokeId "0" means the first page
        boolean isLoadMore = !"0".equals(brokeId);
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        // A plateId of "-1" leaves the plateId key out of the query entirely.
        if (!"-1".equals(plateId)) {
            params.put("plateId", plateId);
        }
        params.put("brokeId", brokeId);
        params.put("siteId", "" + CommonUtils.getInstance().getSiteId());
        EasyHttp.get(BrokeUrl.brokeListUrl)
                .params(params)
                .execute(new SimpleCallBack<List<ScoopListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 and an empty success list map to the same types: 2 ("no more")
                        // for a later page and 3 for the first page. For example, brokeId "57"
                        // makes isLoadMore true, so a 202 ends in showLoadMoreEmpty("no more",
                        // true). Other failures give 4 or 5, which are shown as a toast with an
                        // empty message.
                        if (e.getCode() == 202) {
                            if (isLoadMore) {
                                presenter.showScoopListError(2, "no more");
                            } else {
                                presenter.showScoopListError(3, "");
                            }
                        } else {
                            if (isLoadMore) {
                                presenter.showScoopListError(4, "");
                            } else {
                                presenter.showScoopListError(5, "");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<ScoopListBean> scoopBeans) {
                        // isLoadMore is forwarded with the list so the view can tell a first page
                        // from a following one.
                        if (scoopBeans != null && scoopBeans.size() > 0) {
                            presenter.showScoops(scoopBeans, isLoadMore);
                        } else {
                            if (isLoadMore) {
                                presenter.showScoopListError(2, "no more");
                            } else {
                                presenter.showScoopListError(3, "");
                            }
                        }
                    }
                });

    }
}
