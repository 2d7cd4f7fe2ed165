/*
 * Runs one GET to PracticeUrl.streetSearchUrl with the current site id and the keyword, then turns
 * each outcome into exactly one presenter callback. Only a response holding at least one act or
 * inst entry reaches showResult. A null bean or null/empty lists become the "暂无" message, which
 * the view shows as the empty state. Any other error becomes a retry message.
 */
package com.elledor.module_practice.search;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeSearchBean;

public class PracticeSearchModel implements PracticeSearchContract.PracticeSearchModel {


    private PracticeSearchPresenter presenter;

    PracticeSearchModel(PracticeSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void search(String keywords) {
        GetRequest request = EasyHttp.get(PracticeUrl.streetSearchUrl);
        request.params("siteId", CommonUtils.getInstance().getSiteId() + "");
        request.params("key", keywords);
        request.execute(new SimpleCallBack<PracticeSearchBean>() {
            @Override
            public void onError(ApiException e) {
                // Code 202 is reported as "no results" rather than as a failure.
                if (e.getCode() == 202) {
                    presenter.showError("暂无相关内容！");
                } else {
                    presenter.showError("搜索出错，请重新尝试！");

                }
            }

            @Override
            public void onSuccess(PracticeSearchBean responseBean) {
                if (responseBean != null&&( (responseBean.getAct()!=null&&responseBean.getAct().size()>0)|| (responseBean.getInst()!=null&&responseBean.getInst().size()>0))) {
                    presenter.showResult(responseBean);
                } else {
                    presenter.showError("暂无相关内容！");
                }
            }
        });
    }
}
