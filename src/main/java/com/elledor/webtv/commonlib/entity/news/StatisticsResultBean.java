/*
 * Holds the int counters of a statistics result (totalNum, successNum, failureNum), along with a
 * logId string and a ConsumingTime string. They go through plain accessors with no checks, so
 * nothing ties totalNum to the sum of the other two.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

/**
 * 统计功能返回参数
 */

public class StatisticsResultBean implements Serializable {

    private int totalNum;
    private int successNum;
    private int failureNum;
    private String logId;
    /**
     * Stored as text, not a number, so any arithmetic on it needs a parse by the caller.
     */
    private String ConsumingTime;

    public String getConsumingTime() {
        return ConsumingTime;
    }

    public int getFailureNum() {
        return failureNum;
    }

    public String getLogId() {
        return logId;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setConsumingTime(String consumingTime) {
        ConsumingTime = consumingTime;
    }

    public void setFailureNum(int failureNum) {
        this.failureNum = failureNum;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
