/*
 * Callbacks for an image item, identified by index: one when the image changes and one when it is
 * tapped.
 */
package com.elledor.module_activities.utils.inter;

public interface ActImageCallBack {
    /**
     * @param index 下标
     */
    void onImageChanged(int index);

    void onImageClicked(int index);
}
