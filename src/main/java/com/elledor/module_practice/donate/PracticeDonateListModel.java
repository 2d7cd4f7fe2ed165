/*
 * Fetches one page of donation points for the current site and reports the result to the
 * presenter. Each callback derives isLoad from the page string, so only a request for "1" counts
 * as a full load. Code 202 errors, null results and empty results all report the same empty-list
 * message, and any other error reports a generic failure message.
 */
package com.elledor.module_practice.donate;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeDonateBean;

import java.util.List;

public class PracticeDonateListModel implements PracticeDonateListContract.PracticeDonateListModel {
    private PracticeDonateListPresenter presenter;

    PracticeDonateListModel(PracticeDonateListPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void loadList(final String page) {
        EasyHttp.get(PracticeUrl.donListBySiteUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeDonateBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as no data rather than as a failure, so on the first
                        // page the activity shows the empty-content image.
                        if (e.getCode() == 202) {
                            presenter.onLoadError("暂无任何捐赠点！", !page.equals("1"));
                        } else {
                            presenter.onLoadError("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeDonateBean> result) {
                        // A successful but empty reply becomes an error, so onLoadSuccess never
                        // receives an empty list. On a load-more, this only shows a toast and
                        // leaves the rows as they are.
                        if (result != null && result.size() > 0) {
                            presenter.onLoadSuccess(result, !page.equals("1"));
                        } else {
                            presenter.onLoadError("暂无任何捐赠点！", !page.equals("1"));
                        }

                    }
                });
    }

}
