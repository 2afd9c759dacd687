/*
 * Stand-in for the pull-to-refresh fork's ListView (com.handmark.pulltorefresh.library.slp), which no
 * registry serves: a ListView inside PullToRefreshBase. As in the library, the list's first row is the
 * pull header, so item positions of the adapter's rows start at 1.
 */
package com.handmark.pulltorefresh.library.slp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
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
        ListView listView = new ListView(context);
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
