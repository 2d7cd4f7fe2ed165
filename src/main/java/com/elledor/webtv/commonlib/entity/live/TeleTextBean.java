/*
 * Carries the state of one live broadcast between whoever fills it and whoever shows it: display
 * text, push, RTMP, HLS and playback addresses, int switches, and links to a chat room, a vote
 * activity, tags and audio items. The bean owns two non-static inner types, ChatRoom for the chat
 * room and MutiAdressList for each alternative stream line, held through the chatRoom field and
 * the streamAdress list. Each accessor reads or writes its field as is, with no checks or derived
 * values, so a reader sees exactly what was last stored.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;
import java.util.List;

/**
 * The only constructor takes the id, so this class has no no-argument constructor; implementing
 * Serializable lets a whole bean be written out together with its inner ChatRoom and
 * MutiAdressList objects.
 */
public class TeleTextBean implements Serializable {
    /**
     * id is the only field set at construction; every other reference field starts as null and
     * every int as 0 until a setter or a direct write fills it.
     */
    public int id;
    public String title;
    public String type;
    public String coverPic;
    public String status;

    /**
     * starttime and createtime are raw strings; no parsing or format check happens in this class.
     */
    public String starttime;
    /**
     * Kept apart from chatRoom.chatRoomId: nothing here copies one into the other, so code that
     * changes one must update the other itself.
     */
    public String chatroomId;
    public String siteId;
    public String digest;
    public String hits;
    public String playBackUrl;
    public String pushUrl;
    public String rtmpUrl;
    public String hlsUrl;
    public String createtime;
    public String contentRule;
    public int number;
    /**
     * Like the other is* ints, this flag accepts any int; the class never checks that it holds
     * only particular values.
     */
    public int isItem;
    public int isChatRoom;
    /**
     * Unlike the public fields around it, the private fields (isPsw, isFollow, linkUrl,
     * isOpenNoticeVideo, noticeUrl, surveyActId, tagList, isLink) can only be reached through
     * their getters and setters.
     */
    private int isPsw; // 是否需要开启密码
    public int isContent;
    public int itemNumber;
    public String love;
    public String advUrl;
    public String advPic;
    private int isFollow; //该用户是否已订阅直播预告
    private String linkUrl; //直播开启后跳转链接
    private int isOpenNoticeVideo; //是否开启预告短视频
    private String noticeUrl; //预告短视频地址
    /**
     * surveyActId and surveyActName are set separately, and nothing keeps the id and the name in
     * step.
     */
    private int surveyActId;//关联的历史投票活动id
    public String surveyActName;//关联的历史投票活动名称
    private List<NanBuLiveTagBean> tagList;
    private int isLink;//是否开启跳转
    /**
     * Nothing ties this flag to streamAdress, so the flag can be set while the list is null or
     * empty, and callers must check both.
     */
    public int isMultiAdress;//是否开启多线路
    public List<MutiAdressList> streamAdress;
    public String streamAddressName;
    public int isDescription;

    /**
     * Null until set; the bean never creates a ChatRoom on its own.
     */
    public ChatRoom chatRoom;

    public int actId;
    public String actName;
    public List<String> audioList;

    /**
     * A caller building a bean with new must then call setters or write the public fields for
     * anything beyond the id.
     */
    public TeleTextBean(int id) {
        this.id = id;
    }

    /**
     * Being a non-static inner class, each ChatRoom holds a hidden reference to an enclosing
     * TeleTextBean, so one can only be created through an existing bean (bean.new ChatRoom()), and
     * serializing it also writes that bean.
     */
    public class ChatRoom implements Serializable {
        public String chatRoomId;
        public String id;
        public String sceneId;
        public String type;

        public String getChatRoomId() {
            return chatRoomId;
        }

        public String getId() {
            return id;
        }

        public String getSceneId() {
            return sceneId;
        }

        public String getType() {
            return type;
        }

        public void setChatRoomId(String chatRoomId) {
            this.chatRoomId = chatRoomId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Also a non-static inner class, so each line needs an enclosing bean to be created and
     * carries it along when serialized; the plain and encode* URL fields are separate values, and
     * no method here derives one from the other.
     */
    public class MutiAdressList implements Serializable {
        public String title;//标题
        /**
         * Private and reached only through isChecked() and setChecked(); it starts false for every
         * new line.
         */
        private boolean isChecked;
        public String hlsUrl;//hls播放地址
        public String encodeHlsUrl;
        public String playbackUrl;//rtmp回放地址
        public String encodePlayBackUrl;
        /**
         * An int rather than a boolean, and nothing here keeps a single entry per list marked as
         * main.
         */
        public int isMain;//是否主线路


        public String getEncodeHlsUrl() {
            return encodeHlsUrl;
        }

        public String getEncodePlayBackUrl() {
            return encodePlayBackUrl;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public int getIsMain() {
            return isMain;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Writes the field without this., which works because the parameter is named checked, not
         * isChecked.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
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

        public void setIsMain(int isMain) {
            this.isMain = isMain;
        }

        public void setPlaybackUrl(String playbackUrl) {
            this.playbackUrl = playbackUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public int getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getAdvPic() {
        return advPic;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public List<String> getAudioList() {
        return audioList;
    }

    public ChatRoom getChatRoom() {
        return chatRoom;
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

    public String getDigest() {
        return digest;
    }

    public String getHits() {
        return hits;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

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

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsItem() {
        return isItem;
    }

    public int getIsLink() {
        return isLink;
    }

    public int getIsMultiAdress() {
        return isMultiAdress;
    }

    public int getIsOpenNoticeVideo() {
        return isOpenNoticeVideo;
    }

    public int getIsPsw() {
        return isPsw;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getLinkUrl() {
        return linkUrl;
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

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getSiteId() {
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
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean.
     */
    public List<MutiAdressList> getStreamAdress() {
        return streamAdress;
    }

    public int getSurveyActId() {
        return surveyActId;
    }

    public String getSurveyActName() {
        return surveyActName;
    }

    /**
     * Also returns the stored list reference, so changes made through it show up in the bean.
     */
    public List<NanBuLiveTagBean> getTagList() {
        return tagList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setAdvPic(String advPic) {
        this.advPic = advPic;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public void setAudioList(List<String> audioList) {
        this.audioList = audioList;
    }

    public void setChatRoom(ChatRoom chatRoom) {
        this.chatRoom = chatRoom;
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

    public void setDigest(String digest) {
        this.digest = digest;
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

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsItem(int isItem) {
        this.isItem = isItem;
    }

    public void setIsLink(int isLink) {
        this.isLink = isLink;
    }

    public void setIsMultiAdress(int isMultiAdress) {
        this.isMultiAdress = isMultiAdress;
    }

    public void setIsOpenNoticeVideo(int isOpenNoticeVideo) {
        this.isOpenNoticeVideo = isOpenNoticeVideo;
    }

    public void setIsPsw(int isPsw) {
        this.isPsw = isPsw;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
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

    public void setPlayBackUrl(String playBackUrl) {
        this.playBackUrl = playBackUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setSiteId(String siteId) {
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
     * Stores the caller's list reference; later changes the caller makes to that list are seen by
     * this bean.
     */
    public void setStreamAdress(List<MutiAdressList> streamAdress) {
        this.streamAdress = streamAdress;
    }

    public void setSurveyActId(int surveyActId) {
        this.surveyActId = surveyActId;
    }

    public void setSurveyActName(String surveyActName) {
        this.surveyActName = surveyActName;
    }

    public void setTagList(List<NanBuLiveTagBean> tagList) {
        this.tagList = tagList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
