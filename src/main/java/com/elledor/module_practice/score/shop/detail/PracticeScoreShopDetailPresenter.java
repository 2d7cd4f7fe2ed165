/*
 * Relays between the item screen and its model. View requests go straight to the model, and model
 * results are passed back to the activity. The constructor builds the model with this presenter as
 * its callback target, so the two reference each other. handleExchangeError holds the only logic,
 * mapping redeem codes to toast text.
 */
package com.elledor.module_practice.score.shop.detail;

import com.elledor.webtv.commonlib.entity.civilized.PracticeShopListBean;

public class PracticeScoreShopDetailPresenter implements PracticeScoreShopDetailContract.PracticeScoreShopDetailPresenter{
    private PracticeScoreShopDetailModel model;
    private PracticeScoreShopDetailActivity activity;

    PracticeScoreShopDetailPresenter(PracticeScoreShopDetailActivity activity) {
        this.activity = activity;
        model = new PracticeScoreShopDetailModel(this);
    }

    @Override
    public void showExchangeSuccess(String msg) {
        activity.showExchangeSuccess(msg);
    }

    @Override
    public void showLoadError(String error) {
        activity.showLoadError(error);
    }

    @Override
    public void exchange(String itemId, String points,String userName) {
        model.exchange(itemId, points,userName);
    }

    @Override
    public void loadDetail(String itemId) {
        model.loadDetail(itemId);
    }

    @Override
    public void showDetail(PracticeShopListBean bean) {
        activity.showDetail(bean);
    }

    @Override
    public void handleExchangeError(int code) {
        // Every code ends in showExchangeError, which shows a toast and reloads the item. Code 310
        // means the redeem window is over, 301 a missing item, 302 too few points, and -1 the
        // model's transport failure.
        switch (code) {
            case 310:
                activity.showExchangeError("商品已经过了兑换时间！");
                break;
            case 303:
                activity.showExchangeError("");
                break;
            case 304:
                activity.showExchangeError("");
                break;
            case 301:
                activity.showExchangeError("购买失败，该商品不存在！");
                break;
            case 302:
                activity.showExchangeError("积分不足，成为志愿者赚积分！");
                break;
            case -1:
                //链接错误
                activity.showExchangeError("购买出错，请稍后再试！");
                break;
            default:
                activity.showExchangeError("");
                break;
        }
    }
}
