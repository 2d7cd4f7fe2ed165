package com.elledor.webtv.module_news.news.goodlife;

import com.elledor.webtv.commonlib.entity.news.NewsBean;

import java.util.List;

/**
 * 生活频道主界面presenter
 */
public class GoodLifePresenter implements GoodLifeContract.GoodLifePresenter {
    private GoodLifeContract.GoodLifeView view;
    private GoodLifeModel model;

    /**
     * The presenter creates its own model and passes itself in, so each model's callbacks go back
     * to this presenter and its view.
     */
    public GoodLifePresenter(GoodLifeContract.GoodLifeView view) {
        this.view = view;
        model = new GoodLifeModel(this);
    }

    /**
     * 功能描述：banner加载异常
     *
     */
    @Override
    public void showLoadError() {
        view.showLoadError();
    }

    /**
     * 功能描述：显示Banner图
     *
     * @param list Banner列表
     */
    @Override
    public void showBanner(List<NewsBean> list) {
        view.showBanner(list);
    }

    /**
     * 根据状态码分发：0 整页提示，1 列表无内容，其他为列表加载出错
     *
     * @param code 加载状态
     * @param msg  加载说明文本
     */
    @Override
    public void showFailure(int code, String msg) {
        // The model here only ever sends 1 and 2; code 0 leads to the full-page message. Any other
        // value falls to showListError.
        if (code == 0) {
            view.showErrorMessage(msg);
        } else if (code == 1) {
            view.showListEmpty(msg);
        } else {
            view.showListError(msg);
        }
    }

    /**
     * 加载成功后显示推荐列表
     *
     */
    @Override
    public void showList(List<NewsBean> list) {
        view.showList(list);
    }

    /**
     * 发送请求加载banner图
     *
     */
    @Override
    public void loadBanner() {
        model.loadBanner();
    }

    /**
     * 发送请求加载新闻列表
     *
     */
    @Override
    public void loadList() {
        model.loadList();
    }
}
