/*
 * Fetches one page of brands with a GET request carrying the page number and the current site id,
 * then turns the outcome into a single presenter call. A non-empty list goes to setBrandList. A
 * null or empty list, or an API error with code 202, becomes the empty-content message. Any other
 * error becomes the generic request-failed message.
 */
package com.elledor.module_practice.brand;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeBrandBean;

import java.util.List;

public class PracticeBrandModel implements PracticeBrandContract.PracticeBrandModel{
    /**
     * The model keeps the presenter and reports every result back to it.
     */
    private PracticeBrandPresenter presenter;

    PracticeBrandModel(PracticeBrandPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void getBrandList(final String page) {
        EasyHttp.get(PracticeUrl.insBrandListUrl)
                .params("page", page)
                .params("siteId",CommonUtils.getInstance().getSiteId()+"")
                .execute(new SimpleCallBack<List<PracticeBrandBean>>() {

                    @Override
                    public void onSuccess(List<PracticeBrandBean> data) {
                        if (data != null && data.size() > 0) {
                            // The load-more flag comes from the page string alone: "1" gives false
                            // (replace the list) and "2" or higher gives true (append).
                            presenter.setBrandList(data, !page.equals("1"));
                        } else {
                            presenter.showError("暂无任何内容！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is treated as "no content" and gets the same message as an
                        // empty list.
                        if (e.getCode()==202) {
                            presenter.showError("暂无任何内容！", !page.equals("1"));
                        } else {
                            presenter.showError("请求出错，请重新获取！", !page.equals("1"));
                        }
                    }
                });
    }
}
