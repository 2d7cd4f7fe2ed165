/*
 * Fetches one section's sub-list with a GET to NewsUrl.subSectionUrl and reports only through the
 * presenter. The request carries the site id and name from CommonUtils, a fixed type "0", and the
 * section id. A non-empty list goes to showData. API code 202, or a null or empty list, becomes
 * dispatchError(2, "暂无任何内容！"), and any other error becomes dispatchError(1, "解析出错，加载失败！").
 */
package com.elledor.webtv.module_news.news.union.government;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class GovernmentListModel implements GovernmentListContract.GovernmentListModel {
    private GovernmentListPresenter presenter;
    public GovernmentListModel(GovernmentListPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void loadList(String sectionId) {
        // The site id is turned into a string by concatenating it with "". The section id is sent
        // under the key "setions" exactly as written, so renaming that key changes the request.
        EasyHttp.get(NewsUrl.subSectionUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("type", "0")
                .params("setions",  sectionId)
                .execute(new SimpleCallBack<List<UnionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as "no content" and gets the same empty state as an
                        // empty success, not the error state.
                        if (e.getCode() == 202) {
                            presenter.dispatchError(2, "暂无任何内容！");
                        } else {
                            presenter.dispatchError(1, "解析出错，加载失败！");
                        }

                    }
                    @Override
                    public void onSuccess(List<UnionBean> dataBeans) {
                        // The null check comes first so size() is never called on null.
                        if (dataBeans != null && dataBeans.size() > 0) {
                            presenter.showData(dataBeans);
                        } else {
                            presenter.dispatchError(2, "暂无任何内容！");
                        }

                    }
                });
    }
}
