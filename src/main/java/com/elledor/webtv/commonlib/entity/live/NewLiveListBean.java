/*
 * Holds three independent lists of LiveRoomBean entries, each with a getter and setter that return
 * or store the caller's list as is, with no copying or null checks. A list that was never set
 * reads as null, and changes made to a list returned by a getter show up in this bean.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.util.List;

public class NewLiveListBean {

    private List<LiveRoomBean> liveList;
    private List<LiveRoomBean> programList;
    private List<LiveRoomBean> liveNewsList;

    public List<LiveRoomBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveRoomBean> liveList) {
        this.liveList = liveList;
    }

    public List<LiveRoomBean> getProgramList() {
        return programList;
    }

    public void setProgramList(List<LiveRoomBean> programList) {
        this.programList = programList;
    }

    public List<LiveRoomBean> getLiveNewsList() {
        return liveNewsList;
    }

    public void setLiveNewsList(List<LiveRoomBean> liveNewsList) {
        this.liveNewsList = liveNewsList;
    }

}
