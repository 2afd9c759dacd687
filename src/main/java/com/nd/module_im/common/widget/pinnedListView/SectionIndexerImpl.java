/*
 * SectionIndexer over a fixed array of sections laid back to back in one flat list. The
 * constructor writes each section's first and last flat position from a running total of getSize.
 * Lookups go both ways: from a section number to its start, and from a flat position to its
 * section by binary search over those ranges. Section names serve as titles through toString.
 */
package com.nd.module_im.common.widget.pinnedListView;

import android.widget.SectionIndexer;

public class SectionIndexerImpl implements SectionIndexer {

    private final Section[] sections;

    @Override
    public Object[] getSections() {
        // Returns the stored array itself.
        return getSectionArray();
    }

    public SectionIndexerImpl(Section[] sections) {
        this.sections = sections;

        // Example: sizes 2, 0, 3 give ranges [0,1], [2,1] and [2,4]. The empty section ends before
        // it starts, so no position maps to it.
        int previousIndex = 0;
        for (int i = 0; i < this.sections.length; i++) {
            this.sections[i].startPosition = previousIndex;
            previousIndex += this.sections[i].getSize();
            this.sections[i].endPosition = previousIndex - 1;
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Section numbers outside the array give -1.
        return section < 0 || section >= sections.length
                ? -1
                : sections[section].startPosition;
    }

    @Override
    public int getSectionForPosition(int flatPos) {
        if (flatPos < 0) {
            return -1;
        }

        int start = 0;
        int end = sections.length - 1;
        // The binary search relies on the ascending, non-overlapping ranges set up in the
        // constructor.
        int piv = (start + end) / 2;

        while (true) {
            final Section section = sections[piv];
            if (flatPos >= section.startPosition && flatPos <= section.endPosition) {
                return piv;
            }

            // Once the search narrows to a single section that does not contain the position, such
            // as one past the last row, the result is -1.
            if (piv == start && start == end) {
                return -1;
            }

            if (flatPos < section.startPosition) {
                end = piv - 1;
            } else {
                start = piv + 1;
            }
            piv = (start + end) / 2;
        }
    }

    public Section[] getSectionArray() {
        return sections;
    }

    /**
     * startPosition and endPosition are private, but the enclosing class assigns them in its
     * constructor, which Java allows for nested classes.
     */
    public abstract static class Section {

        private int startPosition;
        private int endPosition;

        private String name;

        public Section() {
        }

        public Section(String name) {
            this.name = name;
        }

        public abstract int getSize();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
