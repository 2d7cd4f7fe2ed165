/*
 * Serializable read-only bundle of lists in one payload: three ClassicCateBean lists (top, cate,
 * catalog), advertisement groups as AdvHomeBean, and live entries as TeleTextBean.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import java.io.Serializable;
import java.util.List;

public class ClassicHomeBean implements Serializable {
    /**
     * Any of these lists can be null when not filled, so check for null before iterating.
     */
    private List<ClassicCateBean> top;
    private List<ClassicCateBean> cate;
    private List<AdvHomeBean> advs;
    private List<TeleTextBean> live;
    private List<ClassicCateBean> catalog;

    public List<ClassicCateBean> getTop() {
        return top;
    }

    public List<ClassicCateBean> getCate() {
        return cate;
    }

    public List<AdvHomeBean> getAdvs() {
        return advs;
    }

    public List<TeleTextBean> getLive() {
        return live;
    }

    public List<ClassicCateBean> getCatalog() {
        return catalog;
    }
}
