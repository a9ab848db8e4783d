/*
 * Applies a font chosen by the custom fontType XML attribute. The constructors that take
 * attributes call handleStyleable after the superclass is built; it maps the attribute's integer
 * to a FONT_VAL entry and that entry to a font loaded through AppUtils.
 */
package com.galvavel.whatsapp.status.video.dp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.helper.AppUtils;
import com.galvavel.whatsapp.status.video.dp.helper.FONT_VAL;
import com.galvavel.whatsapp.status.video.dp.other.Constants;

public class CustomButton extends AppCompatButton {

    /**
     * Created in code without attributes, so no custom typeface is applied.
     */
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleStyleable(context, attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleStyleable(context, attrs);
    }


    private void handleStyleable(Context context, AttributeSet attrs) {
        // The finally block recycles this array even when reading or loading a font throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        FONT_VAL type = FONT_VAL.NONE;
        try {
            // Takes the first FONT_VAL whose id equals the attribute, read as 3 when absent; if
            // nothing matches, type stays NONE.
            for (FONT_VAL font : FONT_VAL.values()) {
                int value = typedArray.getInt(R.styleable.CustomFont_fontType, 3);
                if (value == font.getId()) {
                    type = font;
                    break;
                }
            }

            // NONE, or any entry not listed here, leaves the current typeface unchanged.
            if (type == FONT_VAL.MEDIUM_FONT) {
                setTypeface(AppUtils.getTypeface(context, Constants.FontName.MEDIUM));

            } else if (type == FONT_VAL.REGULAR_FONT) {
                setTypeface(AppUtils.getTypeface(context, Constants.FontName.REGULAR));

            } else if (type == FONT_VAL.LIGHT_FONT) {
                setTypeface(AppUtils.getTypeface(context, Constants.FontName.LIGHT));

            } else if (type == FONT_VAL.SEMIBOLD) {
                setTypeface(AppUtils.getTypeface(context, Constants.FontName.SEMIBOLD));

            }

        } catch (Exception ex) {
            // Failures are only logged, so inflation continues with the existing typeface.
            ex.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }
}
