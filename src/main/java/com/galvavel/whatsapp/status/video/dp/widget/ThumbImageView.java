/*
 * An image view whose height follows its measured width at a 14:9 ratio.
 */
package com.galvavel.whatsapp.status.video.dp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ThumbImageView extends AppCompatImageView {
    public ThumbImageView(Context context) {
        super(context);
    }

    public ThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();

        // Width 140 gives height 90, and width 100 gives 64 after truncation; super must run first
        // so that getMeasuredWidth holds the width chosen from the spec.
        setMeasuredDimension(measuredWidth, (measuredWidth * 9) / 14);

    }
}
