/*
 * Sends the sub-section request and reports the outcome to the presenter: the list on a non-empty
 * result, otherwise a status code the presenter maps to a view state.
 */
package com.elledor.webtv.module_news.news.union.town2;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class Town2ListModel implements Town2ListContract.Town2ListModel {


    private Town2ListPresenter presenter;

    public Town2ListModel(Town2ListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestSections(String sectionId) {
        // The query carries the site id and site name from CommonUtils, type "1", and the section
        // id under the parameter name "setions".
        GetRequest mRequest = EasyHttp.get(NewsUrl.subSectionUrl)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())//设置请求参数,可多次设置
                .params("tagName", CommonUtils.getInstance().getSiteName())//设置请求参数,可多次设置
                .params("type", "1")
                .params("setions", sectionId);
        mRequest.execute(new SimpleCallBack<List<UnionBean>>() {
            @Override
            public void onError(ApiException e) {
                // Server code 202 counts as an empty result (status 2), and every other error
                // becomes status 1, so this model never sends status 0.
                if (e.getCode() == 202) {
                    presenter.showStatus(2, "\u6682\u65e0\u4efb\u4f55\u5185\u5bb9\uff01");
                } else {
                    presenter.showStatus(1, "\u89e3\u6790\u51fa\u9519\uff0c\u52a0\u8f7d\u5931\u8d25\uff01");
                }
            }

            @Override
            public void onSuccess(List<UnionBean> beans) {
                // A null or empty list is reported as empty instead of being passed on, so
                // showData only ever gets a non-empty list from here.
                if (beans == null || beans.size() <= 0) {
                    presenter.showStatus(2, "\u6682\u65e0\u4efb\u4f55\u5185\u5bb9\uff01");
                } else {
                    presenter.showData(beans);
                }
            }
        });
    }
}
