/*
 * Holds three result lists for activities, schools and vlogs; each is null until set and is stored
 * by reference without copying.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;
import java.util.List;

public class SchoolSearchBean implements Serializable {
    /**
     * Uses the same element types as the activity, school and vlog fields of SchoolMainBean, but
     * activities come as a list here rather than as a single record.
     */
    private List<SchoolReporterActBean> reportActivityList;
    private List<SchoolListBean> schoolList;
    private List<SchoolVlogBean> vlogList;

    public List<SchoolReporterActBean> getReportActivityList() {
        return reportActivityList;
    }

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public List<SchoolVlogBean> getVlogList() {
        return vlogList;
    }

    public void setReportActivityList(List<SchoolReporterActBean> reportActivityList) {
        this.reportActivityList = reportActivityList;
    }

    public void setSchoolList(List<SchoolListBean> schoolList) {
        this.schoolList = schoolList;
    }

    public void setVlogList(List<SchoolVlogBean> vlogList) {
        this.vlogList = vlogList;
    }
}
