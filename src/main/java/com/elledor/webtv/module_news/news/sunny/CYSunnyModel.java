/*
 * Requests the section list for a menu from NewsUrl.getMenuSecListUrl, sending site name, site id,
 * menu id and menu type, and turns every outcome into one presenter callback. A non-empty list
 * goes to showSections. A null or empty list, or an ApiException with code 202, becomes
 * showError("暂无任何内容！"). Any other failure becomes showError("解析出错，加载失败！"). The "暂无" text is what
 * CYSunnyFragment.showError checks to choose the empty-content image.
 */
package com.elledor.webtv.module_news.news.sunny;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.SectionBean;
import com.elledor.webtv.module_news.common.NewsUrl;

import java.util.List;

public class CYSunnyModel implements CYSunnyContract.CYSunnyModel {
    /**
     * The presenter that receives every success or error callback from the request.
     */
    private CYSunnyPresenter presenter;

    CYSunnyModel(CYSunnyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadSections(String menuId, String menuType) {
        EasyHttp.get(NewsUrl.getMenuSecListUrl)
                .params("tagName", CommonUtils.getInstance().getSiteName())
                .params("siteId", String.valueOf(CommonUtils.getInstance().getSiteId()))
                .params("menuId", menuId)
                .params("menuType", menuType)
                .execute(new SimpleCallBack<List<SectionBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as "no content" rather than a failure, so the view
                        // shows the empty-content state.
                        if(e.getCode() == 202) {
                            presenter.showError("暂无任何内容！");
                        } else {
                            presenter.showError("解析出错，加载失败！");
                        }
                    }

                    @Override
                    public void onSuccess(List<SectionBean> sectionBeans) {
                        // Null and empty both count as no content.
                        if(sectionBeans != null && sectionBeans.size() > 0) {
                            presenter.showSections(sectionBeans);
                        } else {
                            presenter.showError("暂无任何内容！");
                        }

                    }
                });
    }
}
