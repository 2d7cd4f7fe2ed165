/*
 * Describes one activity with text, dates, a count and four status flags, all kept as independent
 * fields behind getters and setters. Dates are strings and no flag is derived from them. A caller
 * that changes startDate or endDate must therefore update the flags itself.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;

public class SchoolReporterActBean implements Serializable {
    private String address;
    private String content;
    private String endDate;
    private int id;
    /**
     * The field is named isReporter, but its accessors are isReporter and setReporter, so the bean
     * property is reporter; code that works on field names sees a different key than code that
     * works on accessors.
     */
    private boolean isReporter;
    private String logo;
    private int reportCount;
    /**
     * The three status flags are set separately, and nothing prevents contradictory states such as
     * reportNotStart and reportOver both being true.
     */
    private boolean reportNotStart;
    private boolean reportOver;
    private boolean reported;
    private String startDate;
    private String title;

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public int getReportCount() {
        return reportCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isReportNotStart() {
        return reportNotStart;
    }

    public boolean isReportOver() {
        return reportOver;
    }

    public boolean isReported() {
        return reported;
    }

    public boolean isReporter() {
        return isReporter;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public void setReportNotStart(boolean reportNotStart) {
        this.reportNotStart = reportNotStart;
    }

    public void setReportOver(boolean reportOver) {
        this.reportOver = reportOver;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setReporter(boolean reporter) {
        isReporter = reporter;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
