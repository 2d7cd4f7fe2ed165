// Stand-in for UMeng share (com.umeng.umsdk:share-core, not served here): look of the share board.
package com.umeng.socialize.shareboard;

/**
 * Every setting is stored but never read, since ShareAction.open ignores its config, so none of
 * these values changes how the board looks here.
 */
public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int position = SHAREBOARD_POSITION_BOTTOM;
    private boolean indicatorVisible = true;
    private int menuItemBackgroundShape;
    private boolean cancelButtonVisible = true;

    public ShareBoardConfig setShareboardPostion(int position) {
        this.position = position;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        this.indicatorVisible = visible;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        this.cancelButtonVisible = visible;
        return this;
    }
}
