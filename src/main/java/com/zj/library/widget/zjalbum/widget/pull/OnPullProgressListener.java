package com.zj.library.widget.zjalbum.widget.pull;

/**
 * 下拉刷新事件监听器
 */
public interface OnPullProgressListener {
    /**
     * 开始下拉刷新
     */
    public void startPull();
    /**
     * 下拉刷新进度改变
     *
     * @param newProgress
     */
    public void onProgress(float newProgress);
    /**
     * 结束一次下拉刷新，不管最终是否真正执行了动作
     */
    void stopPull(boolean result);
}
