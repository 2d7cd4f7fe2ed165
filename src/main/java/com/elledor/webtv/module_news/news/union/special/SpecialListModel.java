/*
 * Fetches the section list for the current site over HTTP and reports the outcome to the presenter
 * that created it. It passes on either the parsed list or a numeric state code with a message.
 */
package com.elledor.webtv.module_news.news.union.special;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class SpecialListModel implements SpecialListContract.SpecialModel {
    private SpecialListPresenter presenter;
    public SpecialListModel(SpecialListPresenter specialPresenter) {
        presenter=specialPresenter;
    }

    @Override
    public void loadSections(String setions) {
        // The query sends the site id, the site name, a fixed type of 0 and the caller's sections
        // string. The response is parsed as a list of UnionBean.
        EasyHttp.get(NewsUrl.subSectionUrl)
                .params("siteId",CommonUtils.getInstance().getSiteId()+"")
                .params("tagName",CommonUtils.getInstance().getSiteName())
                .params("type","0")
                .params("setions",setions)
                .execute(new SimpleCallBack<List<UnionBean>>() {
            @Override
            public void onError(ApiException e) {
                // API error code 202 is reported as state 2 (no data), the same as an empty
                // success. Any other error becomes state 1, which the presenter shows as a parse
                // error.
                if (e.getCode()==202){
                    presenter.showState(2,"暂无任何内容！");
                }else {
                    presenter.showState(1,"解析出错，加载失败！");
                }
            }

            @Override
            public void onSuccess(List<UnionBean> unionBeans) {
                // A null or empty list is reported as no data, so the view never receives an empty
                // list from here.
                if (unionBeans==null||unionBeans.size()<=0){
                    presenter.showState(2,"暂无任何内容！");
                }else {
                    presenter.showUnionList(unionBeans);
                }
            }
        });
    }
}
