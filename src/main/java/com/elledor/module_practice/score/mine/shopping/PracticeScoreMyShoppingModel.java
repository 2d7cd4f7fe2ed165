/*
 * Fetches one page of the user's exchange records with volId and page as query parameters. Every
 * outcome becomes exactly one presenter callback. isLoadMore is worked out from the page string
 * alone, so any value other than "1" counts as a later page.
 */
package com.elledor.module_practice.score.mine.shopping;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.civilized.PracticeScoreMyShoppingBean;

import java.util.List;

/**
 * 介绍：积分专区—我的兑换Model层
 */
public class PracticeScoreMyShoppingModel implements PracticeScoreMyShoppingContract.PracticeScoreMyShoppingModel {

    private PracticeScoreMyShoppingPresenter presenter;

    PracticeScoreMyShoppingModel(PracticeScoreMyShoppingPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void loadData(String volId, String page) {
        EasyHttp.get(PracticeUrl.shopExcListUrl)
                .params("volId", volId)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeScoreMyShoppingBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // 202：无数据
                        if (e.getCode() == 202) {
                            // Code 202 gets the same text as an empty result, and the fragment
                            // shows it as an empty state on page one or as a toast on later pages.
                            presenter.showError("暂无更多内容", !page.equals("1"));
                        } else {
                            presenter.showError("获取失败，请稍后再试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeScoreMyShoppingBean> response) {
                        // A null or empty list is not passed to showList, so page never moves past
                        // an empty page.
                        if (response != null && response.size() > 0) {
                            presenter.showList(response, !page.equals("1"));
                        } else {
                            presenter.showError("暂无更多内容", !page.equals("1"));
                        }
                    }
                });
    }
}
