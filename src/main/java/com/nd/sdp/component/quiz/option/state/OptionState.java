/*
 * Holds a read-only snapshot of a question's options: the answer mode, whether the options are
 * enabled, the option texts, and the checked and marked answers keyed by option index. The builder
 * turns letter strings into indexes, so "AC" becomes 0 and 2. The getters expand the sparse maps
 * into arrays sized to the number of contents. Every index in this class is limited by contents,
 * so answers for letters beyond the last option are stored but never reported.
 */
package com.nd.sdp.component.quiz.option.state;

import android.text.TextUtils;
import android.util.SparseArray;

public class OptionState {
    private int mode;

    private boolean enabled;
    /**
     * Maps option index to true only for answered options; an absent key means not checked.
     */
    private SparseArray<Boolean> checked;
    private SparseArray<Boolean> marked;
    private String[] contents;

    public OptionState(int mode, boolean enabled, SparseArray<Boolean> checked, SparseArray<Boolean> marked, String[] contents) {
        this.mode = mode;
        this.enabled = enabled;
        this.checked = checked;
        this.marked = marked;
        this.contents = contents;
    }

    /**
     * 返回答题模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 返回答题有效性
     * @return true：选项可点击，false：选项不可点击，即禁用
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取选中答案
     * @return 选项的选中状态
     */
    public boolean[] getChecked() {
        // Returns null rather than an empty array when there are no contents, so callers must
        // check for null.
        int count = getCount();
        if (count == 0) {
            return null;
        }

        boolean[] checkedAnswer = new boolean[count];
        // Walks indexes from count-1 down to 0. For contents of length 3 and checked keys {0, 2}
        // the result is [true, false, true], and keys of 3 or more are ignored.
        for (int i = count; --i >= 0;) {
            checkedAnswer[i] = toBoolean(checked.get(i));
        }

        return checkedAnswer;
    }

    /**
     * 获取标记答案
     * @return 仅选项禁用时返回标记的答案，否则全是false
     */
    public boolean[] getMarked() {
        int count = getCount();
        if (count == 0) {
            return null;
        }

        boolean[] markedAnswer = new boolean[count];
        for (int i = count; --i >= 0;) {
            // While the options are enabled every entry is false whatever was marked, so marks
            // appear only once the question is disabled.
            markedAnswer[i] = !enabled && toBoolean(marked.get(i));
        }

        return markedAnswer;
    }

    private static boolean toBoolean(Boolean b) {
        return b == null ? false : b;
    }

    /**
     * 获取选项内容
     * @return 选项内容，{@code null} 时没有内容
     */
    public String[] getContents() {
        return contents;
    }

    public int getCount() {
        // A null contents array counts as zero options, which makes getChecked and getMarked
        // return null.
        return contents == null ? 0 : contents.length;
    }

    /**
     * The builder hands its own two SparseArray instances to build, so calling setCheckedAnswer or
     * setMarkedAnswer after build also changes the snapshot it returned.
     */
    public static class OptionStateBuilder {
        private int mode;

        private boolean enabled;
        private SparseArray<Boolean> checked = new SparseArray<Boolean>();
        private SparseArray<Boolean> marked = new SparseArray<Boolean>();
        private String[] contents;

        /**
         * 构建
         */
        public OptionStateBuilder(int mode) {
            this.mode = mode;
        }

        /**
         * 是否有效
         */
        public OptionStateBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * 内容
         */
        public OptionStateBuilder setContents(String ... contents) {
            this.contents = contents;
            return this;
        }

        /**
         * 选中答案
         */
        public OptionStateBuilder setCheckedAnswer(String answer) {
            if (TextUtils.isEmpty(answer))
                return this;

            // Letters are lower-cased first, so "Ac" and "AC" both mark indexes 0 and 2; repeated
            // letters store the same key again.
            for (char ch : answer.toLowerCase().toCharArray()) {
                int index = letterToIndex(ch);
                // Characters below 'a', such as digits or commas, give negative indexes and are
                // skipped, while letters past the last option are kept but never read.
                if (index >= 0)
                    checked.put(index, true);
            }
            return this;
        }

        /**
         * 标记答案
         */
        public OptionStateBuilder setMarkedAnswer(String answer) {
            if (TextUtils.isEmpty(answer))
                return this;

            for (char ch : answer.toLowerCase().toCharArray()) {
                int index = letterToIndex(ch);
                if (index >= 0)
                    marked.put(index, true);
            }
            return this;
        }

        private static int letterToIndex(char ch) {
            // Returns the offset from 'a', so 'a' gives 0 and 'd' gives 3.
            return ch - 'a';
        }

        /**
         * 创建
         */
        public OptionState build() {
            return new OptionState(mode, enabled, checked, marked, contents);
        }
    }
}
