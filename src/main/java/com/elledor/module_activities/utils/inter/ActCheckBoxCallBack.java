/*
 * Callback for a checkbox change in an activity form, giving the item index, the component id and
 * the resulting checked state.
 */
package com.elledor.module_activities.utils.inter;

public interface ActCheckBoxCallBack {
    /**
     * 多选按钮选择改变之前的回调接口。
     * @param index 下标
     * @param id 多选组件id
     * @param isChecked 选择完之后，组件是否为选择状态，true是选择状态，false是非选择状态
     */
    boolean onCheckBoxChanged(int index, String id, boolean isChecked);
}
