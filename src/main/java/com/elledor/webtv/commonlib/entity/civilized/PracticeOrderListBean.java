/*
 * Pairs a types list of PracticeOrderOptionBean with a streetList of PracticeListBean; both have
 * setters, which store the caller's list reference as given rather than a copy.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeOrderListBean implements Serializable {
    private List<PracticeOrderOptionBean> types;
    private List<PracticeListBean> streetList;

    public List<PracticeOrderOptionBean> getTypes() {
        return types;
    }

    public void setTypes(List<PracticeOrderOptionBean> types) {
        this.types = types;
    }

    public List<PracticeListBean> getStreetList() {
        return streetList;
    }

    public void setStreetList(List<PracticeListBean> streetList) {
        this.streetList = streetList;
    }
}
