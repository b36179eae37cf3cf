/*
 * Wraps a click listener and passes a click on only when more than the set interval has passed
 * since the previous click.
 */
package com.bririzo.ehp.view;

import android.view.View;

/**
 * 用来优化点击
 * <p>
 * 解决快速点击的问题：
 * 思路：
 * * 1. 创建一个类继承自View.OnClickListener
 * * 2.同时记录上一次的点击时间和当前点击时间
 * * 3.在onClick的回调中判断当前点击时间和上一次点击时间差是否大于指定时间，如果大于就回调用户的onClick，否则不做处理
 */
public class FastClickListener implements View.OnClickListener {

    /**
     * Starting at 0 lets the first click always through. Every click resets it, passed or not:
     * with a 1000 ms window, clicks at 0, 600 and 1200 ms pass only the first.
     */
    private long lastClickTime = 0;

    private long time = 1000L;

    private View.OnClickListener mOnClickListener;

    /**
     * @param time            时间差
     * @param onClickListener 点击事件处理
     */
    public FastClickListener(long time, View.OnClickListener onClickListener) {
        this.time = time;
        mOnClickListener = onClickListener;
    }

    public FastClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) > time) {
            mOnClickListener.onClick(v);
        }
        lastClickTime = currentTime;
    }
}
