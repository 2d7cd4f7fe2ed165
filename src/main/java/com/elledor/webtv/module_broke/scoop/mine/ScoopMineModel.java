/*
 * Fetches the current user's scoop list for the current site from the broke user-list endpoint and
 * reports the result to the presenter, either as a list or as a numeric status code. A brokeId of
 * "0" marks the first load; any other value marks a load-more request. That choice sets the list's
 * loadMore flag and picks which status code is sent.
 */
package com.elledor.webtv.module_broke.scoop.mine;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.module_broke.common.BrokeUrl;

import java.util.List;

public class ScoopMineModel implements ScoopMineContract.ScoopMineModel {
    private ScoopMinePresenter presenter;

    public ScoopMineModel(ScoopMinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadScoops(final String brokeId, String isPrivate) {
        String username = CommonUtils.getInstance().getUserName();
        GetRequest getRequest = EasyHttp.get(BrokeUrl.brokeUserListUrl);
        // The username and siteId are read from the shared CommonUtils instance on every call, and
        // siteId is turned into a string by concatenation.
        getRequest.params("username", username)
                .params("brokeId", brokeId)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("isPrivate", isPrivate)
                .execute(new SimpleCallBack<List<ScoopListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // 202: the server has no (more) entries for this request
                        if (e.getCode() == 202) {
                            // On the first load, no entries means the empty state (code 2); on a
                            // later page it only ends the refresh (code 3).
                            if ("0".equals(brokeId)) {
                                presenter.showStatus(2, "您还没有发布任何内容！");
                            } else {
                                presenter.showStatus(3, "no more");
                            }
                        } else {
                            // Other failures become a full error view (code 4) on the first load
                            // but only a toast (code 5) when loading more, with the same message
                            // in both cases.
                            if ("0".equals(brokeId)) {
                                presenter.showStatus(4, "解析出错，加载失败！");
                            } else {
                                presenter.showStatus(5, "解析出错，加载失败！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<ScoopListBean> list) {
                        // A null or empty list is handled like the 202 error and gives the same
                        // status codes 2 and 3.
                        if (list != null && list.size() > 0) {
                            // The loadMore flag is true exactly when brokeId is not "0".
                            if ("0".equals(brokeId)) {
                                presenter.showList(list, false);
                            } else {
                                presenter.showList(list, true);
                            }
                        } else {
                            if ("0".equals(brokeId)) {
                                presenter.showStatus(2, "您还没有发布任何内容！");
                            } else {
                                presenter.showStatus(3, "no more");
                            }
                        }
                    }
                });
    }
}
