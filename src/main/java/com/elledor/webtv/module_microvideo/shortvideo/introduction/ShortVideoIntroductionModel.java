/*
 * Fetches the detail of one activity, sending actId and the site id from CommonUtils, and reports
 * the outcome to the presenter. Code 202 and a null body become the same no-content message, which
 * the view shows with the empty image because it contains "暂无". Any other error becomes a generic
 * retry message.
 */
package com.elledor.webtv.module_microvideo.shortvideo.introduction;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoIntroductionBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

public class ShortVideoIntroductionModel implements ShortVideoIntroductionContract.ShortVideoIntroductionModel {
    private ShortVideoIntroductionPresenter presenter;

    ShortVideoIntroductionModel(ShortVideoIntroductionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadIntroduction(String actId) {
        EasyHttp.get(VideoUrl.actDetailUrl).params("actId", actId).params("siteId",
                "" + CommonUtils.getInstance().getSiteId()).execute(new SimpleCallBack<ShortVideoIntroductionBean>() {
            @Override
            public void onError(ApiException e) {
                if (e.getCode() == 202) {
                    presenter.showError("暂无任何内容，请稍后再试！");
                } else {
                    presenter.showError("请求失败，请重新获取！");
                }
            }

            @Override
            public void onSuccess(ShortVideoIntroductionBean introduction) {
                // A success with a null body is treated like code 202.
                if (introduction != null) {
                    presenter.showIntroduction(introduction);
                } else {
                    presenter.showError("暂无任何内容，请稍后再试！");
                }
            }
        });
    }
}
