/*
 * A horizontal row of grid columns. The constructor reads the row's data-href, background-color
 * and padding from its element. loadChildren then builds a view for each child element through
 * ViewFactory.createGroup and lets any ChildLoader child build its own children. When attached to
 * a window, the row sets weightSum to 6 unless its ConfigProvider reports auto width. Clicks go to
 * the SpanClickListener from the nearest ConfigProvider's config.
 */
package com.nd.android.sdp.im.boxparser.library.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.BoxConfig;
import com.nd.android.sdp.im.boxparser.library.ConfigProvider;
import com.nd.android.sdp.im.boxparser.library.SpanClickListener;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.util.BoxUtils;

import java.util.HashMap;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 一行有多个column
 */
public class RowView extends LinearLayout implements View.OnClickListener, ChildLoader {
    private final Element element;
    private final Context context;

    public RowView(Context context, Element pElement) {
        super(context);
        this.context = context;
        element = pElement;
        this.setOrientation(LinearLayout.HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        MarginLayoutParams mll = new MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(mll);
        // Default padding of 5 dp on every side, used when no valid padding style is given.
        int hPadding = BoxUtils.dpToPx(context, 5);
        int vPadding = BoxUtils.dpToPx(context, 5);

        setLayoutParams(mll);
        String dataHref = BoxUtils.decodeHref(pElement.attr("data-href"));
        // A click listener is attached only when the decoded data-href is non-empty.
        if (!TextUtils.isEmpty(dataHref)) {
            this.setOnClickListener(this);
        }
        HashMap<String, String> styles = BoxUtils.parseStyles(pElement);
        if(styles.containsKey("background-color")){
            String bgColor = styles.get("background-color");
            if(!TextUtils.isEmpty(bgColor)) {
                try {
                    // An invalid colour string is printed and the row keeps no background colour.
                    this.setBackgroundColor(Color.parseColor(bgColor));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        boolean containPadding = false;
        // padding按"上,右,下,左"的顺序以逗号分隔
        if(styles.containsKey("padding")){
            String paddSeq = styles.get("padding");
            String paddings[] = paddSeq.split(",");
            // Exactly four values are needed. For example, "10,5,10,5" gives top 10, right 5,
            // bottom 10, left 5 dp, reordered for setPadding as left, top, right, bottom.
            if(paddings.length == 4) {
                try {
                    setPadding(BoxUtils.dpToPx(context,Integer.parseInt(paddings[3])),
                            BoxUtils.dpToPx(context,Integer.parseInt(paddings[0])),
                            BoxUtils.dpToPx(context,Integer.parseInt(paddings[1])),
                            BoxUtils.dpToPx(context,Integer.parseInt(paddings[2])));
                    containPadding = true;
                }
                catch(NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
        if(!containPadding) {
            setPadding(hPadding, vPadding, hPadding, vPadding);
        }
    }

    @Override
    public void loadChildren() {
        Elements children = element.children();
        for (Element child : children) {
            View element = null;
            try {
                // A child that createGroup rejects is printed and skipped, and the remaining
                // children are still added.
                element = ViewFactory.createGroup(context, child);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (element != null) {
                addView(element);
                // The child is added to the row before it loads its own children, so it is already
                // inside the row when it does.
                if (element instanceof ChildLoader) {
                    ((ChildLoader) element).loadChildren();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        BoxConfig config = BoxConfig.fromView(this);
        SpanClickListener onSpanClick = config.getSpanClickListener();
        if (onSpanClick != null) {
            // The raw data-href is passed on, not the decoded value that was checked in the
            // constructor.
            onSpanClick.onSpanClick(element.attr("data-href"));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConfigProvider configProvider = BoxConfig.findConfigProvider(this);
        boolean autoWidth = configProvider.isAutoWidth();
        if (!autoWidth) {
            // With a sum of 6, column weights are shares of sixths. For example, col-3 fills half
            // the row even if it is the only column.
            setWeightSum(6);
        }
    }
}
