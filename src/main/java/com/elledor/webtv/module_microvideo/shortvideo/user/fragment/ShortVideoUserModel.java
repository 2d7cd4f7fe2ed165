/*
 * Fetches one page of short videos over HTTP and reports the outcome to the presenter. type
 * chooses the endpoint, phone and page go as query parameters, and every result carries
 * isLoadMore, which is true for any page other than "1".
 */
package com.elledor.webtv.module_microvideo.shortvideo.user.fragment;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ShortVideoUserModel implements ShortVideoUserContract.ShortVideoUserModel {

    private ShortVideoUserPresenter presenter;

    ShortVideoUserModel(ShortVideoUserPresenter presenter){
        this.presenter = presenter;
    }


    @Override
    public void loadVideos(String phone,String page,int type) {

        String url;
        // type 4 selects the per-user works list; every other value, 0 included, selects the user
        // ranking list.
        if (type == 4) {
            url = VideoUrl.worksListByUserUrl;
        }else{
            url = VideoUrl.worksUserRankingUrl;
        }

        EasyHttp.get(url)
                .params("phone",phone)
                .params("page",page)
                .execute(new SimpleCallBack<List<ShortVideoBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // Code 202 is reported as no content; any other failure is reported as a
                        // request error.
                        if (e.getCode() == 202) {
                            presenter.showError("暂无任何内容！",!page.equals("1"));
                        }else{
                            presenter.showError("请求出错，请重新获取！",!page.equals("1"));
                        }
                    }

                    @Override
                    public void onSuccess(List<ShortVideoBean> shortVideoBeans) {
                        // A null or empty list becomes the no-content error, so showVideos always
                        // receives at least one item.
                        if (null == shortVideoBeans || shortVideoBeans.size() <=0) {
                            presenter.showError("暂无任何内容！",!page.equals("1"));

                        }else{
                            presenter.showVideos(shortVideoBeans,!page.equals("1"));
                        }
                    }
                });
    }
}
