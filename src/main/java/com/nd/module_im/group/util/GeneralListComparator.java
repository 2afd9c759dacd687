package com.nd.module_im.group.util;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders the names of contact lists (and their section headers): Chinese characters by their
 * pinyin, full-width characters as their half-width forms, letters without regard to case.
 */
public class GeneralListComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        return sortKey(lhs).compareTo(sortKey(rhs));
    }

    private static String sortKey(String name) {
        if (name == null) {
            return "";
        }
        String key = toDbc(name);
        if (ChineseHelper.containsChinese(key)) {
            try {
                key = PinyinHelper.convertToPinyinString(key, "", PinyinFormat.WITHOUT_TONE);
            } catch (PinyinException e) {
                e.printStackTrace();
            }
        }
        return key.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Full-width (SBC) characters to their half-width (DBC) forms: the ideographic space to a
     * space, U+FF01..U+FF5E to U+0021..U+007E; other characters stay.
     */
    public static String toDbc(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }
}
