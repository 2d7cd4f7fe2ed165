/*
 * Fetches the classic home data over HTTP for the current site and hands the outcome to
 * ClassicHomePresenter, either as a parsed ClassicHomeBean or as a user-facing error message.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicHomeBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

public class ClassicHomeModel implements ClassicHomeContract.ClassicHomeModel {
    /**
     * The callbacks report back through this presenter and nothing else.
     */
    private ClassicHomePresenter presenter;

    public ClassicHomeModel(ClassicHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadData() {
        // The site id is turned into a string by concatenation, so a numeric id of 12 is sent as
        // "12".
        EasyHttp.get(VideoUrl.programQxHomeUrl)
                .params("siteId", ""+ CommonUtils.getInstance().getSiteId())
                .execute(new SimpleCallBack<ClassicHomeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // Error code 202 gets the "no content yet" message, and every other code
                        // gets the generic "request failed, please retry" message.
                        if (e.getCode() == 202){
                            presenter.showError("暂无任何内容！");
                        }else {
                            presenter.showError("请求出错，请重新获取！");
                        }
                    }

                    @Override
                    public void onSuccess(ClassicHomeBean classicHomeBean) {
                        presenter.showData(classicHomeBean);
                    }
                });
    }
}
