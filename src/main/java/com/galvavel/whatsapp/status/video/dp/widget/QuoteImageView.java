/*
 * An image view whose height follows its measured width at a 13:9 ratio.
 */
package com.galvavel.whatsapp.status.video.dp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class QuoteImageView extends AppCompatImageView {
    public QuoteImageView(Context context) {
        super(context);
    }

    public QuoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();

        // Integer division truncates, so width 260 gives height 180 and width 100 gives 69; the
        // height from the parent's spec is discarded.
        setMeasuredDimension(measuredWidth, (measuredWidth * 9) / 13);

    }
}
