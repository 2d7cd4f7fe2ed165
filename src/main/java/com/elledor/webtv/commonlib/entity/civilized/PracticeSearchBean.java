/*
 * Holds two result lists, act of PracticeAcitivityBean and inst of PracticeListBean, each null
 * until filled in.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeSearchBean implements Serializable {
    private List<PracticeAcitivityBean> act;
    private List<PracticeListBean> inst;

    public List<PracticeAcitivityBean> getAct() {
        return act;
    }

    public List<PracticeListBean> getInst() {
        return inst;
    }
}
