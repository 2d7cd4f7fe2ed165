package com.velravex.bannerview.listener;

public interface OnItemClickListener {

    /**
     * item点击事件
     *
     * @param position 位置
     */
    void onItemClick(int position);
}
