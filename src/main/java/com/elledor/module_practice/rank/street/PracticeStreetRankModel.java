/*
 * Requests one page of the practice-unit ranking for an instId and reports the outcome to the
 * PracticeStreetRankPresenter held from construction. The type picks the endpoint, and the request
 * runs asynchronously through EasyHttp. The callback turns the result into either appendList or
 * showListState, with the load-more flag true for any page other than "1".
 */
package com.elledor.module_practice.rank.street;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public class PracticeStreetRankModel implements PracticeStreetRankContract.PracticeStreetRankModel {
    private PracticeStreetRankPresenter presenter;

    PracticeStreetRankModel(PracticeStreetRankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadRankList(String instId, final String page, int type) {
        //实践单位榜
        String url = "";
        // Types 1, 2 and 3 each map to their own ranking endpoint.
        switch (type){
            case 1:
                url = PracticeUrl.streetListByActTimeUrl;
                break;
            case 2:
                url = PracticeUrl.streetListByActNumsUrl;
                break;
            case 3:
                url = PracticeUrl.streetListByScoreUrl;
                break;
        }
        EasyHttp
                .get(url)
                .params("instId", instId)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is reported with the same no-units message as an empty
                        // successful list, so the activity shows its empty-content state; other
                        // errors get the retry message.
                        if (e.getCode() == 202) {
                            presenter.showListState("暂无任何实践单位！", !page.equals("1"));
                        } else {
                            presenter.showListState("获取列表失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeListBean> list) {
                        // Only a non-empty list is appended; null or empty goes to showListState.
                        if (list != null && list.size() > 0) {
                            presenter.appendList(list, !page.equals("1"));
                        } else {
                            presenter.showListState("暂无任何实践单位！", !page.equals("1"));
                        }
                    }
                });
    }
}
