/*
 * Declares the three roles of the teletext detail screen. The view issues requests through the
 * presenter, and the presenter forwards them to the model. The model reports each network result
 * back to the presenter, which passes it on to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

public interface TeleTextContract {

    interface TeleTextPresenter {
        void getDetail(String sceneId);
        void getPraise(String sceneId);
        void addClick(String sceneId);
        void setDetail(TeleTextBean data);
        /**
         * type selects how the failure is shown: 0 for a network error, 1 for a bad or unexpected
         * reply, and 2 for no content. The presenter ignores any other value.
         */
        void setError(int type,String msg);
        void praiseSuccess(String msg);
        void praiseError(String msg);
        void dofollow(String sceneId);
        void unfollow(String sceneId);
        /**
         * The model passes the confirmation text as the first argument and the scene id as the
         * second.
         */
        void followSuccess(String data,String msg);
        void followError(String msg);
        void unfollowSuccess(String data,String msg);
        void unfollowError(String msg);
        void getCoin(String username);
        void getCoinSuccess(CoinBean coinBean);
        void getCoinFailure(String msg);
    }

    interface TeleTextModel {
        void getDetail(String sceneId);
        void getPraise(String sceneId);
        void addClick(String sceneId);
        void dofollow(String sceneId);
        void unfollow(String sceneId);
        void getCoin(String username);
    }

    interface TeleTextView {
        void setDetail(TeleTextBean data);
        void setError(String msg);
        void setNetError(String msg);
        void setEmpty(String msg);
        void praiseSuccess(String msg);
        void praiseError(String msg);
        void followSuccess(String data,String msg);
        void followError(String msg);
        void unfollowSuccess(String data,String msg);
        void unfollowError(String msg);
        void getCoinSuccess(CoinBean coinBean);
        void getCoinFailure(String msg);
    }
}
