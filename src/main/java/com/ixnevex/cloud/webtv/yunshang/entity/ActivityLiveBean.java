/*
 * Carries many string fields, several int flags, a nullable Integer siteId and a list of
 * StreamAdress entries, and copies them between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, and the protected Parcel constructor reads them back in
 * exactly that order. CREATOR is the entry point the framework calls to rebuild instances. Any
 * field that is added, removed or reordered must be changed in both methods together, or every
 * value after that point is read from the wrong slot.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Only the Parcel constructor is declared, so Java supplies no no-argument constructor. Outside
 * the package and subclasses, instances come from CREATOR.
 */
public class ActivityLiveBean implements Parcelable{

    /**
     * The primitive id defaults to 0 when never set and can never be null, unlike siteId below.
     */
    private int id;
    /**
     * A boxed Integer, so it can be null; writeValue and readValue keep that null across a parcel
     * round trip.
     */
    private Integer siteId;
    private String chatroomId;
    private String streamAddressName;
    private String pushUrl;
    private String hlsUrl;
    private String rtmpUrl;
    private String title;
    private String digest;
    private String coverPic;
    private String advPic;
    private String advUrl;
    /**
     * hits and love are held as strings, so any arithmetic on them needs parsing first.
     */
    private String hits;
    private String love;
    private String type;
    private String status;
    private String contentRule;
    private String createtime;
    private String starttime;
    private String endtime;
    private String creator;
    private String creatorAvatar;
    private String author;
    private String noticeUrl;
    private String playBackStartTimne;
    private String playBackEndTime;
    private String playBackUrl;
    /**
     * Int flags such as this one default to 0 and are written with writeInt, so they are never
     * null.
     */
    private int isFakeHits;
    private String shareUrl;
    private String shareQrcode;
    private String isTop;
    private String topDeadTime;
    private int number;
    private int isFollow;
    private int isMultiAdress;
    /**
     * Parcelling writes each element of this list through the element's own writeToParcel.
     */
    private List<StreamAdress> streamAdress;
    private int isContent;
    private int isChatRoom;
    private int isDescription;
    private String encodeHlsUrl;

