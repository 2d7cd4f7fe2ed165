package com.elledor.webtv.module_microvideo.shortvideo.search;

import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoSearchBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;

import java.util.List;

/**
 * Thin relay holding the concrete activity rather than the view interface; every call goes
 * straight through to the model or to the activity.
 */
public class ShortVideoSearchPresenter implements ShortVideoSearchContract.ShortVideoSearchPresenter {

    private ShortVideoSearchModel model;

    private ShortVideoSearchActivity activity;

    public ShortVideoSearchPresenter(ShortVideoSearchActivity view){
        this.activity = view;
        // The model keeps this presenter for its callbacks, so the activity must be set before any
        // request finishes.
        model = new ShortVideoSearchModel(this);
    }
    /**
     * 显示热门话题
     * @param list
     */
    @Override
    public void showHotTags(List<ShortVideoThemeBean> list) {
        activity.showHotTags(list);
    }

    /**
     * 为空
     * @param s
     */
    @Override
    public void showEmpty(String s) {
        activity.showEmpty(s);
    }

    /**
     * 加载热门话题
     * @param activityId
     */
    @Override
    public void loadHotTags(String activityId) {
        model.loadHotTags(activityId);
    }

    /**
     * 搜索
     * @param activityId
     * @param keyword
     * @param type
     */
    @Override
    public void search(String activityId, String keyword, String type) {
        model.search(activityId,keyword,type);
    }

    /**
     * 错误显示
     * @param s
     */
    @Override
    public void showError(String s) {
        // Reached from failed hot tag and search requests.
        activity.showError(s);
    }

    /**
     * 搜索结果展示
     * @param result
     */
    @Override
    public void showSearchResult(ShortVideoSearchBean result) {
        activity.showSearchResult(result);
    }
}
