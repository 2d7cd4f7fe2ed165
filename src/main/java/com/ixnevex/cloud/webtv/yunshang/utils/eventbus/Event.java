/*
 * Groups event classes that each implement IBus.IEvent and carry the data of one kind of event,
 * set in the constructor and read through getters. getTag returns a fixed number for each class,
 * but the values repeat. LoginMessage returns 1, CollectMessage and RadioEvent both return 2,
 * refreshVote 4, TeleTextEventMessage 10, refreshMessage 11, and all the others 0. Code that must
 * tell these events apart therefore has to check the class, not only the tag.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.eventbus;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

public class Event {
    /**
     * 登陆之后的刷新
     */
    public static class LoginMessage implements IBus.IEvent {
        private boolean isLogin;

        public LoginMessage(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public boolean isLogin() {
            return isLogin;
        }

        @Override
        public int getTag() {
            return 1;
        }
    }

    /**
     * 收藏一条消息时候的刷新
     */
    public static class CollectMessage implements IBus.IEvent {
        private boolean isCollect;

        public CollectMessage(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean isCollect() {
            return isCollect;
        }

        @Override
        public int getTag() {
            return 2;
        }
    }

    /**
     * Carries a week number and a menu number, and shares tag 2 with CollectMessage.
     */
    public static class RadioEvent implements IBus.IEvent {
        private int weekNum;
        private int menuNum;

        public RadioEvent(int weekNum, int menuNum) {
            this.weekNum = weekNum;
            this.menuNum = menuNum;
        }

        public int getWeekNum() {
            return weekNum;
        }

        public int getMenuNum() {
            return menuNum;
        }

        @Override
        public int getTag() {
            return 2;
        }
    }

    /**
     * Wraps one typed instant message. The reference is kept, not a copy, so later changes to that
     * message object are seen by receivers.
     */
    public static class TeleTextEventMessage implements IBus.IEvent {
        private AVIMTypedMessage msg;

        public TeleTextEventMessage(AVIMTypedMessage msg) {
            this.msg = msg;
        }

        public AVIMTypedMessage getMsg() {
            return msg;
        }

        @Override
        public int getTag() {
            return 10;
        }
    }


    /**
     * Carries one ScoopListBean and is the only event with tag 11.
     */
    public static class refreshMessage implements IBus.IEvent {
        private ScoopListBean bean;

        public refreshMessage(ScoopListBean bean) {
            this.bean = bean;
        }

        public ScoopListBean getBean() {
            return bean;
        }

        @Override
        public int getTag() {
            return 11;
        }
    }

    /**
     * Carries no data, so receiving it is the whole signal; followNumRefresh and finishActivity
     * work the same way.
     */
    public static class refreshVote  implements IBus.IEvent{

        @Override
        public int getTag() {
            return 4;
        }
    }

    /**
     * Carries a CircleHomeBean together with two positions, postion and uPos, stored exactly as
     * passed.
     */
    public static class CommentEvent implements IBus.IEvent {
        private int postion, uPos;
        private CircleHomeBean bean;

        public CommentEvent(CircleHomeBean bean, int postion, int uPos) {
            this.bean = bean;
            this.postion = postion;
            this.uPos = uPos;
        }

        public CircleHomeBean getBean() {
            return bean;
        }

        public int getPostion() {
            return postion;
        }

        public int getuPos() {
            return uPos;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class ActivityEvent implements IBus.IEvent {
        private String text;

        public String getText() {
            return text;
        }

        public ActivityEvent(String text) {
            this.text = text;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class backToTopEvent implements IBus.IEvent {
        private int type;

        public int getType() {
            return type;
        }

        public backToTopEvent(int type){
            this.type = type;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Unlike the other events, topicId and type are public fields, so any holder of the event can
     * change them after construction.
     */
    public static class praiseRefreshEvent implements IBus.IEvent{
        public int topicId;
        public int type;

        public praiseRefreshEvent(int topicId,int type){
            this.topicId = topicId;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public int getTopicId() {
            return topicId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class followNumRefresh implements IBus.IEvent{

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class circleRefresh implements IBus.IEvent{
        private int topicId;

        public int getTopicId() {
            return topicId;
        }

        public circleRefresh(int topicId){
            this.topicId = topicId;
        }
        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Passes a whole CircleHomeBean by reference, so the receiver sees the same object the sender
     * built.
     */
    public static class circleLocalAdd implements IBus.IEvent{

        private CircleHomeBean bean;

        public circleLocalAdd(CircleHomeBean bean){
            this.bean = bean;
        }

        public CircleHomeBean getBean() {
            return bean;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class finishActivity implements IBus.IEvent{

        @Override
        public int getTag() {
            return 0;
        }
    }
}
