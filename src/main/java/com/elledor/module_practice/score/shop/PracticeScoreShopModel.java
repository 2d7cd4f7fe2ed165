/*
 * Fetches one page of shop items with a GET carrying the site id and page number. The model passes
 * the outcome back to the presenter as data or an error message. The loadMore flag is always
 * computed as page not equal to "1", so only the exact string "1" counts as a first page.
 */
package com.elledor.module_practice.score.shop;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeShopListBean;

import java.util.List;

public class PracticeScoreShopModel implements PracticeScoreShopContract.PracticeScoreShopModel {
    private PracticeScoreShopPresenter presenter;

    PracticeScoreShopModel(PracticeScoreShopPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadPage(final String page) {
        EasyHttp.get(PracticeUrl.shopListUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeShopListBean>>() {
            @Override
            public void onError(ApiException e) {
                // Error code 202 is reported as "暂无更多内容", the same message an empty success gives.
                // Any other code gets a generic failure message.
                if (e.getCode() == 202) {
                    presenter.showError("暂无更多内容",!page.equals("1"));
                } else {
                    presenter.showError("获取失败，请稍后再试！",!page.equals("1"));
                }
            }

            @Override
            public void onSuccess(List<PracticeShopListBean> data) {
                // A null or empty list is reported as having no more content instead of being
                // shown as data.
                if (data != null && data.size() > 0) {
                    presenter.showData(data,!page.equals("1"));
                } else {
                    presenter.showError("暂无更多内容",!page.equals("1"));
                }
            }
        });
    }
}
