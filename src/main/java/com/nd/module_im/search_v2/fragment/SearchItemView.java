/*
 * A compound list row that inflates its layout into itself. It keeps references to the icon,
 * title, subtitle and bottom divider so that callers can fill them through the getters.
 */
package com.nd.module_im.search_v2.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;

public class SearchItemView extends LinearLayout {

    private ImageView icon;
    private TextView titleView;
    private TextView subTitleView;
    private View bottomLine;

    public SearchItemView(Context context) {
        super(context);
        initViews();
    }

    public SearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SearchItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, so the row works both from code and from XML. Attaching to
     * this view makes the inflated children its own.
     */
    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(ResourceIds.LayoutRes2.im_chat_item_in_search_type_result, this, true);
        icon = (ImageView) findViewById(ResourceIds.IdRes2.ivImage);
        titleView = (TextView) findViewById(ResourceIds.IdRes2.tvItemTitle);
        subTitleView = (TextView) findViewById(ResourceIds.IdRes2.tvItemSubTitle);
        bottomLine = findViewById(ResourceIds.IdRes2.item_bottom_line);
    }

    public void setBottomLineVisible(boolean isShow) {
        // INVISIBLE rather than GONE keeps the line's space, so rows keep one height whether or
        // not the line shows.
        bottomLine.setVisibility((isShow) ? View.VISIBLE : View.INVISIBLE);
    }

    public ImageView getIvImage() {
        return icon;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    public TextView getTvSubTitle() {
        return subTitleView;
    }
}
