package com.elledor.webtv.module_microvideo.shortvideo.play.pagerlayoutmanager;

/**
 * Page events from ViewPagerLayoutManager, raised while a RecyclerView is snapped one page at a
 * time.
 */
public interface OnViewPagerListener {

    /**
     * 滚动停止后选中的页面
     *
     * @param position
     * @param isBottom 是否为最后一页
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 子视图附着到列表
     *
     * @param top
     * @param position
     */
    void onPageAttached(boolean top, int position);

    /**
     * 子视图移除后仅剩一个子视图
     */
    void onPageDetached();
}
