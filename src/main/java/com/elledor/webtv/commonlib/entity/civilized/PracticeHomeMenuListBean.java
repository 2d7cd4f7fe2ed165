/*
 * Groups PracticeHomeMenuBean entries into five independent lists named menu, top, middle, bottom
 * and information. Nothing here checks an entry against the other lists, and any list left unset
 * reads as null, not empty.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeHomeMenuListBean implements Serializable {
    private List<PracticeHomeMenuBean> menu;
    private List<PracticeHomeMenuBean> top;
    private List<PracticeHomeMenuBean> middle;
    private List<PracticeHomeMenuBean> bottom;
    private List<PracticeHomeMenuBean> information;

    public List<PracticeHomeMenuBean> getMenu() {
        return menu;
    }

    public List<PracticeHomeMenuBean> getTop() {
        return top;
    }

    public List<PracticeHomeMenuBean> getMiddle() {
        return middle;
    }

    public List<PracticeHomeMenuBean> getBottom() {
        return bottom;
    }

    public List<PracticeHomeMenuBean> getInformation() {
        return information;
    }
}
