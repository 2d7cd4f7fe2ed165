/*
 * Defines string names for user actions on content, such as showing and closing a detail view,
 * starring, commenting, collecting, sharing, complaining and playing media, with paired reverse or
 * end actions.
 */
package com.ixnevex.tmkit.dev.track2.model;

public class Constant {

    // 行为类型
    public final static String ACTION_START = "start";
    public final static String ACTION_TERMINATE = "terminate";
    public final static String ACTION_SHOW_DETAIL = "showDetail";
    public final static String ACTION_CLOSE_DETAIL = "closeDetail";
    public final static String ACTION_SHOW = "show";
    public final static String ACTION_STAR = "star";
    /**
     * The reverse actions use underscores (dis_star, dis_collect) while the others use camelCase,
     * so compare against these constants rather than retyped strings.
     */
    public final static String ACTION_DIS_STAR = "dis_star";
    public final static String ACTION_COMMENT = "comment";
    public final static String ACTION_COLLECT = "collect";
    public final static String ACTION_DIS_COLLECT = "dis_collect";
    public final static String ACTION_SHARE = "share";
    public final static String ACTION_COMPLAIN = "complain";
    public final static String ACTION_PLAY = "play";
    public final static String ACTION_STOP_PLAY = "stopPlay";
    public final static String ACTION_PLAY_IN_FULL = "playInFull";
    public final static String ACTION_PLAY_OUT_FULL = "playOutFull";
}
