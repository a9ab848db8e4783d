/*
 * A relative layout whose width follows its measured height at a 12:9 ratio.
 */
package com.galvavel.whatsapp.status.video.dp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RectRelativeLayout extends RelativeLayout {
    public RectRelativeLayout(Context context) {
        super(context);
    }

    public RectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = getMeasuredHeight();

        // Height 90 gives width 120. Children were already measured by super against the original
        // width spec and are not measured again for this width.
        setMeasuredDimension((measuredHeight * 12) / 9, measuredHeight);

    }
}
