/*
 * Adapter layer that holds a background colour and a text colour for the floating pinned header
 * and applies them in configurePinnedHeader. The header view must be a TextView. It receives the
 * title of the section containing the given position and is shown only at full alpha (0xff),
 * otherwise hidden. Both colours are 0 until their setters are called.
 */
package com.nd.module_im.common.widget.pinnedListView;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

public abstract class ConfigurablePinnedHeaderAdapter extends PinnedHeaderAdapter {

    private int pinnedHeaderBackgroundColor;
    private int pinnedHeaderTextColor;

    public void setPinnedHeaderBackgroundColor(int pinnedHeaderBackgroundColor) {
        this.pinnedHeaderBackgroundColor = pinnedHeaderBackgroundColor;
    }

    public void setPinnedHeaderTextColor(int pinnedHeaderTextColor) {
        this.pinnedHeaderTextColor = pinnedHeaderTextColor;
    }

    @Override
    public CharSequence getSectionTitle(int section) {
        // The title is the section object's toString. With a SectionIndexerImpl that is the
        // section's name, and the section number must be a valid index into getSections().
        return getSections()[section].toString();
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (header instanceof TextView) {
            TextView headerTextView = (TextView) header;
            // Maps the list position to its section number through the indexer.
            int section = getSectionForPosition(position);
            Object[] sections = getSections();
            // With no sections the header keeps whatever text it had before.
            if (sections == null || sections.length == 0) {
                // Do nothing as we can't configure the header
            } else {
                CharSequence title = getSectionTitle(section);
                headerTextView.setText(title);
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Any alpha below 0xff hides the header instead of fading it.
                if (alpha == 0xff) {
                    headerTextView.setBackgroundColor(pinnedHeaderBackgroundColor);
                    headerTextView.setTextColor(pinnedHeaderTextColor);
                    headerTextView.setVisibility(View.VISIBLE);
                } else {
                    headerTextView.setVisibility(View.GONE);
                }
            } else {
                if (alpha == 0xff) {
                    headerTextView.setBackgroundColor(pinnedHeaderBackgroundColor);
                    headerTextView.setTextColor(pinnedHeaderTextColor);
                    headerTextView.setVisibility(View.VISIBLE);
                } else {
                    headerTextView.setVisibility(View.GONE);
                }
            }
        } else {
            // Any header view other than a TextView is rejected with a RuntimeException.
            throw new RuntimeException(" The first argument of configurePinnedHeader method must be TextView");
        }
    }
}
