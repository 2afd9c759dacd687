/*
 * Formats a float with a DecimalFormat pattern, e.g. 3.14159f with "0.00" gives "3.14".
 */
package com.nd.android.slp.teacher.util;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    public static String formatNumber(float num, String formatter) {
        DecimalFormat f = new DecimalFormat(formatter);
        return f.format(num);
    }

}
