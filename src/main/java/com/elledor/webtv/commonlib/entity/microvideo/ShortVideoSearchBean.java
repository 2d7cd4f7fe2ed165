/*
 * Serializable read-only result holding matching tags as ShortVideoThemeBean and works as
 * ShortVideoBean. Either list may be null.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;
import java.util.List;

public class ShortVideoSearchBean implements Serializable {
    private List<ShortVideoThemeBean> tags;
    private List<ShortVideoBean> works;

    public List<ShortVideoThemeBean> getTags() {
        return tags;
    }

    public List<ShortVideoBean> getWorks() {
        return works;
    }
}
