/*
 * Stand-in for the maker's SwipeSearchLayout widget (shipped by the maker inside the support
 * package, served by no registry), written from the IM module's callers: a pull-to-refresh layout
 * (the served SwipeRefreshLayout, whose OnRefreshListener the callers use) tied to a search menu
 * item, so that pulling doesn't refresh while the search view is open.
 */
package android.support.v4.widget;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

public class SwipeSearchLayout extends SwipeRefreshLayout {

    private boolean mEnabledBeforeSearch = true;

    public SwipeSearchLayout(Context context) {
        super(context);
    }

    public SwipeSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The search view is attached while its menu item is expanded: pulling to refresh is off
     * then and comes back as it was when the search closes.
     */
    public void initWithSearchMenuItem(MenuItem searchMenuItem, SearchView searchView) {
        if (searchView == null) {
            return;
        }
        searchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                mEnabledBeforeSearch = isEnabled();
                setRefreshing(false);
                setEnabled(false);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                setEnabled(mEnabledBeforeSearch);
            }
        });
    }
}
