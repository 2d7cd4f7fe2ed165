/*
 * Requests one page of list items over HTTP and reports the outcome to the presenter. Any page
 * other than "1" is reported as a load-more, so "1" marks a first-page result. A null or empty
 * response is reported as an error with the same no-content text as response code 202, which lets
 * the view treat both alike.
 */
package com.elledor.module_practice.substreet.fragment;

import com.elledor.module_practice.common.PracticeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public class SubStreetModel implements SubStreetContract.SubStreetModel {

    private SubStreetPresenter presenter;

    SubStreetModel(SubStreetPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void loadList(String instId, String type, String page) {
        String url;
        // Type "3" selects the institution list URL; every other type uses the street list URL.
        if(type.equals("3")){
            url = PracticeUrl.insListUrl;
        }else{
            url = PracticeUrl.streetListUrl;
        }
        EasyHttp.get(url)
                .params("siteId", "" + CommonUtils.getInstance().getSiteId())
                .params("instId", instId)
                .params("type", type)
                .params("page", page)
                .execute(new SimpleCallBack<List<PracticeListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 maps to the no-content text, which the view recognises by its
                        // "暂无" prefix.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！", !page.equals("1"));
                        } else {
                            presenter.showError("获取详情失败，请重新尝试！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<PracticeListBean> listBeans) {
                        if (listBeans != null && listBeans.size() > 0) {
                            presenter.showList(listBeans, !page.equals("1"));
                        }else{
                            presenter.showError("暂无任何内容！", !page.equals("1"));
                        }

                    }
                });
    }
}
