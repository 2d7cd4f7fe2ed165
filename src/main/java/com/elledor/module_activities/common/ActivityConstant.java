package com.elledor.module_activities.common;

/**
 * Status codes the activity server sends with an activity (actStatus) and its vote (voteStatus).
 * The screens name the same code in two forms (ACT_IN_PROGRESS / ACT_STATUS_ONGOING, ...); both
 * carry the same value.
 */
public class ActivityConstant {
    /** Activity in progress / ended. */
    public static final int ACT_IN_PROGRESS = 2;
    public static final int ACT_ENDED = 3;
    public static final int ACT_STATUS_ONGOING = ACT_IN_PROGRESS;
    public static final int ACT_STATUS_END = ACT_ENDED;

    /** Vote not started / in progress / ended. */
    public static final int VOTE_NOT_STARTED = 0;
    public static final int VOTE_IN_PROGRESS = 1;
    public static final int VOTE_ENDED = 2;
    public static final int VOTE_STATUS_NOT_START = VOTE_NOT_STARTED;
    public static final int VOTE_STATUS_ONGOING = VOTE_IN_PROGRESS;
    public static final int VOTE_STATUS_END = VOTE_ENDED;
}
