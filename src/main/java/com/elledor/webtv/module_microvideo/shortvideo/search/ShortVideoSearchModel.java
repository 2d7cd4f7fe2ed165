/*
 * Runs the two network requests behind the search screen as EasyHttp GET calls and reports each
 * outcome to ShortVideoSearchPresenter. loadHotTags fetches the activity's hot theme list; search
 * sends the keyword and type and, on success, decides per type whether the reply counts as empty
 * before forwarding it. A failure in either call goes to showError with the exception text.
 */
package com.elledor.webtv.module_microvideo.shortvideo.search;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoSearchBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;
import com.elledor.webtv.module_microvideo.common.VideoUrl;

import java.util.List;

public class ShortVideoSearchModel implements ShortVideoSearchContract.ShortVideoSearchModel {
    private ShortVideoSearchPresenter presenter;

    ShortVideoSearchModel(ShortVideoSearchPresenter presenter){

        this.presenter = presenter;
    }

    @Override
    public void loadHotTags(String activityId) {

        // Sends the activity id as actId; the reply is parsed into a list of themes and handed on
        // unfiltered, even when it is empty.
        EasyHttp.get(VideoUrl.tagHotUrl)
                .params("actId",activityId)
                .execute(new SimpleCallBack<List<ShortVideoThemeBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // search uses the same prefix, so the view gets both failures in one form.
                        presenter.showError("sv_error:"+e.toString());
                    }

                    @Override
                    public void onSuccess(List<ShortVideoThemeBean> list) {
                        presenter.showHotTags(list);
                    }
                });
    }

    @Override
    public void search(String activityId, String keyword, String type) {

        // Query params are actId, key and type; type is sent to the server and is also used below
        // to judge the reply.
        EasyHttp.get(VideoUrl.worksSearchUrl)
                .params("actId",activityId)
                .params("key",keyword)
                .params("type",type)
                .execute(new SimpleCallBack<ShortVideoSearchBean>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.showError("sv_error:"+e.toString());
                    }

                    @Override
                    public void onSuccess(ShortVideoSearchBean shortVideoSearchBean) {
                        // The type picks which part must have items: for "all" the reply is empty
                        // only when works and tags are both null or empty, so 0 works with 2 tags
                        // still shows results; "tag" checks only tags and "works" only works. Any
                        // other type matches no case and no callback is made.
                        switch (type){
                            case "all":{
                                if((shortVideoSearchBean.getWorks() == null || shortVideoSearchBean.getWorks().size() <= 0) && (shortVideoSearchBean.getTags() == null || shortVideoSearchBean.getTags().size() <= 0)){

                                    // Every type uses this same empty message.
                                    presenter.showEmpty("暂无任何相关内容！");
                                }else{
                                    presenter.showSearchResult(shortVideoSearchBean);
                                }
                                break;
                            }
                            case "tag":{
                                if(shortVideoSearchBean.getTags() == null || shortVideoSearchBean.getTags().size() <= 0){
                                    presenter.showEmpty("暂无任何相关内容！");
                                }else {
                                    presenter.showSearchResult(shortVideoSearchBean);
                                }
                                break;
                            }
                            case "works":{
                                if(shortVideoSearchBean.getWorks() == null || shortVideoSearchBean.getWorks().size() <= 0){
                                    presenter.showEmpty("暂无任何相关内容！");
                                }else {
                                    presenter.showSearchResult(shortVideoSearchBean);
                                }
                                break;
                            }
                        }
                    }
                });
    }
}
