package com.landalix.car.price.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.landalix.car.price.R;

/**
 * 抽奖转盘的盘面，由LuckPanLayout转动。扇区从指针处（正上方）起顺时针编号0到7：
 * 0为100积分，3为50积分，5为谢谢参与，6为20积分
 */
public final class LuckRotatePan extends ImageView {
    public static final int SECTOR_COUNT = 8;

    public LuckRotatePan(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.luck_rotate_pan);
    }

    /**
     * 转盘停止回调，在主线程调用
     */
    public interface OnRotateEndListener {
        void onRotateEnd(int position);
    }
}
