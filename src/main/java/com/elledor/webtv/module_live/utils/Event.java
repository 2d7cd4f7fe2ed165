/*
 * Defines the event objects posted through the app's IBus event bus. Each nested class implements
 * IBus.IEvent and answers getTag with a fixed number. A class with a payload takes it as
 * constructor arguments, and receivers read it back through getters. Most classes return tag 0;
 * the rest return 1, 2, 4, 10 or 11, and RadioEvent and CollectMessage both return 2. Payload
 * fields are assigned only in constructors in this file, and only praiseRefreshEvent exposes them
 * as public fields.
 */
package com.elledor.webtv.module_live.utils;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.elledor.webtv.commonlib.entity.PushParametersBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.entity.civilized.PracticeAcitivityBean;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramNoticeBean;
import com.elledor.webtv.commonlib.entity.shop.ShopAddressListBean;
import com.elledor.webtv.commonlib.utils.eventbus.IBus;

import java.util.List;

public class Event {

    /**
     * Has no fields, so a receiver can act only on its class and on tag 0.
     */
    public static class PlayerListRefresh implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Holds a radio id and a state code as plain ints; no range is checked.
     */
    public static class RadioEvent implements IBus.IEvent {
        private int radioState;
        private int radioId;

        /**
         * The constructor takes the id first and the state second, the reverse of the field order,
         * so callers must pass radioId before radioState.
         */
        public RadioEvent(int radioId, int radioState) {
            this.radioId = radioId;
            this.radioState = radioState;
        }

        public int getRadioState() {
            return radioState;
        }

        public int getRadioId() {
            return radioId;
        }

        @Override
        public int getTag() {
            // CollectMessage also returns 2, so a check on getTag alone cannot tell these two
            // events apart.
            return 2;
        }
    }

    /**
     * Carries one activity id string, stored exactly as passed, including null.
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
     * 刷新投票事件
     */
    public static class refreshVote implements IBus.IEvent {


        @Override
        public int getTag() {
            // This is the only event here with tag 4, and it carries no data.
            return 4;
        }
    }

    /**
     * Bundles a CircleHomeBean with a list position and an int type code; all three are returned
     * unchanged, and the meaning of type is left to the receiver.
     */
    public static class CommentEvent implements IBus.IEvent {
        private CircleHomeBean circle;
        private int position;
        private int type;

        /**
         * The bean reference is stored, not copied, so later changes to the same object are
         * visible to whoever reads the event.
         */
        public CommentEvent(CircleHomeBean circle, int position, int type) {
            this.circle = circle;
            this.position = position;
            this.type = type;
        }

        public CircleHomeBean getCircle() {
            return circle;
        }

        public int getPosition() {
            return position;
        }

