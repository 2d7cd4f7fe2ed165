/*
 * Pairs a list of PracticeSignOrgBean groups with a list of PracticeSignTagBean tags, both
 * read-only and null until filled in.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeSignBean implements Serializable {
    private List<PracticeSignOrgBean> orgList;
    private List<PracticeSignTagBean> tagList;

    public List<PracticeSignOrgBean> getOrgList() {
        return orgList;
    }

    public List<PracticeSignTagBean> getTagList() {
        return tagList;
    }
}
