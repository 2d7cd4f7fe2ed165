/*
 * Lets an upward finger drag scroll this NestedScrollView itself until its single child is
 * scrolled to the bottom, consuming those move events so an inner scrolling child such as a
 * RecyclerView does not get them. Downward drags, and upward drags once the bottom is reached, go
 * through normal dispatch.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share.mview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NestedScrollViewForRecyclerview extends NestedScrollView {

    public NestedScrollViewForRecyclerview(Context context) {
        super(context);
    }

    public NestedScrollViewForRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollViewForRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Y of the last handled touch point, moved forward on each upward step, so dy is the distance
     * since the previous event and not since the press.
     */
    private float nowY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                nowY = ev.getY();  //得到当前按下的Y坐标
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() < nowY) {  //当前Y坐标小于开始按下的那个Y坐标，表示正向上滑动
                    int dy = (int) (nowY - ev.getY());      //计算需要滑动的距离
                    nowY -= dy;//赋值给nowY，相当于更新按下的那个Y坐标（因为已经移动过一段距离了）


                    View child = getChildAt(0);      //通常NestedScrollView只会有一个子view
                    // 如果NestedScrollView里面的View还没有滚动到底部
                    if (child != null && child.getMeasuredHeight() > getScrollY() + getHeight()) {
                        smoothScrollBy(0, dy);    //滑动dy个像素
                        return true;                    // 返回true不向下传递事件了,不让RecyclerView动,NestedScrollView自己动.
                    }
                } else {
                    nowY = ev.getY();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);// 在其他情况下还是传递事件,不发生滑动.
    }
}
