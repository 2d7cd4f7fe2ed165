/*
 * Collects one result for a view item: view id and text, type, result text, option ids and a show
 * flag held as an int. Only viewId can be read back; the other fields are write-only.
 */
package com.elledor.webtv.commonlib.entity.act;

import java.io.Serializable;

public class PlayerResultBean implements Serializable {
    private int viewId;
    private String viewText;
    private String type;
    private String resultText;
    /**
     * All option ids are held together in one String.
     */
    private String optionsIds;
    private int isShow;

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

    public void setOptionsIds(String optionsIds) {
        this.optionsIds = optionsIds;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
