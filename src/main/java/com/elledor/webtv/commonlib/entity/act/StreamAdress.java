/*
 * Mutable holder for nineteen fields, five primitive int values and fourteen strings, with
 * Parcelable support. Its numbers are ints rather than Integers, yet they still go through
 * writeValue and readValue, which box them. The protected constructor reads every field back in
 * the fixed order that writeToParcel uses.
 */
package com.elledor.webtv.commonlib.entity.act;

import android.os.Parcel;
import android.os.Parcelable;

public class StreamAdress implements Parcelable {
    /**
     * Primitive int fields default to 0 and cannot hold an absent value. For isDel and isMain, 0
     * is itself one of the meaningful codes listed beside them.
     */
    private int id;
    private String name;//流地址名
    private String title;//标题
    private String pushUrl;//推流地址
    private String hlsUrl;//hls 播放地址
    private String rtmpUrl;
    private String creator;//创建者
    private String createTime;
    private int sceneId;
    private String qrcodePushUrl;
    private String streamAddressName;
    private int isDel;//0为正常,1为删除
    private int isMain;//是否主要流,0为主流,1非主流
    /**
     * Both playback times are plain strings; nothing here parses or compares them.
     */
    private String playBackStarttime;//开始回放时间
    private String playBackEndtime;//结束回放时间
    private String playbackUrl;//回放url,有些不能回放
    private int clickNumber;//点击数
    private String encodeHlsUrl;//回放时移流地址
    private String encodePlayBackUrl;//HLS时移流地址(点播回看)

    protected StreamAdress(Parcel in) {
        // readValue returns the Integer that writeValue boxed, the cast restores that type, and
        // auto-unboxing stores it in the int field. A null here would throw NullPointerException,
        // but writeToParcel never writes null at these positions because an int cannot be null.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        title = in.readString();
        pushUrl = in.readString();
        hlsUrl = in.readString();
        rtmpUrl = in.readString();
        creator = in.readString();
        createTime = in.readString();
        // sceneId sits between createTime and qrcodePushUrl in both this constructor and
        // writeToParcel. Moving it on one side only makes every later read take the wrong value.
        sceneId = (Integer) in.readValue(Integer.class.getClassLoader());
        qrcodePushUrl = in.readString();
        streamAddressName = in.readString();
        isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        isMain = (Integer) in.readValue(Integer.class.getClassLoader());
        playBackStarttime = in.readString();
        playBackEndtime = in.readString();
        playbackUrl = in.readString();
        clickNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        encodeHlsUrl = in.readString();
        encodePlayBackUrl = in.readString();
    }

    /**
     * The framework locates this field by name. createFromParcel relies on the Parcel being
     * positioned at the start of this object's data.
     */
    public static final Creator<StreamAdress> CREATOR = new Creator<StreamAdress>() {
        @Override
        public StreamAdress createFromParcel(Parcel in) {
            return new StreamAdress(in);
        }

        @Override
        public StreamAdress[] newArray(int size) {
            return new StreamAdress[size];
        }
    };

    public int getClickNumber() {
        return clickNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreator() {
        return creator;
    }

    public String getEncodeHlsUrl() {
        return encodeHlsUrl;
    }

    public String getEncodePlayBackUrl() {
        return encodePlayBackUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public int getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsMain() {
        return isMain;
    }

    public String getName() {
        return name;
    }

    public String getPlayBackEndtime() {
        return playBackEndtime;
    }

    public String getPlayBackStarttime() {
        return playBackStarttime;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getQrcodePushUrl() {
        return qrcodePushUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getStreamAddressName() {
        return streamAddressName;
    }

    public String getTitle() {
        return title;
    }

    public void setClickNumber(int clickNumber) {
        this.clickNumber = clickNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setEncodeHlsUrl(String encodeHlsUrl) {
        this.encodeHlsUrl = encodeHlsUrl;
    }

    public void setEncodePlayBackUrl(String encodePlayBackUrl) {
        this.encodePlayBackUrl = encodePlayBackUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayBackEndtime(String playBackEndtime) {
        this.playBackEndtime = playBackEndtime;
    }

    public void setPlayBackStarttime(String playBackStarttime) {
        this.playBackStarttime = playBackStarttime;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setQrcodePushUrl(String qrcodePushUrl) {
        this.qrcodePushUrl = qrcodePushUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setStreamAddressName(String streamAddressName) {
        this.streamAddressName = streamAddressName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue autoboxes each int and writes a type tag before the value, so the read side
        // must use readValue, not readInt, at the same positions. Full order: id, name, title,
        // pushUrl, hlsUrl, rtmpUrl, creator, createTime, sceneId, qrcodePushUrl,
        // streamAddressName, isDel, isMain, playBackStarttime, playBackEndtime, playbackUrl,
        // clickNumber, encodeHlsUrl, encodePlayBackUrl.
        parcel.writeValue(id);
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeString(pushUrl);
        parcel.writeString(hlsUrl);
        parcel.writeString(rtmpUrl);
        parcel.writeString(creator);
        parcel.writeString(createTime);
        parcel.writeValue(sceneId);
        parcel.writeString(qrcodePushUrl);
        parcel.writeString(streamAddressName);
        parcel.writeValue(isDel);
        parcel.writeValue(isMain);
        parcel.writeString(playBackStarttime);
        parcel.writeString(playBackEndtime);
        parcel.writeString(playbackUrl);
        parcel.writeValue(clickNumber);
        parcel.writeString(encodeHlsUrl);
        parcel.writeString(encodePlayBackUrl);
    }
}
