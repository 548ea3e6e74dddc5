package com.raltetor.terminal.user.ui;

/**
 * Implemented by pull-to-refresh loading views. Callers drive them through setState and onPull.
 */
public interface ILoadingLayout {

    /**
     * 所有的刷新 Header View
     */
    enum State {
        /**
         * NONE is declared first, so it has ordinal 0 and sorts before RESET.
         */
        NONE,
        /**
         * 什么都不做
         */
        RESET,
        /**
         * 下拉刷新 - 以后部分拉出的状态
         */
        PULL_TO_REFRESH,
        /**
         * 释放刷新 - 已经下拉超过指定的距离
         */
        RELEASE_TO_REFRESH,
        /**
         * 正在刷新
         */
        REFRESHING,
        /**
         * 废弃状态
         * @deprecated
         */
        @Deprecated
        LOADING,
        /**
         * 没有更多数据
         */
        NO_MORE_DATA;
    }

    /**
     * 获取状态
     * @return
     */
    public State getState();

    /**
     * 设置状态
     * @param state
     */
    public void setState(State state);

    /**
     * 设置拉动的距离
     * @param scale
     */
    public void onPull(float scale);

    /**
     * 获取刷新View的宽高
     * @return
     */
    public int getContentSize();

}
