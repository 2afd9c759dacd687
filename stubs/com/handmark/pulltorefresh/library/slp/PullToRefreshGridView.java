/*
 * Stand-in for the pull-to-refresh fork's GridView (com.handmark.pulltorefresh.library.slp), which no
 * registry serves: a GridView inside PullToRefreshBase.
 */
package com.handmark.pulltorefresh.library.slp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context);
    }
}
