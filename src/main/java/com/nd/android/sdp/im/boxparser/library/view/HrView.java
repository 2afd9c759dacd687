/*
 * A horizontal divider line: a 1 px tall view inside a LinearLayout whose weightSum is 6, with 5
 * dp of padding on every side. The line's colour comes from the element's background-color style,
 * and its width share comes from a col-N class.
 */
package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;

import java.util.Map;
import java.util.Set;

import org.jsoup.nodes.Element;

public class HrView extends LinearLayout {
    public HrView(Context context, Element pElement) {
        super(context);
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setWeightSum(6);
        View view = new View(context);

        Map<String, String> styles = BoxUtils.parseStyles(pElement);
        String bgColor = styles.get("background-color");
        // Gray is kept when the style is missing or Color.parseColor rejects the value.
        int lineColor = Color.GRAY;
        if(!TextUtils.isEmpty(bgColor)) {
            try {
                lineColor = Color.parseColor(bgColor);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        view.setBackgroundColor(lineColor);

        // Defaults to the full sum of 6, so an hr without a col- class spans the whole width. For
        // example, col-3 gives a line half as wide.
        int weight = 6;
        Set<String> classNames = pElement.classNames();
        if (classNames.size() > 0) {
            for (String className : classNames) {
                int indexOf = className.indexOf("col-");
                if (indexOf >= 0) {
                    try {
                        weight = Integer.parseInt(String.valueOf(className.substring(indexOf + "col-".length(), className.length())));
                    } catch (NumberFormatException e) {
                        // Unlike ColumnView, an unparseable col- suffix leaves the previous weight
                        // in place instead of using 1.
                        e.printStackTrace();
                    }
                }
            }
        }
        // The height of 1 is in pixels and is not converted from dp.
        LayoutParams lp = new LayoutParams(0, 1, weight);
        view.setLayoutParams(lp);
        addView(view);

        int hPadding = BoxUtils.dpToPx(context, 5);
        int vPadding = BoxUtils.dpToPx(context, 5);
        setPadding(hPadding,vPadding,hPadding,vPadding);
    }
}
