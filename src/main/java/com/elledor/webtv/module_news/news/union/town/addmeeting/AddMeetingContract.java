/*
 * Declares the three roles of the publish screen: the activity as view, a presenter and a model.
 * The presenter repeats the view's callbacks so the model's results can pass through it. publish
 * carries the street id, the post text, a type ("1" for text only and "2" with images, as the
 * activity uses them) and either the comma-joined image URLs or null.
 */
package com.elledor.webtv.module_news.news.union.town.addmeeting;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

public interface AddMeetingContract {

    /**
     * 创建View
     */
    interface AddMeetingView {
        void showSuccess(String msg);
        void showError(String msg);
        /**
         * When fromPublish is true, the activity stores the token and then calls submit again.
         */
        void onTokenLoaded(UpTokenBean upToken, boolean fromPublish);
        void showUploadFailure(boolean fromPublish);
    }
    interface AddMeetingPresenter {
        void showSuccess(String msg);
        void showError(String msg);
        void publish(String streetId, String content, String type,String images);
        void onTokenLoaded(UpTokenBean upToken, boolean fromPublish);
        void showUploadFailure(boolean fromPublish);
        /**
         * The flag is carried through to onTokenLoaded so the view knows whether a submit is
         * waiting for the token.
         */
        void requestUpToken(boolean fromPublish);
    }

    /**
     * 创建Model
     */
    interface AddMeetingModel {
        void publish(String streetId, String content, String type,String images);
        void requestUpToken(boolean fromPublish);
    }

}
