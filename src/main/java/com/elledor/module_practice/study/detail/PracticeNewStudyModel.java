/*
 * Performs the two network requests behind the screen and reports each outcome to the presenter.
 * loadSectionId asks for the sub-sections of a section and passes on the first one's id, or an
 * empty string on error or an empty result. loadNewsList fetches one page of news after the given
 * item ID. Each callback turns the cursor into an isLoadMore flag that is true for any pageId
 * other than "0". Every empty or failed news result becomes a showError message, so showNews
 * receives only non-empty lists.
 */
package com.elledor.module_practice.study.detail;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;

import java.util.List;

public class PracticeNewStudyModel implements PracticeNewStudyContract.PracticeNewStudyModel {

    private PracticeNewStudyPresenter presenter;

    PracticeNewStudyModel(PracticeNewStudyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSectionId(String section) {
        GetRequest getRequest = EasyHttp.get(PracticeUrl.appSubSectionUrl);

        // The empty-string prefix turns the site id into text; site id and site name go with both
        // requests.
        String stationCode = "" + CommonUtils.getInstance().getSiteId();
        String stationName = CommonUtils.getInstance().getSiteName();
        getRequest.params("siteId", stationCode);
        getRequest.params("tagName", stationName);
        getRequest.params("type", "1");
        getRequest.params("setions", section);

        getRequest.execute(new SimpleCallBack<List<UnionBean>>() {
            @Override
            public void onError(ApiException e) {
                presenter.onSectionLoaded("");
            }

            @Override
            public void onSuccess(List<UnionBean> unionList) {
                // Only the first sub-section's id is used as the inner code; a null or empty list
                // counts as no code.
                if (unionList != null && unionList.size() > 0)
                    presenter.onSectionLoaded(unionList.get(0).getId());
                else
                    presenter.onSectionLoaded("");
            }
        });
    }

    @Override
    public void loadNewsList(String innerCode, String pageId) {
        GetRequest getRequest = EasyHttp.get(PracticeUrl.appHomeNewsUrl);

        String stationCode = "" + CommonUtils.getInstance().getSiteId();
        String stationName = CommonUtils.getInstance().getSiteName();
        getRequest.params("siteId", stationCode);
        getRequest.params("InnerCode", innerCode);
        getRequest.params("ID", pageId);
        getRequest.params("tagName", stationName);

        getRequest.execute(new SimpleCallBack<List<NewsBean>>() {
            @Override
            public void onError(ApiException e) {
                // Error code 202 is reported as no content; any other failure gets a generic retry
                // message.
                if (e.getCode() == 202) {
                    presenter.showError("暂无任何内容！", !pageId.equals("0"));
                } else {
                    presenter.showError("请求出错，请重新获取！", !pageId.equals("0"));
                }
            }

            @Override
            public void onSuccess(List<NewsBean> newsBeans) {
                // A successful but empty page is reported as no content rather than passed on,
                // which keeps showNews from receiving an empty list.
                if (newsBeans != null && newsBeans.size() > 0) {
                    presenter.showNews(newsBeans, !pageId.equals("0"));
                } else {
                    presenter.showError("暂无任何内容！", !pageId.equals("0"));
                }
            }
        });
    }
}
