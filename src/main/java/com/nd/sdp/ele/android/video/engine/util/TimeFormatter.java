/*
 * Formats a millisecond duration as a clock string or a short text label, truncating to whole
 * seconds and prefixing '-' for negative values.
 */
package com.nd.sdp.ele.android.video.engine.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TimeFormatter {

    public static String format(long time, boolean text) {
        boolean isNegativeValue = (time < 0);
        String value;
        if (isNegativeValue) {
            time = Math.abs(time);
            value = "-";
        } else {
            value = "";
        }
        time = time / 1000;
        int seconds = (int) (time % 60);

        time = time / 60;
        int minutes = (int) (time % 60);

        // After this division time holds whole hours, so the time > 0 tests below mean at least
        // one hour.
        time = time / 60;
        int hours = (int) (time);

        // The US locale keeps ASCII digits, and the pattern 00 pads minutes and seconds to two
        // digits.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        decimalFormat.applyPattern("00");
        if (text) {
            // 1h30min
            // 30min
            // 20s
            if (time > 0) {
                // Example: 5410000 ms is 1 h 30 min 10 s, and text mode drops the seconds once
                // hours are shown.
                value += hours + "h" + decimalFormat.format(minutes) + "min";
            } else if (minutes > 0) {
                value += minutes + "min";
            } else {
                value += seconds + "s";
            }
        } else {
            // 1:30:10
            // 30:10
            // 0:20
            if (time > 0) {
                value += hours + ":" + decimalFormat.format(minutes) + ":" + decimalFormat
                        .format(seconds);
            } else {
                value += minutes + ":" + decimalFormat.format(seconds);
            }
        }
        return value;
    }
}
