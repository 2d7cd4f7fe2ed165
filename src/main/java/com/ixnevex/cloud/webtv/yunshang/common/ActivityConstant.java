/*
 * Holds three sets of status numbers. SING_UP and VOTE use 0, 1 and 2 for off, on and end, while
 * STATUS uses 1, 2 and 3. Only the SING_UP values are primitive int.
 */
package com.ixnevex.cloud.webtv.yunshang.common;

public class ActivityConstant {
    public static final int SING_UP_OFF = 0;
    public static final int SING_UP_ON = 1;
    public static final int SING_UP_END = 2;

    public static final Integer VOTE_OFF = 0;
    public static final Integer VOTE_ON = 1;
    public static final Integer VOTE_END = 2;

    public static final Integer STATUS_OFF = 1;
    public static final Integer STATUS_PROCESSING = 2;
    public static final Integer STATUS_END = 3;
}
