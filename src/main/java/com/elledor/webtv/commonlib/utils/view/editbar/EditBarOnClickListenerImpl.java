package com.elledor.webtv.commonlib.utils.view.editbar;

/**
 * What an {@link EditBar} reports. Every callback is empty here, so a screen overrides only those
 * for the buttons it shows.
 */
public abstract class EditBarOnClickListenerImpl {

    /** The send button was tapped; the text is in {@link EditBar#getContent()}. */
    public void onSendClick() {
    }

    /** The share button was tapped. */
    public void onShareClick() {
    }

    /**
     * The comment button was tapped, or the input line while input is disabled.
     */
    public void onCommentClick() {
    }

    /**
     * The collect button was tapped.
     *
     * @param isCollect the new state the bar already shows: true for collected
     */
    public void onCollectClick(boolean isCollect) {
    }

    /**
     * The praise button was tapped.
     *
     * @param isPraised the new state the bar already shows: true for praised
     */
    public void onPraiseClick(boolean isPraised) {
    }

    /** The shop button was tapped. */
    public void onShopClick() {
    }

    /** The bar left its input state and is back to its compact form. */
    public void onEditBarHide() {
    }
}
