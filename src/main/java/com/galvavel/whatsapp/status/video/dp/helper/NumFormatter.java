/*
 * Scales a count down by thousands and appends a suffix, with one truncated decimal.
 */
package com.galvavel.whatsapp.status.video.dp.helper;

import java.util.Locale;

/**
 * Short form of a count: 999 stays "999", 1500 is "1.5K", 2300000 is "2.3M".
 */
public class NumFormatter {

    private static final char[] SUFFIXES = {'K', 'M', 'B', 'T'};

    public static String format(long value) {
        if (value < 1000) return String.valueOf(value);
        double shortValue = value;
        int index = -1;
        // Divides by 1000 once per suffix and stops at T. For example, 2300000 becomes 2300 and
        // then 2.3, with index 1, giving M.
        while (shortValue >= 1000 && index < SUFFIXES.length - 1) {
            shortValue /= 1000;
            index++;
        }
        // floor truncates rather than rounds, so 1999 gives "1.9K", not "2.0K".
        String text = String.format(Locale.US, "%.1f", Math.floor(shortValue * 10) / 10);
        // 1000 gives "1.0" here and ends up as "1K".
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + SUFFIXES[index];
    }
}
