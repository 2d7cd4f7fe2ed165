/*
 * Wraps one int array; the setter stores the caller's array itself rather than a copy.
 */
package com.elledor.webtv.commonlib.entity.intergral;

public class CashLimitBean {

    private int[] cashLimit;

    public int[] getCashLimit() {
        return cashLimit;
    }

    public void setCashLimit(int[] cashLimit) {
        this.cashLimit = cashLimit;
    }
}
