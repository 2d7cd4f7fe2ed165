/*
 * Serializable read-only group of AdvertiseBean entries tagged with a position String.
 * ClassicHomeBean carries a list of these groups.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;
import java.util.List;

public class AdvHomeBean implements Serializable {
    private String position;
    private List<AdvertiseBean> advertise;

    public String getPosition() {
        return position;
    }

    public List<AdvertiseBean> getAdvertise() {
        return advertise;
    }
}
