package com.nd.module_im.im.util;

import android.content.res.Resources;

import com.nd.module_im.R;

public class FontSizeUtils {
    /**
     * convert font size to string hint text
     * @param resources 资源对象
     * @param size 字体大小
     */
    public static String getFontSizeText(Resources resources, int size) {
        // Sizes 0 to 4 map to labels from smallest to largest. Any other size returns an empty
        // string, never null.
        String fontSizeText = "";
        switch (size){
            case 0:
                fontSizeText = resources.getString(R.string.im_chat_small_font_size);
                break;
            case 1:
                fontSizeText = resources.getString(R.string.im_chat_normal_font_size);
                break;
            case 2:
                fontSizeText = resources.getString(R.string.im_chat_big_font_size);
                break;
            case 3:
                fontSizeText = resources.getString(R.string.im_chat_great_font_size);
                break;
            case 4:
                fontSizeText = resources.getString(R.string.im_chat_king_font_size);
                break;

        }
        return fontSizeText;
    }


}
