/*
 * Fixes the wheel's sector count and the callback type used by LuckPanLayout. Eight sectors make
 * each one 45 degrees.
 */
package com.landalix.car.price.view;

/**
 * 抽奖转盘的盘面约定：扇区从指针处（正上方）起顺时针编号0到7，
 * 0为100积分，3为50积分，5为谢谢参与，6为20积分
 */
public final class LuckRotatePan {
    public static final int SECTOR_COUNT = 8;

    private LuckRotatePan() {
    }

    /**
     * 转盘停止回调，在主线程调用
     */
    public interface OnRotateEndListener {
        void onRotateEnd(int position);
    }
}
