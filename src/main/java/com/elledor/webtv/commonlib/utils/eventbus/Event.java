/*
 * Groups the event classes that implement IBus.IEvent. Most of them take their data once, in the
 * constructor, and hand it back through getters. Classes with no fields carry no data, so their
 * class type is the whole message. Every class returns an int from getTag. Most return 0,
 * refreshMessage returns 11, refreshVote 4, RadioEvent and CollectMessage both 2, and LoginMessage
 * 1. A tag value alone therefore does not pick out one event class.
 */
package com.elledor.webtv.commonlib.utils.eventbus;

import com.elledor.webtv.commonlib.entity.PushParametersBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramNoticeBean;
import com.elledor.webtv.commonlib.entity.shop.ShopAddressListBean;

import java.util.List;

public class Event{


    /**
     * Carries no data, so a receiver can only react to its type. Its tag is 0, like most classes
     * in this file.
     */
    public static class HomeAdvRefresh implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }




    /**
     * Wraps one ScoopListBean, kept as the reference it was given and returned unchanged by
     * getScoop. No other class in this file uses tag 11.
     */
    public static class refreshMessage implements IBus.IEvent {
        private ScoopListBean scoop;

        public refreshMessage(ScoopListBean scoop) {
            this.scoop = scoop;
        }

        public ScoopListBean getScoop() {
            return scoop;
        }

        @Override
        public int getTag() {
            return 11;
        }
    }

    /**
     * 投票刷新事件
     */
    public static class refreshVote implements IBus.IEvent {

        @Override
        public int getTag() {
            // No other class in this file returns 4.
            return 4;
        }
    }

    /**
     * 收听广播
     */
    public static class RadioEvent implements IBus.IEvent {
        /**
         * The constructor takes channelId first and sourceId second, the opposite of the field
         * order. Both are int, so swapping them at a call site still compiles.
         */
        private int sourceId;
        private int channelId;

        public RadioEvent(int channelId, int sourceId) {
            this.channelId = channelId;
            this.sourceId = sourceId;
        }

        public int getSourceId() {
            return sourceId;
        }

        public int getChannelId() {
            return channelId;
        }

        @Override
        public int getTag() {
            // CollectMessage also returns 2, so the tag value alone does not separate these two
            // events.
            return 2;
        }
    }


    /**
     * 圈子评论
     */
    public static class CommentEvent implements IBus.IEvent {
        private CircleHomeBean circle;
        /**
         * Both indexes are stored as given, with no range check, so negative or out-of-range
         * values pass through to the receiver.
         */
        private int commentIndex;
        private int replyIndex;

        public CommentEvent(CircleHomeBean circle, int commentIndex, int replyIndex) {
            this.circle = circle;
            this.commentIndex = commentIndex;
            this.replyIndex = replyIndex;
        }

        public CircleHomeBean getCircle() {
            return circle;
        }

        public int getCommentIndex() {
            return commentIndex;
        }

        public int getReplyIndex() {
            return replyIndex;
        }

        @Override
        public int getTag() {
            return 0;
        }

    }

    /**
     * Carries an activity id as a String; the constructor does not check it, so null passes
     * through.
     */
    public static class ActivityEvent implements IBus.IEvent {
        private String activityId;

        public ActivityEvent(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityId() {
            return activityId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }



    /**
     * Signal only, with no payload and tag 0.
     */
    public static class PlayerListRefresh implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }


    /**
     * Signal only, with no payload and tag 0.
     */
    public static class DoVote implements IBus.IEvent {


        @Override
        public int getTag() {
            return 0;
        }
    }


    public static class praiseRefreshEvent implements IBus.IEvent {
        /**
         * Unlike the other payload events, these fields are public and non-final, so a receiver
         * can read or change them directly as well as through the getters.
         */
        public int position;
        public int praiseCount;

        public praiseRefreshEvent(int position, int praiseCount) {
            this.position = position;
            this.praiseCount = praiseCount;
        }

        public int getPosition() {
            return position;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * followNumRefresh, FollowHomeRefresh, FollowDeatilRefresh, FollowHotRefresh and
     * FollowUserInfoRefresh all carry no data and all return tag 0. Only their class type tells
     * them apart.
     */
    public static class followNumRefresh implements IBus.IEvent {
        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class FollowHomeRefresh implements IBus.IEvent {
        @Override
        public int getTag() {
            return 0;
        }

    }

    public static class FollowDeatilRefresh implements IBus.IEvent {
        @Override
        public int getTag() {
            return 0;
        }

    }

    public static class FollowHotRefresh implements IBus.IEvent {
        @Override
        public int getTag() {
            return 0;
        }

    }

    public static class FollowUserInfoRefresh implements IBus.IEvent {
        @Override
        public int getTag() {
            return 0;
        }

    }


    /**
     * Carries one int scroll position, stored as given with no range check.
     */
    public static class backToTopEvent implements IBus.IEvent {
        private int scrollPosition;
        public backToTopEvent(int scrollPosition){
            this.scrollPosition = scrollPosition;
        }

        public int getScrollPosition(){
            return scrollPosition;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }


    /**
     * Identifies the circle by an int id only, while circleLocalAdd below carries the whole
     * CircleHomeBean reference.
     */
    public static class circleRefresh implements IBus.IEvent {
        private int circleId;

        public circleRefresh(int circleId) {
            this.circleId = circleId;
        }

        public int getCircleId() {
            return circleId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * 添加进圈子
     */

    public static class circleLocalAdd implements IBus.IEvent {
        private CircleHomeBean circle;

        public circleLocalAdd(CircleHomeBean circle) {
            this.circle = circle;
        }

        public CircleHomeBean getCircle() {
            return circle;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }


    /**
     * Signal only, with no payload and tag 0.
     */
    public static class finishActivity implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class MessageRefresh implements IBus.IEvent {
        /**
         * Stored as given; null is accepted.
         */
        private String message;

        public MessageRefresh(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class refreshCommentNum implements IBus.IEvent {
        /**
         * The count travels as a String rather than an int, so a receiver gets whatever text the
         * sender built and must parse it if it needs a number.
         */
        private String commentNum;

        public refreshCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Signal only, with no payload and tag 0.
     */
    public static class shareSuccess implements IBus.IEvent {
        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class PracticeSignRefresh implements IBus.IEvent {
        /**
         * Holds the bean reference it was given, not a copy, so the receiver sees the sender's
         * object.
         */
        private PracticeAcitivityBean activity;

        public PracticeSignRefresh(PracticeAcitivityBean activity) {
            this.activity = activity;
        }

        public PracticeAcitivityBean getActivity() {
            return activity;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }


    public static class pushSkip implements IBus.IEvent{
        /**
         * Holds the push parameter bean reference as given; null is not rejected.
         */
        private PushParametersBean pushParams;

        public pushSkip(PushParametersBean pushParams) {
            this.pushParams = pushParams;
        }

        public PushParametersBean getPushParams() {
            return pushParams;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }


    public static class ShopTopRefresh implements IBus.IEvent{
        /**
         * The shop id is a String stored unchanged.
         */
        private String shopId;

        public ShopTopRefresh(String shopId) {
            this.shopId = shopId;
        }

        public String getShopId() {
            return shopId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }


    public static class ClassicNotice implements IBus.IEvent{
        /**
         * Keeps the notice bean reference it was given.
         */
        private ClassicProgramNoticeBean notice;

        public ClassicNotice(ClassicProgramNoticeBean notice) {
            this.notice = notice;
        }

        public ClassicProgramNoticeBean getNotice() {
            return notice;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Signal only, with no payload and tag 0.
     */
    public static class ShopScoreRefresh implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class ShopAddressRefreshEvent implements IBus.IEvent {


        private ShopAddressListBean shopAddress;
        /**
         * Travels with the address bean and is read back through getNeedRefresh. Both values are
         * fixed at construction.
         */
        private boolean needRefresh;

        public ShopAddressRefreshEvent(ShopAddressListBean shopAddress, boolean needRefresh) {
            this.shopAddress = shopAddress;
            this.needRefresh = needRefresh;
        }

        public ShopAddressListBean getShopAddress() {
            return shopAddress;
        }

        public boolean getNeedRefresh() {
            return needRefresh;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class AddressDelete implements IBus.IEvent {


        /**
         * Delete names the address by its int id only, while AddressEdit below also carries the
         * new address text.
         */
        private int addressId;


        public AddressDelete(int addressId) {

            this.addressId = addressId;
        }

        public int getAddressId() {
            return addressId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class AddressEdit implements IBus.IEvent {


        private int addressId;
        private String address;

        public AddressEdit(int addressId, String address) {

            this.addressId = addressId;
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public int getAddressId() {
            return addressId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class commentAdd implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }




    public static class GiftRefresh implements IBus.IEvent {
        private int giftId;
        private int giftNum;
        /**
         * Stays at Java's default 0 when the two-argument constructor is used.
         */
        private int comboCount;

        public int getGiftId() {
            return giftId;
        }

        public int getComboCount() {
            return comboCount;
        }

        public int getGiftNum() {
            return giftNum;
        }

        /**
         * For example, new GiftRefresh(5, 1) yields giftId 5, giftNum 1 and comboCount 0. Only the
         * three-argument form sets a combo count.
         */
        public GiftRefresh(int giftId, int giftNum) {
            this.giftId = giftId;
            this.giftNum = giftNum;
        }
        public GiftRefresh(int giftId, int giftNum,int comboCount) {
            this.giftId = giftId;
            this.giftNum = giftNum;
            this.comboCount = comboCount;
        }

        @Override
        public int getTag() {
            return 0;
        }


    }




    public static class OrderRefresh implements IBus.IEvent {
        /**
         * Stored as given with no check against any set of known statuses.
         */
        private int orderStatus;

        public int getOrderStatus() {
            return orderStatus;
        }

        public OrderRefresh(int orderStatus) {
            this.orderStatus = orderStatus;
        }


        @Override
        public int getTag() {
            return 0;
        }
    }




    public static class HomeFollowRefresh implements IBus.IEvent {
        private String followUserId;
        /**
         * Read back through getFollowed; it pairs with followUserId to say which user's follow
         * state changed.
         */
        private boolean isFollowed;

        public HomeFollowRefresh(String followUserId, boolean isFollowed) {
            this.followUserId = followUserId;
            this.isFollowed = isFollowed;
        }


        public String getFollowUserId() {
            return followUserId;
        }

        public boolean getFollowed() {
            return isFollowed;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }


    public static class LiveForecastRefresh implements IBus.IEvent {
        /**
         * Carries the forecast as a String, stored unchanged.
         */
        private String forecast;

        public LiveForecastRefresh(String forecast) {
            this.forecast = forecast;
        }


        public String getForecast() {
            return forecast;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }


    public static class LoginMessage implements IBus.IEvent {
        private boolean isLogin;

        public LoginMessage(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public boolean getLoggedIn() {
            return isLogin;
        }

        @Override
        public int getTag() {
            // No other class in this file uses tag 1. getLoggedIn returns the flag passed to the
            // constructor.
            return 1;
        }
    }



    public static class PracticeActRefresh implements IBus.IEvent {
        private int actId;

        public PracticeActRefresh(int actId) {
            this.actId = actId;
        }

        /**
         * Returns the actId passed to the constructor; there is no separate type field.
         */
        public int getType() {
            return actId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }


    public static class PracticeCenterRefresh implements IBus.IEvent {
        private int centerId;

        public PracticeCenterRefresh(int centerId) {
            this.centerId = centerId;
        }

        /**
         * Returns the centerId passed to the constructor; there is no separate type field.
         */
        public int getType() {
            return centerId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }




    public static class CollectMessage implements IBus.IEvent{
        private boolean isCollect;

        public CollectMessage(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public boolean getCollected() {
            return isCollect;
        }
        @Override
        public int getTag() {
            // RadioEvent returns the same tag 2.
            return 2;
        }
    }

    public static class PracticeScoreRefresh implements IBus.IEvent{


        /**
         * The explicit empty constructor adds nothing beyond the default; the event carries no
         * data.
         */
        public PracticeScoreRefresh() {
        }


        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class PracticeHomeActRefresh implements IBus.IEvent{
        /**
         * The list reference is stored without copying, so later changes the sender makes to that
         * list are visible through getActivities.
         */
        private List<PracticeAcitivityBean> activities;

        public PracticeHomeActRefresh(List<PracticeAcitivityBean> activities) {
            this.activities = activities;
        }

        public List<PracticeAcitivityBean> getActivities() {
            return activities;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class PracticeHomeNewsRefresh implements IBus.IEvent{
        private String newsTitle;

        public PracticeHomeNewsRefresh(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        /**
         * Returns the string passed to the constructor as newsTitle; there is no separate column
         * id field.
         */
        public String getColumnId() {
            return newsTitle;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }



}
