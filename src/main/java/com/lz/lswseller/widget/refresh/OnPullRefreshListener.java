package com.lz.lswseller.widget.refresh;

/**
 * {@link LsSwipeRefreshLayout} 的下拉回调
 */
public interface OnPullRefreshListener {

    /**
     * 松手后开始刷新
     */
    void onRefresh();

    /**
     * 下拉过程中，已下拉的距离（像素）
     */
    void onPullDistance(int distance);

    /**
     * 下拉距离是否已够松手刷新
     */
    void onPullEnable(boolean enable);
}
