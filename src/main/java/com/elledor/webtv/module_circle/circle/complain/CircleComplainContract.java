/*
 * Declares the three roles of the report screen: the view shows success or error messages, the
 * model submits one report, and the presenter passes calls and results between them.
 */
package com.elledor.webtv.module_circle.circle.complain;

public interface CircleComplainContract {

    interface ComplainView{
        void showComplainSuccess(String message);
        void showComplainError(String message);

    }

    interface ComplainModel{
        void submitReport(String topicId, String usename, String type, String content);
    }

    interface ComplainPresenter{
        void showComplainSuccess(String message);
        void submitReport(String topicId, String usename, String type, String content);
        void showComplainError(String message);

    }
}
