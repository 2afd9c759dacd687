/*
 * Supplies a Comparator for FileInfo2 lists according to a SortMethod. Every comparator puts
 * directories ahead of files and applies its own rule only between items of the same kind. The
 * constructor sets the method to name and fills a map from each SortMethod to its comparator,
 * which getComparator looks up. Each comparator extends SortComparator, whose compare casts both
 * arguments and passes same-kind pairs to compareBy.
 */
package com.nd.android.sdp.module_file_explorer.helper;

import com.nd.android.sdp.module_file_explorer.utils.FileInfo2;
import com.nd.android.sdp.module_file_explorer.utils.FileUtils;

import java.util.Comparator;
import java.util.HashMap;

public class FileSortHelper {
    public enum SortMethod {
        name, size, date, type,
    }

    private SortMethod sortMethod;

    /**
     * The comparator fields are already set when this body runs, because field initializers
     * execute before the constructor body, wherever they are declared in the class.
     */
    public FileSortHelper() {
        sortMethod = SortMethod.name;

        comparators = new HashMap<SortMethod, Comparator<FileInfo2>>();
        comparators.put(SortMethod.name, nameComparator);
        comparators.put(SortMethod.size, sizeComparator);
        comparators.put(SortMethod.date, dateComparator);
        comparators.put(SortMethod.type, typeComparator);
    }

    private HashMap<SortMethod, Comparator<FileInfo2>> comparators;
    private Comparator<FileInfo2> nameComparator = new SortComparator() {
        @Override
        public int compareBy(FileInfo2 object1, FileInfo2 object2) {
            return object1.name.compareToIgnoreCase(object2.name);
        }
    };
    /**
     * The long difference goes through sign rather than a cast to int, so sizes 5000000000 and 1
     * give 1 instead of a truncated value.
     */
    private Comparator<FileInfo2> sizeComparator = new SortComparator() {
        @Override
        public int compareBy(FileInfo2 object1, FileInfo2 object2) {
            return sign(object1.size - object2.size);
        }
    };
    // newest first
    private Comparator<FileInfo2> dateComparator = new SortComparator() {
        @Override
        public int compareBy(FileInfo2 object1, FileInfo2 object2) {
            // Operands are reversed, so the larger, more recent lastModified sorts first.
            return sign(object2.lastModified - object1.lastModified);
        }
    };
    /**
     * Compares extensions first and breaks ties by base name: "b.jpg" sorts before "a.txt", and
     * "a.txt" sorts before "b.txt".
     */
    private Comparator<FileInfo2> typeComparator = new SortComparator() {
        @Override
        public int compareBy(FileInfo2 object1, FileInfo2 object2) {
            int result = FileUtils.getFileExtension(object1.name)
                    .compareToIgnoreCase(FileUtils.getFileExtension(object2.name));
            if (result == 0)
                result = FileUtils.getFileNameWithoutExtension(object1.name)
                        .compareToIgnoreCase(FileUtils.getFileNameWithoutExtension(object2.name));
            return result;
        }
    };

    /**
     * Returns the comparator mapped to the current sortMethod; with the constructor's default this
     * is the name comparator.
     */
    public Comparator<? super FileInfo2> getComparator() {
        return comparators.get(sortMethod);
    }

    /**
     * Reduces a long difference to -1, 0 or 1 so that compareBy's int result keeps its sign.
     */
    final int sign(long result) {
        return (result > 0) ? 1 : ((result < 0) ? -1 : 0);
    }

    // directories always come before files
    abstract class SortComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((FileInfo2) o1, (FileInfo2) o2);
        }

        /**
         * A directory compared with a file returns -1 when it is the first argument and 1 when it
         * is the second.
         */
        public int compareItems(FileInfo2 object1, FileInfo2 object2) {
            return (object1.isDirectory == object2.isDirectory) ? compareBy(object1, object2)
                    : (object1.isDirectory) ? -1 : 1;
        }

        protected abstract int compareBy(FileInfo2 object1, FileInfo2 object2);
    }
}
