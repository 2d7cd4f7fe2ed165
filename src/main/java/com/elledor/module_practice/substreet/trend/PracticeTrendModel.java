/*
 * Sends the GET request for one page of trend posts and reports the outcome to the presenter that
 * created it. orgFlag chooses both the endpoint and the parameter name used for targetId. Whether
 * the result counts as a load-more is derived only from page, so page "1" always reports as a
 * refresh.
 */
package com.elledor.module_practice.substreet.trend;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTrendBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeTrendModel implements PracticeTrendContract.PracticeTrendModel {
    private PracticeTrendPresenter presenter;

    PracticeTrendModel(PracticeTrendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestTrendList(String targetId, final String page, boolean orgFlag) {
        // The query always carries page, plus exactly one of orgId or insId.
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        String url;
        if (orgFlag) {
            url = PracticeUrl.orgContentListUrl;
            map.put("orgId", targetId);
        } else {
            url = PracticeUrl.insContentListUrl;
            map.put("insId", targetId);
        }
        EasyHttp.get(url).params(map).execute(new SimpleCallBack<List<PracticeTrendBean>>() {
            @Override
            public void onError(ApiException e) {
                // Code 202 is reported with the no-content message, which the fragment shows with
                // its empty image; any other error gets the generic retry message.
                if (e.getCode() == 202) {
                    presenter.onLoadFailed("暂无任何动态！", !page.equals("1"));
                } else {
                    presenter.onLoadFailed("获取动态出错，请重新尝试！", !page.equals("1"));
                }
            }

            @Override
            public void onSuccess(List<PracticeTrendBean> list) {
                // A null or empty list is reported as a failure with the no-content message. For
                // example, an empty page "3" calls onLoadFailed with isLoadMore true.
                if (list != null && list.size() > 0) {
                    presenter.onLoadSucceeded(list, !page.equals("1"));
                } else {
                    presenter.onLoadFailed("暂无任何动态！", !page.equals("1"));
                }

            }
        });
    }
}
