/*
 * Performs the two network requests for a theme page as EasyHttp GET calls and reports every
 * outcome to the presenter, never to the view directly. For the video list, errors and empty
 * results both end in showContentError, with isLoadMore set whenever page is not "1". For the
 * theme, errors and a null body both end in showError.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme.detail;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoThemeDetailModel implements ShortVideoThemeDetailContract.ShortVideoThemeDetailModel {
    private ShortVideoThemeDetailPresenter presenter;

    ShortVideoThemeDetailModel(ShortVideoThemeDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getVideoList(String id, String page, final boolean isNew) {
        String url;
        Map<String, String> map = new HashMap<>();
        if (isNew) {
            url = VideoUrl.worksTimeUrl;
            map.put("actId", id);
        } else {
            url = VideoUrl.worksListByTagUrl;
            map.put("tagId", id);
        }
        map.put("page", page);
        EasyHttp.get(url)
                .params(map)
                .execute(new SimpleCallBack<List<ShortVideoBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is reported as no content and any other failure as a request
                        // error. For page "3", both carry isLoadMore true.
                        if (e.getCode() == 202) {
                            presenter.showContentError("暂无任何内容！", !page.equals("1"));
                        } else {
                            presenter.showContentError("请求出错，请重新获取！", !page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<ShortVideoBean> videoBeans) {
                        // A null or empty page counts as no content, so a load-more past the last
                        // page ends through showContentError.
                        if (videoBeans != null && videoBeans.size() > 0) {
                            presenter.showVideoList(videoBeans, !page.equals("1"));
                        } else {
                            presenter.showContentError("暂无任何内容！", !page.equals("1"));
                        }
                    }
                });
    }

    @Override
    public void getThemeDetail(String tagId) {
        EasyHttp.get(VideoUrl.tagDetailUrl)
                .params("tagId", tagId)
                .execute(new SimpleCallBack<ShortVideoThemeBean>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容，请稍后再试！");
                        } else {
                            presenter.showError("请求失败，请重新获取！");
                        }
                    }

                    @Override
                    public void onSuccess(ShortVideoThemeBean shortVideoThemeBean) {
                        // A null theme body gets the same message as error code 202.
                        if (shortVideoThemeBean != null) {
                            presenter.showThemeInfo(shortVideoThemeBean);
                        } else {
                            presenter.showError("暂无任何内容，请稍后再试！");
                        }
                    }
                });
    }
}
