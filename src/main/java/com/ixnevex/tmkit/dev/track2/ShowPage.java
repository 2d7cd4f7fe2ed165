/*
 * Holds a page id and the time its ViewPage start event was recorded, so the end event can compute
 * a duration.
 */
package com.ixnevex.tmkit.dev.track2;

class ShowPage {

    String pageId;

    long startTime;
}
