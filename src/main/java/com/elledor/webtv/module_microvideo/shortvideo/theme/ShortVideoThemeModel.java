/*
 * Fetches an activity's theme list with a GET to the theme list URL with an actId parameter, and
 * reports every outcome through the presenter it was built with. Empty and failed responses both
 * end in showError, so the view never receives an empty list.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ShortVideoThemeModel implements ShortVideoThemeContract.ShortVideoThemeModel {
    private ShortVideoThemePresenter presenter;

    @Override
    public void loadThemes(String actId) {
        EasyHttp.get(VideoUrl.tagListUrl)
                .params("actId", actId)
        .execute(new SimpleCallBack<List<ShortVideoThemeBean>>() {
            @Override
            public void onError(ApiException e) {
                // Error code 202 gets the same "no content" message as an empty successful
                // response; every other failure gets the generic retry message.
                if (e.getCode() == 202) {
                    presenter.showError("暂无任何内容，请稍后再试！");
                }
                else {
                    presenter.showError("请求失败，请重新获取！");
                }
            }

            @Override
            public void onSuccess(List<ShortVideoThemeBean> response) {
                // A null or empty list becomes an error, so showThemes only ever receives at least
                // one theme.
                if (response == null || response.size() <= 0)
                    presenter.showError("暂无任何内容，请稍后再试！");
                else presenter.showThemes(response);
            }
        });
    }

    /**
     * Package-private; the presenter passes itself so the callbacks above can reach its view.
     */
    ShortVideoThemeModel(ShortVideoThemePresenter presenter) {
        this.presenter = presenter;
    }
}
