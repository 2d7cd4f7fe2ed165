package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityLiveBean implements Parcelable {
    /**
     * Primitive int, so it defaults to 0 and can never be null. It is still parceled with
     * writeValue, which stores a type tag before the number.
     */
    private int id;
    /**
     * Boxed so a missing site can stay null; writeValue and readValue carry that null through a
     * Parcel intact.
     */
    private Integer siteId;//siteId : null,
    private String chatroomId;//chatroomId : null,
    private String streamAddressName;
    private String pushUrl;
    private String hlsUrl;
    private String rtmpUrl;
    private String title;
    private String digest;//digest : 2020-04-07 09:56:06创建直播,
    private String coverPic;
    private String advPic;//advPic : ,
    private String advUrl;//advUrl : ,
    /**
     * hits and love are Strings, so an absent value stays null rather than defaulting to 0 as the
     * int counters below do.
     */
    private String hits;//hits : null,
    private String love;//love : null,
    private String type;//type : 0,
    private String status;//status : 2,
    private String contentRule;//contentRule : 1,
    private String createtime;//createtime : 2020-04-07 09:56:12,
    private String starttime;//starttime : 2020-04-07 09:56:30,
    private String endtime;//endtime : 2021-04-08 09:56:38,
    private String creator;//creator : 1107,
    private String creatorAvatar;
    private String author;
    private String noticeUrl;
    private String playBackStartTimne;//playBackStartTimne : ,
    private String playBackEndTime;//playBackEndTime : ,
    private String playBackUrl;//playBackUrl : ,
    /**
     * Stored as int, unlike isTop, which is a String, so the two flags are compared differently.
     */
    private int isFakeHits;//isFakeHits : 1,
    private String shareUrl;//shareUrl : ,
    private String shareQrcode;//shareQrcode : ,
    private String isTop;//isTop : 0,
    private String topDeadTime;//topDeadTime : ,
    private int number;//访问量
    private int isFollow;//是否关注
    private int isMultiAdress;//多直播流标识，0为单直播流，1为多直播流
    /**
     * May be null; a null list survives parceling as null, not as an empty list.
     */
    private List<StreamAdress> streamAdress;//直播流列表或空
    private int isContent;
    private int isChatRoom;//是否开启直播聊天室
    private int isDescription;//是否显示描述内容
    private String encodeHlsUrl;//加密hls

    /**
     * Reads in the exact order writeToParcel writes. One mismatched read shifts every later field,
     * because a Parcel has no field names.
     */
    protected ActivityLiveBean(Parcel in) {
        // The value was written boxed, so readValue returns an Integer and the cast unboxes it.
        // This works because id, being a primitive, is never written as null.
        id = (int) in.readValue(Integer.class.getClassLoader());
        // Unlike id, the cast keeps the boxed type, so a null written for siteId reads back as
        // null.
        siteId = (Integer) in.readValue(Integer.class.getClassLoader());
        chatroomId = in.readString();
        streamAddressName = in.readString();
        pushUrl = in.readString();
        hlsUrl = in.readString();
        rtmpUrl = in.readString();
        title = in.readString();
        digest = in.readString();
        coverPic = in.readString();
        advPic = in.readString();
        advUrl = in.readString();
        hits = in.readString();
        love = in.readString();
        type = in.readString();
        status = in.readString();
        contentRule = in.readString();
        createtime = in.readString();
        starttime = in.readString();
        endtime = in.readString();
        creator = in.readString();
        creatorAvatar = in.readString();
        author = in.readString();
        noticeUrl = in.readString();
        playBackStartTimne = in.readString();
        playBackEndTime = in.readString();
        playBackUrl = in.readString();
        // Switches from strings to an int here. writeToParcel uses writeInt at the same position,
        // and a type mismatch at one slot would misread everything after it.
        isFakeHits = in.readInt();
        shareUrl = in.readString();
        shareQrcode = in.readString();
        isTop = in.readString();
        topDeadTime = in.readString();
        number = in.readInt();
        isFollow = in.readInt();
        isMultiAdress = in.readInt();
        // Builds each element through StreamAdress.CREATOR; a list written as null reads back as
        // null.
        streamAdress = in.createTypedArrayList(StreamAdress.CREATOR);
        isContent = in.readInt();
        isChatRoom = in.readInt();
        isDescription = in.readInt();
        // Last field read, matching the final writeString in writeToParcel.
        encodeHlsUrl = in.readString();
    }


    public String getAdvPic() {
        return advPic;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public String getContentRule() {
        return contentRule;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public String getDigest() {
        return digest;
    }

    public String getEncodeHlsUrl() {
        return encodeHlsUrl;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getHits() {
        return hits;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    /**
     * Returns 0 when no id was ever set, since the field is a primitive.
     */
    public int getId() {
        return id;
    }

    public int getIsChatRoom() {
        return isChatRoom;
    }

    public int getIsContent() {
        return isContent;
    }

    public int getIsDescription() {
        return isDescription;
    }

    public int getIsFakeHits() {
        return isFakeHits;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsMultiAdress() {
        return isMultiAdress;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getLove() {
        return love;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public int getNumber() {
        return number;
    }

    public String getPlayBackEndTime() {
        return playBackEndTime;
    }

    public String getPlayBackStartTimne() {
        return playBackStartTimne;
    }

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getShareQrcode() {
        return shareQrcode;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * May return null, so callers must handle a missing site before unboxing.
     */
    public Integer getSiteId() {
        return siteId;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getStatus() {
        return status;
    }

    public String getStreamAddressName() {
        return streamAddressName;
    }

    /**
     * Null when no list was set or when a null list was parceled.
     */
    public List<StreamAdress> getStreamAdress() {
        return streamAdress;
    }

    public String getTitle() {
        return title;
    }

    public String getTopDeadTime() {
        return topDeadTime;
    }


    public String getType() {
        return type;
    }

    public void setAdvPic(String advPic) {
        this.advPic = advPic;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public void setContentRule(String contentRule) {
        this.contentRule = contentRule;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setEncodeHlsUrl(String encodeHlsUrl) {
        this.encodeHlsUrl = encodeHlsUrl;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsChatRoom(int isChatRoom) {
        this.isChatRoom = isChatRoom;
    }

    public void setIsContent(int isContent) {
        this.isContent = isContent;
    }

    public void setIsDescription(int isDescription) {
        this.isDescription = isDescription;
    }

    public void setIsFakeHits(int isFakeHits) {
        this.isFakeHits = isFakeHits;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsMultiAdress(int isMultiAdress) {
        this.isMultiAdress = isMultiAdress;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPlayBackEndTime(String playBackEndTime) {
        this.playBackEndTime = playBackEndTime;
    }

    public void setPlayBackStartTimne(String playBackStartTimne) {
        this.playBackStartTimne = playBackStartTimne;
    }

    public void setPlayBackUrl(String playBackUrl) {
        this.playBackUrl = playBackUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setShareQrcode(String shareQrcode) {
        this.shareQrcode = shareQrcode;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Accepts null, and the null is preserved across parceling.
     */
    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreamAddressName(String streamAddressName) {
        this.streamAddressName = streamAddressName;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * bean.
     */
    public void setStreamAdress(List<StreamAdress> streamAdress) {
        this.streamAdress = streamAdress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopDeadTime(String topDeadTime) {
        this.topDeadTime = topDeadTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses writeValue so that the constructor's readValue finds the expected type tag.
        // Switching this to writeInt without changing the constructor would break reading.
        dest.writeValue(id);
        // A null siteId is written as a null marker and restored as null.
        dest.writeValue(siteId);
        dest.writeString(chatroomId);
        dest.writeString(streamAddressName);
        dest.writeString(pushUrl);
        dest.writeString(hlsUrl);
        dest.writeString(rtmpUrl);
        dest.writeString(title);
        dest.writeString(digest);
        dest.writeString(coverPic);
        dest.writeString(advPic);
        dest.writeString(advUrl);
        dest.writeString(hits);
        dest.writeString(love);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(contentRule);
        dest.writeString(createtime);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeString(creator);
        dest.writeString(creatorAvatar);
        dest.writeString(author);
        dest.writeString(noticeUrl);
        dest.writeString(playBackStartTimne);
        dest.writeString(playBackEndTime);
        dest.writeString(playBackUrl);
        // The int fields are interleaved with the strings, and each write type here must match the
        // read at the same position in the constructor.
        dest.writeInt(isFakeHits);
        dest.writeString(shareUrl);
        dest.writeString(shareQrcode);
        dest.writeString(isTop);
        dest.writeString(topDeadTime);
        dest.writeInt(number);
        dest.writeInt(isFollow);
        dest.writeInt(isMultiAdress);
        // Writes a count followed by each element, or -1 for a null list, which
        // createTypedArrayList turns back into null.
        dest.writeTypedList(streamAdress);
        dest.writeInt(isContent);
        dest.writeInt(isChatRoom);
        dest.writeInt(isDescription);
        dest.writeString(encodeHlsUrl);
    }

    /**
     * Android calls createFromParcel when unparceling, and newArray supplies typed arrays for
     * Parcel array reads.
     */
    public static final Creator<ActivityLiveBean> CREATOR = new Creator<ActivityLiveBean>() {
        @Override
        public ActivityLiveBean createFromParcel(Parcel in) {
            return new ActivityLiveBean(in);
        }

        @Override
        public ActivityLiveBean[] newArray(int size) {
            return new ActivityLiveBean[size];
        }
    };
}
