/*
 * Fetches the section list for one menu with a GET request to the menu section URL. The request
 * carries the site name, site id, menu id and menu type. The outcome is reported to
 * InformationPresenter as a section list or as a numbered message.
 */
package com.elledor.webtv.module_news.news.information.info;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.SectionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class InformationModel implements InformationContract.InformationModel {
    /**
     * Receives every result of this model; it is set once through the constructor.
     */
    private InformationPresenter presenter;

    public InformationModel(InformationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSections(String menuId, String menuType) {
        EasyHttp.get(NewsUrl.getMenuSecListUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("menuId", menuId)
                .params("menuType", menuType)
                .execute(new SimpleCallBack<List<SectionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Server code 202 is reported as type 2 with the no-content text. Every
                        // other error is reported as type 1 with the load-failed text.
                        if (e.getCode() == 202) {
                            presenter.dispatchMessage(2, "暂无任何内容！");
                        } else {
                            presenter.dispatchMessage(1, "解析出错，数据加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(List<SectionBean> sections) {
                        // A null or empty list is treated like code 202, so the presenter only
                        // gets a list with at least one section.
                        if (sections != null && sections.size() > 0) {
                            presenter.showSections(sections);
                        } else {
                            presenter.dispatchMessage(2, "暂无任何内容！");
                        }
                    }
                });
    }
}
