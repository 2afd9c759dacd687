/*
 * Base adapter for a PinnedHeaderListView that forwards section lookups to an optional
 * SectionIndexer set through setSectionIndexer, and tells the list how to draw the floating
 * header. configureHeader shows an inline header on the first row of each section and hides the
 * row divider on a section's last row. getPinnedHeaderState hides the pinned header when there is
 * no indexer, there are no rows, or headers are disabled, and reports it as pushed up on the row
 * just before the next section starts. Without an indexer, position lookups return -1 and
 * getSections returns one blank section.
 */
package com.nd.module_im.common.widget.pinnedListView;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

public abstract class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        SectionIndexer, PinnedHeaderListView.PinnedHeaderProvider {

    private boolean headerEnabled = true;
    private SectionIndexer sectionIndexer;

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    protected void configureHeader(TextView header, View divider, int position) {
        int section = getSectionForPosition(position);

        // Example: with sections starting at rows 0 and 3, row 3 maps to section 1, whose start is
        // 3, so its inline header is shown.
        if (getPositionForSection(section) == position) {
            CharSequence title = getSectionTitle(section);
            header.setText(title);
            header.setVisibility(View.VISIBLE);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } else {
            header.setVisibility(View.GONE);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }

        if (divider != null) {
            // Example: with the next section starting at row 3, row 2 is the last of its section
            // and loses its divider. On the last section SectionIndexerImpl returns -1 for the
            // next start, so the check compares against -2 and the divider stays visible.
            if ((getPositionForSection(section + 1) - 1) == position) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        // Runs last, so a disabled header stays hidden whatever the branches above set.
        if (!headerEnabled){
            header.setVisibility(View.GONE);
        }


    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (sectionIndexer == null || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }

        if (!headerEnabled || position < 0) {
            return PINNED_HEADER_GONE;
        }

        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section + 1);
        // The -1 check keeps the final section from ever reporting as pushed up.
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The cast means this listener must be attached to a PinnedHeaderListView.
        PinnedHeaderListView listView = (PinnedHeaderListView) view;
        listView.updatePinnedHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public int getPositionForSection(int section) {
        if (sectionIndexer == null) {
            return -1;
        }
        return sectionIndexer.getPositionForSection(section);
    }

    public int getSectionForPosition(int position) {
        if (sectionIndexer == null) {
            return -1;
        }
        return sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        if (sectionIndexer == null) {
            return new String[] { " " };
        }
        return sectionIndexer.getSections();
    }

    public abstract CharSequence getSectionTitle(int section);

    @Override
    public long getItemId(int position) {
        // Item ids are simply row positions, so they change whenever rows shift.
        return position;
    }
}
