/*
 * Callback reporting which popup option was picked, by its index and its id.
 */
package com.elledor.module_activities.utils.inter;

public interface ActPopupCallBack {
    /**
     * @param index 下标
     */
    void onPopupSelected(int index, String id);
}
