/*
 * Links the activity to the model. It creates a model bound to itself, passes each request method
 * to the model unchanged, and passes each model result on to the activity. Only two methods change
 * anything on the way through. showComments adds a hasAd value, and showDetailState turns a
 * numeric code into one of three activity callbacks. It keeps a strong reference to the activity
 * for as long as the model or its pending callbacks hold this presenter.
 */
package com.elledor.webtv.module_news.news.catchnews;

import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.CatchSmallBean;

import java.util.List;

public class CatchNewsPresenter implements CatchNewsContract.CatchNewsPresenter {
    private CatchNewsModel model;
    private CatchNewsActivity activity;

    /**
     * The activity is stored before the model is created, so a callback from the model always
     * finds a target.
     */
    public CatchNewsPresenter(CatchNewsActivity activity) {
        this.activity=activity;
        model=new CatchNewsModel(this);
    }
    @Override
    public void showLoadMoreError(String message) {
        activity.showLoadMoreError(message);
    }

    @Override
    public void showLoadError(String message) {
        activity.showLoadError(message);
    }

    @Override
    public void showDetailState(int i, String message) {
        // Codes outside 0 to 2 match no case and are ignored without a message. The model only
        // sends 1 and 2.
        switch (i){
            case 0:
                activity.showEmptyContent(message);
                break;
            case 1:
                activity.showLoadFailure(message);
                break;
            case 2:
                activity.showNoMoreContent(message);
                break;
        }
    }

    @Override
    public void loadComments(String page, String limit, String dataId) {
        model.loadComments(page,limit,dataId);
    }

    @Override
    public void recordView(String infoId) {
        model.recordView(infoId);
    }

    @Override
    public void loadDetail(String dataId) {
        model.loadDetail(dataId);
    }

    @Override
    public void postComment(String infoId, String content, String userName, String nickName, String userImg) {
        model.postComment(infoId,content,userName,nickName,userImg);
    }

    @Override
    public void rewardCoin(String userName,String userImg, int Coined) {
        model.rewardCoin(userName,userImg,Coined);
    }

    @Override
    public void showDetail(CatchSmallBean catchSmallBean) {
        activity.showDetail(catchSmallBean);
    }

    @Override
    public void showCoin(CoinBean coin) {
        activity.showCoin(coin);
    }

    @Override
    public void showCommentError(String message) {
        activity.showCommentError(message);
    }

    @Override
    public void showCommentSuccess(String message) {
        activity.showCommentSuccess(message);
    }

    @Override
    public void showEmptyComments(String message) {
        activity.showEmptyComments(message);
    }

    @Override
    public void showNoMore(String message) {
        activity.showNoMore(message);
    }

    @Override
    public void showComments(List<CatchSmallBean.Comments> commentList, boolean isMore) {
        // Comment lists that pass through here always set hasAd to false.
        activity.showComments(commentList,isMore,false);
    }

    @Override
    public void showCoinError(String s) {
            activity.showCoinError(s);
    }
}
