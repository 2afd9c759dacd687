/*
 * Stand-in for the pull-to-refresh fork's ListView (com.handmark.pulltorefresh.library.slp), which no
 * registry serves: a ListView inside PullToRefreshBase.
 */
package com.handmark.pulltorefresh.library.slp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }
}
