/*
 * Fetches the star-level table with a GET to PracticeUrl.volLevelUrl, passing the current site id.
 * It reports the outcome to the PracticeLevelPresenter given at construction. A successful
 * response is passed on as the parsed list. Errors become one of two user-facing messages, which
 * the activity's showError tells apart by their text.
 */
package com.elledor.module_practice.center.level;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeLevelBean;

import java.util.List;

public class PracticeLevelModel implements PracticeLevelContract.PracticeLevelModel {

    private PracticeLevelPresenter presenter;

    PracticeLevelModel(PracticeLevelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadData() {
        // The site id is turned into a string by joining it with an empty string before it is sent
        // as the siteId parameter.
        EasyHttp.get(PracticeUrl.volLevelUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .execute(new SimpleCallBack<List<PracticeLevelBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 becomes a message starting with "暂无", which showError shows
                        // with the empty-content image; every other failure gets a retry prompt.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showError("获取失败，请重新尝试！");
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeLevelBean> list) {
                        presenter.showList(list);
                    }
                });
    }
}
