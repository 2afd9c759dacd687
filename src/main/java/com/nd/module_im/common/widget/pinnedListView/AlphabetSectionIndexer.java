/*
 * Builds the sections for a pinned-header list by grouping item strings under their first
 * character, passed through GeneralListComparator.toDbc and optionally uppercased. Null or empty
 * items go under a single-space header. Headers are ordered by GeneralListComparator inside a
 * TreeSet, and each section keeps only its item list. SectionIndexerImpl then uses the sizes of
 * those lists to lay the sections out back to back, so its flat positions assume the list shows
 * items grouped in this header order.
 */
package com.nd.module_im.common.widget.pinnedListView;

import android.text.TextUtils;

import com.nd.module_im.group.util.GeneralListComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AlphabetSectionIndexer extends SectionIndexerImpl {

    public AlphabetSectionIndexer(final String[] items, boolean useOnlyUppercaseHeaders) {
        super(buildSections(items, useOnlyUppercaseHeaders));
    }

    private static Section[] buildSections(final String[] items, boolean useOnlyUppercaseHeaders) {
        Map<String, ArrayList<String>> headerToSectionItemsMap = new HashMap<String, ArrayList<String>>();

        Set<String> alphabetSet = new TreeSet<>(new GeneralListComparator());

        for (String item : items) {
            String s;
            // TextUtils.isEmpty is true for both null and "", so both land in the " " section.
            if(TextUtils.isEmpty(item)) {
                s = " ";
            } else {
                if (useOnlyUppercaseHeaders) {
                    // Only the first UTF-16 char is taken. Example: "apple" with uppercase headers
                    // gives "A" before toDbc is applied.
                    s = GeneralListComparator.toDbc(item.substring(0, 1).toUpperCase(Locale.getDefault()));
                } else {
                    s = GeneralListComparator.toDbc(item.substring(0, 1));
                }
            }
            // Reuses the list for a header already seen, so items sharing a first character keep
            // their input order within the section.
            ArrayList<String> sectionItems = headerToSectionItemsMap.get(s);
            if (sectionItems == null) {
                sectionItems = new ArrayList<String>();
                headerToSectionItemsMap.put(s, sectionItems);
            }
            sectionItems.add(item);

            alphabetSet.add(s);
        }

        // The array has one slot per distinct header and is filled in the comparator's order.
        Section[] sections = new Section[alphabetSet.size()];
        int index = 0;
        for (String headerTitle : alphabetSet) {
            ArrayList<String> sectionItems = headerToSectionItemsMap.get(headerTitle);
            Section simpleSection = new AlphabetSection(sectionItems);
            simpleSection.setName(headerTitle);
            sections[index++] = simpleSection;
        }

        return sections;
    }

    public static class AlphabetSection extends Section {

        private ArrayList<String> items;

        /**
         * The constructor is private, so only buildSections creates these sections.
         */
        private AlphabetSection(ArrayList<String> items) {
            super();
            this.items = items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
