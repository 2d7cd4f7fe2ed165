/*
 * Fetches the practice rank list over HTTP and hands the result back to the presenter that created
 * it. loadRank builds a GET to PracticeUrl.rankListUrl carrying the institution id, the current
 * site id and the rank type. The callback then reports either the parsed PracticeRankBean through
 * showRank or a message for the user through showError.
 */
package com.elledor.module_practice.rank;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeRankBean;

public class PracticeRankModel implements PracticeRankContract.PracticeRankModel {
    private PracticeRankPresenter presenter;

    PracticeRankModel(PracticeRankPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void loadRank(String instId, int rankType) {
        GetRequest getRequest = EasyHttp.get(PracticeUrl.rankListUrl);
        getRequest.params("insId",instId);
        // Site id and type are sent as strings built by concatenation, so a rankType of 3 goes out
        // as "3".
        getRequest.params("siteId", ""+ CommonUtils.getInstance().getSiteId());
        getRequest.params("type", ""+rankType);
        getRequest.execute(new SimpleCallBack<PracticeRankBean>() {
            @Override
            public void onError(ApiException e) {
                // API code 202 is shown as the "no content yet" text, and every other failure gets
                // the generic "load failed, please retry" text.
                if (e.getCode() == 202) {
                    presenter.showError("暂无任何内容！");
                } else {
                    presenter.showError("获取列表失败，请重新尝试！");
                }
            }

            @Override
            public void onSuccess(PracticeRankBean practiceRankBean) {
                presenter.showRank(practiceRankBean);

            }
        });


    }
}
