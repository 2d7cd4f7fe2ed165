/*
 * Declares the three roles of the message list screen: a model that issues the request, a view
 * that renders a page or one of three failure states, and a presenter between them. Every view
 * callback carries loadMore. Implementations use it to choose between finishing the footer and
 * appending, or finishing the header and replacing the list.
 */
package com.elledor.module_home.new_message.detail;

import com.elledor.webtv.commonlib.entity.config.MessageDetailBean;

import java.util.List;

public interface MessageDetailContract {

    public interface MessageDetailModel {

        /**
         * A msgId of "0" requests the first page. Any other value is the id of the last message
         * already shown.
         */
        void requestMessages(String phone, String time, String msgId, String type);
        
    }

    public interface MessageDetailView {

        /**
         * 显示消息列表
         *
         * @param messages 消息列表
         * @param loadMore 是否为加载更多
         */
        void showMessages(List<MessageDetailBean> messages, boolean loadMore);

        /**
         * 显示无数据
         *
         * @param msg
         */
        void showNoData(String msg, boolean loadMore);

        /**
         * 显示加载错误
         *
         * @param errorMsg
         */
        void showLoadError(String errorMsg, boolean loadMore);


        /**
         * 显示请求错误
         *
         * @param errorMsg
         * @param loadMore
         */
        void showRequestError(String errorMsg, boolean loadMore);

    }

    public interface MessageDetailPresenter {

        void showMessages(List<MessageDetailBean> messages, boolean loadMore);

        /**
         * 处理各种错误
         *
         * @param code 0:加载错误，刷新 1:加载错误，加载更多 2:消息列表为空，刷新 3:消息列表为空，加载更多 4:请求错误，刷新 5:请求错误，加载更多
         */
        void handleResult(int code, String msg);

        /**
         * 请求数据
         *
         * @param phone 手机号码
         * @param time 时间
         * @param msgId 最后一条消息id
         * @param type 消息类型
         */
        void requestMessages(String phone, String time, String msgId, String type);

    }
}
