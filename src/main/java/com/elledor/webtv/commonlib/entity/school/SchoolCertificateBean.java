/*
 * Read-only certificate record holding name, logo and reporterOrgName strings plus the
 * SchoolListBean it refers to. That nested school may be null, and its own selected flag stays
 * writable.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;

public class SchoolCertificateBean implements Serializable {
    private String name;
    private String logo;
    private String reporterOrgName;
    private SchoolListBean school;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getReporterOrgName() {
        return reporterOrgName;
    }

    public SchoolListBean getSchool() {
        return school;
    }
}
