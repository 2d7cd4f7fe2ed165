/*
 * Fetches a volunteer's score ledger for one year and month from the volunteer score-list endpoint
 * and reports back through the presenter. Both server code 202 and an empty or null result become
 * the same "no record" message. Any other error becomes a "try later" message.
 */
package com.elledor.module_practice.score.mine.bill;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.civilized.PracticeScoreBillBean;

import java.util.List;

public class PracticeScoreBillModel implements PracticeScoreBillContract.PracticeScoreBillModel{
    private PracticeScoreBillPresenter presenter;

    PracticeScoreBillModel(PracticeScoreBillPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The three arguments are sent as the "volId", "year" and "month" query parameters; the result
     * arrives asynchronously in one of the two callbacks.
     */
    @Override
    public void loadBills(String volunteerId, String year, String month) {
        EasyHttp.get(PracticeUrl.volScoreListUrl)
                .params("volId", volunteerId)
                .params("year", year)
                .params("month", month)
                .execute(new SimpleCallBack<List<PracticeScoreBillBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as "nothing recorded" rather than a failure; its
                        // message contains 暂无, which makes the view show the empty-content icon.
                        if (e.getCode() == 202){
                            presenter.showError("暂无任何记录！");
                        }else {
                            presenter.showError("请求出错，请稍后再试！");
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeScoreBillBean> practiceScoreBillBeans) {
                        // Only a non-empty list reaches showBills, so the view never receives an
                        // empty ledger as data.
                        if (practiceScoreBillBeans != null && practiceScoreBillBeans.size() >0){
                            presenter.showBills(practiceScoreBillBeans);
                        }else {
                            presenter.showError("暂无任何记录！");
                        }
                    }
                });
    }
}