    public List<StreamAdress> getStreamAdress() {
        return streamAdress;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show up in this bean and in
     * any later parcel.
     */
    public void setStreamAdress(List<StreamAdress> streamAdress) {
        this.streamAdress = streamAdress;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * May return null, because siteId is a boxed Integer that nothing in this class initializes;
     * unboxing the result directly would then throw a NullPointerException.
     */
    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getStreamAddressName() {
        return streamAddressName;
    }

    public void setStreamAddressName(String streamAddressName) {
        this.streamAddressName = streamAddressName;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getAdvPic() {
        return advPic;
    }

    public void setAdvPic(String advPic) {
        this.advPic = advPic;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContentRule() {
        return contentRule;
    }

    public void setContentRule(String contentRule) {
        this.contentRule = contentRule;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorAvatar() {
        return creatorAvatar;
    }

    public void setCreatorAvatar(String creatorAvatar) {
        this.creatorAvatar = creatorAvatar;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getPlayBackStartTimne() {
        return playBackStartTimne;
    }

    public void setPlayBackStartTimne(String playBackStartTimne) {
        this.playBackStartTimne = playBackStartTimne;
    }

    public String getPlayBackEndTime() {
        return playBackEndTime;
    }

    public void setPlayBackEndTime(String playBackEndTime) {
        this.playBackEndTime = playBackEndTime;
    }

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public void setPlayBackUrl(String playBackUrl) {
        this.playBackUrl = playBackUrl;
    }

    public int getIsFakeHits() {
        return isFakeHits;
    }

    public void setIsFakeHits(int isFakeHits) {
        this.isFakeHits = isFakeHits;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareQrcode() {
        return shareQrcode;
    }

    public void setShareQrcode(String shareQrcode) {
        this.shareQrcode = shareQrcode;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getTopDeadTime() {
        return topDeadTime;
    }

    public void setTopDeadTime(String topDeadTime) {
        this.topDeadTime = topDeadTime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsMultiAdress() {
        return isMultiAdress;
    }

    public void setIsMultiAdress(int isMultiAdress) {
        this.isMultiAdress = isMultiAdress;
    }

    public int getIsContent() {
        return isContent;
    }

    public void setIsContent(int isContent) {
        this.isContent = isContent;
    }

    public int getIsChatRoom() {
        return isChatRoom;
    }

    public void setIsChatRoom(int isChatRoom) {
        this.isChatRoom = isChatRoom;
    }

    public int getIsDescription() {
        return isDescription;
    }

    public void setIsDescription(int isDescription) {
        this.isDescription = isDescription;
    }

    public String getEncodeHlsUrl() {
        return encodeHlsUrl;
    }

    public void setEncodeHlsUrl(String encodeHlsUrl) {
        this.encodeHlsUrl = encodeHlsUrl;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor, which is the case the
     * CONTENTS_FILE_DESCRIPTOR bit marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order they are declared; the flags argument is not passed on to any
     * of the write calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue autoboxes id and writes a type tag before the int, so the reader must use
        // readValue for this slot and not readInt.
        dest.writeValue(this.id);
        // For a null siteId, writeValue stores only a null tag, and readValue then returns null.
        dest.writeValue(this.siteId);
        // writeString records null with its own marker, so a null string comes back as null on the
        // reading side.
        dest.writeString(this.chatroomId);
        dest.writeString(this.streamAddressName);
        dest.writeString(this.pushUrl);
        dest.writeString(this.hlsUrl);
        dest.writeString(this.rtmpUrl);
        dest.writeString(this.title);
        dest.writeString(this.digest);
        dest.writeString(this.coverPic);
        dest.writeString(this.advPic);
        dest.writeString(this.advUrl);
        dest.writeString(this.hits);
        dest.writeString(this.love);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.contentRule);
        dest.writeString(this.createtime);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.creator);
        dest.writeString(this.creatorAvatar);
        dest.writeString(this.author);
        dest.writeString(this.noticeUrl);
        dest.writeString(this.playBackStartTimne);
        dest.writeString(this.playBackEndTime);
        dest.writeString(this.playBackUrl);
        // An int sits among the strings here; reading this slot with readString instead of readInt
        // would shift every later value.
        dest.writeInt(this.isFakeHits);
        dest.writeString(this.shareUrl);
        dest.writeString(this.shareQrcode);
        dest.writeString(this.isTop);
        dest.writeString(this.topDeadTime);
        dest.writeInt(this.number);
        dest.writeInt(this.isFollow);
        dest.writeInt(this.isMultiAdress);
        // writeTypedList writes the element count, or -1 for a null list, followed by each
        // element; createTypedArrayList turns -1 back into null when reading.
        dest.writeTypedList(this.streamAdress);
        dest.writeInt(this.isContent);
        dest.writeInt(this.isChatRoom);
        dest.writeInt(this.isDescription);
        // This is the last value written, so any field appended later must also be read last in
        // the constructor.
        dest.writeString(this.encodeHlsUrl);
    }

    /**
     * Rebuilds an instance by reading the slots in the same sequence writeToParcel wrote them. For
     * example, if the writes of hlsUrl and rtmpUrl were swapped, both would still read as strings,
     * so no error would occur and the two values would silently trade places.
     */
    protected ActivityLiveBean(Parcel in) {
        // The cast to Integer is then unboxed into the int field; this cannot meet null, because
        // writeToParcel always writes a boxed int in this slot.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        // No unboxing happens for siteId, so a null written by writeToParcel is stored as null.
        this.siteId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.chatroomId = in.readString();
        this.streamAddressName = in.readString();
        this.pushUrl = in.readString();
        this.hlsUrl = in.readString();
        this.rtmpUrl = in.readString();
        this.title = in.readString();
        this.digest = in.readString();
        this.coverPic = in.readString();
        this.advPic = in.readString();
        this.advUrl = in.readString();
        this.hits = in.readString();
        this.love = in.readString();
        this.type = in.readString();
        this.status = in.readString();
        this.contentRule = in.readString();
        this.createtime = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.creator = in.readString();
        this.creatorAvatar = in.readString();
        this.author = in.readString();
        this.noticeUrl = in.readString();
        this.playBackStartTimne = in.readString();
        this.playBackEndTime = in.readString();
        this.playBackUrl = in.readString();
        this.isFakeHits = in.readInt();
        this.shareUrl = in.readString();
        this.shareQrcode = in.readString();
        this.isTop = in.readString();
        this.topDeadTime = in.readString();
        this.number = in.readInt();
        this.isFollow = in.readInt();
        this.isMultiAdress = in.readInt();
        // Needs StreamAdress.CREATOR to rebuild each element, and builds a new ArrayList from the
        // parcel contents.
        this.streamAdress = in.createTypedArrayList(StreamAdress.CREATOR);
        this.isContent = in.readInt();
        this.isChatRoom = in.readInt();
        this.isDescription = in.readInt();
        this.encodeHlsUrl = in.readString();
    }

    /**
     * The Parcelable machinery finds this field by the name CREATOR, so its name and its public
     * static modifiers must stay as they are.
     */
    public static final Creator<ActivityLiveBean> CREATOR = new Creator<ActivityLiveBean>() {
        @Override
        public ActivityLiveBean createFromParcel(Parcel source) {
            return new ActivityLiveBean(source);
        }

        @Override
        public ActivityLiveBean[] newArray(int size) {
            // The returned array has the requested size, and every element starts as null.
            return new ActivityLiveBean[size];
        }
    };
}
