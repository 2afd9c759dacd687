package com.nd.sdp.ele.android.video.support;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Joins a played time and a total time for a time label, e.g. "01:05 / 04:30".
 */
public class TimeSpanFormatter {

    public static SpannableStringBuilder format(Context context, String position, String total, String separator) {
        return new SpannableStringBuilder(position).append(separator).append(total);
    }
}
