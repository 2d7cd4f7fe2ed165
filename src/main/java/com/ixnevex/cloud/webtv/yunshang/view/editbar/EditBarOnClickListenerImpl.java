/*
 * Gives four bar callbacks empty bodies, so subclasses override only the callbacks they handle.
 */
package com.ixnevex.cloud.webtv.yunshang.view.editbar;

/**
 * @function:  底部Bar点击回调（实现类）
 */
public abstract class EditBarOnClickListenerImpl implements EditBarOnClickListener {

    public void editClick() {}

    public void onCollect(boolean isCollect) {}

    public void onShare() {}

    public void onComment() {}
}
