/*
 * Callback for a radio button change, giving the item index, the component id and the resulting
 * checked state.
 */
package com.elledor.module_activities.utils.inter;

public interface ActRadioButtonCallBack {
    /**
     * 单选按钮选择改变之前的回调接口。
     * @param index 下标
     * @param id 单选组件id
     * @param ischecked 选择完之后，组件是否为选择状态，true是选择状态，false是非选择状态
     */
    void onRadioChecked(int index, String id,boolean ischecked);
}
