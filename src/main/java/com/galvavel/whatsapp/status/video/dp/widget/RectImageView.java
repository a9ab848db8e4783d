/*
 * An image view whose width follows its measured height at a 14:9 ratio.
 */
package com.galvavel.whatsapp.status.video.dp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RectImageView extends AppCompatImageView {
    public RectImageView(Context context) {
        super(context);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = getMeasuredHeight();

        // Height 90 gives width 140, and height 100 gives 155 after truncation; the parent's width
        // limit is not applied, so the view can exceed it.
        setMeasuredDimension((measuredHeight * 14) / 9, measuredHeight);

    }
}