        public int getType() {
            return type;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Wraps a ScoopListBean reference as given.
     */
    public static class refreshMessage implements IBus.IEvent {
        private ScoopListBean scoops;
        public refreshMessage(ScoopListBean scoops) {
            this.scoops = scoops;
        }

        public ScoopListBean getScoops() {
            return scoops;
        }

        @Override
        public int getTag() {
            // This is the only event returning 11.
            return 11;
        }
    }

    /**
     * Carries one boolean fixed at construction.
     */
    public static class LoginMessage implements IBus.IEvent {
        private boolean loggedIn;

        public LoginMessage(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public boolean getLoggedIn() {
            return loggedIn;
        }

        @Override
        public int getTag() {
            // This is the only event with tag 1.
            return 1;
        }
    }

    /**
     * Carries one boolean fixed at construction.
     */
    public static class CollectMessage implements IBus.IEvent {
        private boolean collected;

        public CollectMessage(boolean collected) {
            this.collected = collected;
        }

        public boolean getCollected() {
            return collected;
        }

        @Override
        public int getTag() {
            // This is the same tag RadioEvent uses even though the payload differs, so a receiver
            // that branches on getTag should also check the class.
            return 2;
        }
    }

    /**
     * Carries a single int position; negative or out-of-range values are passed on unchecked.
     */
    public static class PracticeActRefresh implements IBus.IEvent {
        private int position;

        public PracticeActRefresh(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * centerIndex is stored as given with no bounds check; the receiver decides what a valid index
     * is.
     */
    public static class PracticeCenterRefresh implements IBus.IEvent {
        private int centerIndex;

        public PracticeCenterRefresh(int centerIndex) {
            this.centerIndex = centerIndex;
        }

        public int getCenterIndex() {
            return centerIndex;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Carries the news value as a String; null is stored as is.
     */
    public static class PracticeHomeNewsRefresh implements IBus.IEvent {
        private String news;

        public PracticeHomeNewsRefresh(String news) {
            this.news = news;
        }

        public String getNews() {
            return news;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * The list reference is kept, not copied. Adding to or clearing that list after posting
     * changes what receivers see.
     */
    public static class PracticeHomeActRefresh implements IBus.IEvent {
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

    /**
     * Holds a single PracticeAcitivityBean reference for the receiver to read back.
     */
    public static class PracticeSignRefresh implements IBus.IEvent {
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

    /**
     * This and the other field-less events below carry nothing but their class and tag 0.
     */
    public static class PracticeScoreRefresh implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class finishActivity implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class shareSuccess implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * The comment count travels as a String rather than a number, so a receiver gets text to show
     * directly or must parse it itself.
     */
    public static class refreshCommentNum implements IBus.IEvent {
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

    public static class followNumRefresh implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Carries one message string, stored as passed.
     */
    public static class MessageRefresh implements IBus.IEvent {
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

    public static class DoVote implements IBus.IEvent {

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

    /**
     * Carries the index of a tab as a plain int.
     */
    public static class backToTopEvent implements IBus.IEvent {
        private int tabIndex;

        public backToTopEvent(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public int getTabIndex() {
            return tabIndex;
        }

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

    /**
     * Carries one int circle id.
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
     * Unlike the other events, the fields are public and non-final. Code holding the object can
     * read or overwrite targetId and praiseState without the getters.
     */
    public static class praiseRefreshEvent implements IBus.IEvent {
        public int targetId;
        public int praiseState;

        public praiseRefreshEvent(int targetId, int praiseState) {
            this.targetId = targetId;
            this.praiseState = praiseState;
        }

        public int getTargetId() {
            return targetId;
        }

        public int getPraiseState() {
            return praiseState;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Wraps one CircleHomeBean reference, kept as given.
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

    public static class FollowUserInfoRefresh implements IBus.IEvent {

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Carries the shop id as a String, not an int.
     */
    public static class ShopTopRefresh implements IBus.IEvent {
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

    /**
     * Wraps a PushParametersBean reference unchanged for the receiver.
     */
    public static class pushSkip implements IBus.IEvent {
        private PushParametersBean parameters;

        public pushSkip(PushParametersBean parameters) {
            this.parameters = parameters;
        }

        public PushParametersBean getParameters() {
            return parameters;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Wraps a ClassicProgramNoticeBean reference unchanged.
     */
    public static class ClassicNotice implements IBus.IEvent {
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

    public static class ShopScoreRefresh implements IBus.IEvent {


        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Pairs an address bean with a separate boolean, so one event carries both the address and
     * whether needRefresh is set.
     */
    public static class ShopAddressRefreshEvent implements IBus.IEvent {
        private ShopAddressListBean address;
        private boolean needRefresh;

        public ShopAddressRefreshEvent(ShopAddressListBean address, boolean needRefresh) {
            this.address = address;
            this.needRefresh = needRefresh;
        }

        public ShopAddressListBean getAddress() {
            return address;
        }

        public boolean getNeedRefresh() {
            return needRefresh;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Identifies the address by an int id only.
     */
    public static class AddressDelete implements IBus.IEvent {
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

    /**
     * The constructor takes the id before the text; the getters are declared in the opposite
     * order.
     */
    public static class AddressEdit implements IBus.IEvent {
        private int addressId;
        private String addressText;

        public AddressEdit(int addressId, String addressText) {
            this.addressId = addressId;
            this.addressText = addressText;
        }

        public String getAddressText() {
            return addressText;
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

    /**
     * points stays 0 when the two-argument constructor is used, so getPoints cannot tell "not
     * given" from a real zero.
     */
    public static class GiftRefresh implements IBus.IEvent {
        private int giftId;
        private int amount;
        private int points;

        public GiftRefresh(int giftId, int amount) {
            this.giftId = giftId;
            this.amount = amount;
        }

        public int getGiftId() {
            return giftId;
        }

        public int getPoints() {
            return points;
        }

        public int getAmount() {
            return amount;
        }

        /**
         * This three-argument form is the only path that assigns points.
         */
        public GiftRefresh(int giftId, int amount, int points) {
            this.giftId = giftId;
            this.amount = amount;
            this.points = points;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    public static class OrderRefresh implements IBus.IEvent {
        private int orderId;

        public OrderRefresh(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderId() {
            return orderId;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Pairs a user id string with a follow flag.
     */
    public static class HomeFollowRefresh implements IBus.IEvent {
        private String userId;
        private boolean follow;

        public HomeFollowRefresh(String userId, boolean follow) {
            this.userId = userId;
            this.follow = follow;
        }

        public String getUserId() {
            return userId;
        }

        public boolean getFollow() {
            return follow;
        }

        @Override
        public int getTag() {
            return 0;
        }
    }

    /**
     * Wraps an AVIMTypedMessage from the instant-messaging SDK without change.
     */
    public static class TeleTextEventMessage implements IBus.IEvent {
        private AVIMTypedMessage message;

        public TeleTextEventMessage(AVIMTypedMessage message) {
            this.message = message;
        }

        public AVIMTypedMessage getMessage() {
            return message;
        }

        @Override
        public int getTag() {
            // This is the only event with tag 10.
            return 10;
        }
    }
}
