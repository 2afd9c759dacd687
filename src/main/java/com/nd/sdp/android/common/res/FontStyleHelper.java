/*
 * Stores the user's font size as an index from 0 to 4 (Small, Medium, Large, XLarge, XXLarge) in
 * the SdkInitializer store and maps it to FontStyle style resources. The key embeds the static
 * userId. Indexes 3 and 4 are kept only when the default locale equals Locale.CHINA. Elsewhere,
 * reads return Large and write 2 back. A missing or unknown stored value reads as Medium (1).
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;

import com.preference.store.SdkInitializer;

import java.util.Locale;

public class FontStyleHelper {
    /**
     * Part of every preference key, so each user id has its own setting. While this is null,
     * String.format writes "null" into the key and all such calls share that single entry.
     */
    public static String userId;
    public static void setUserId(String uid){
        userId = uid;
    }

    public static void saveFontStyle(@StyleRes int fontStyle) {
        // A style outside the five listed below is saved as 1, Medium.
        int prefVal=1;
        if (fontStyle == R.style.FontStyle_Small) {
            prefVal=0;
        } else if(fontStyle == R.style.FontStyle_Medium){
            prefVal=1;

        }else if(fontStyle == R.style.FontStyle_Large){
            prefVal=2;

        }else if(fontStyle == R.style.FontStyle_XLarge){
            prefVal=3;

        }else if(fontStyle == R.style.FontStyle_XXLarge){
            prefVal=4;

        }
        SdkInitializer.putInt(String.format("sdp_common_font_style_%s",userId), prefVal);
    }

    public static int getFontStyle() {
        int prefVal = SdkInitializer.getInt(String.format("sdp_common_font_style_%s",userId), 1);
        int fontStyle;
        switch (prefVal) {
            case 0:
                fontStyle = R.style.FontStyle_Small;
                break;
            case 1:
                fontStyle = R.style.FontStyle_Medium;
                break;
            case 2:
                fontStyle = R.style.FontStyle_Large;
                break;
            case 3:
                // Example: stored value 3 with the default locale en_US returns Large and stores
                // 2, so later reads no longer reach this branch.
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    fontStyle = R.style.FontStyle_XLarge;
                } else {
                    saveFontStyle(R.style.FontStyle_Large);
                    fontStyle = R.style.FontStyle_Large;
                }
                break;
            case 4:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    fontStyle = R.style.FontStyle_XXLarge;
                } else {
                    saveFontStyle(R.style.FontStyle_Large);
                    fontStyle = R.style.FontStyle_Large;
                }
                break;
            default:
                fontStyle = R.style.FontStyle_Medium;
        }

        return fontStyle;
    }

    /**
     *
     * @return 从0开始的FontStyle
     */
    public static int getStoredFontStyleValue() {
        // Same locale downgrade and write-back as getFontStyle, but it returns the index instead
        // of a style id. An out-of-range stored value such as 7 reads as 1 and is not rewritten.
        int prefVal = SdkInitializer.getInt(String.format("sdp_common_font_style_%s",userId), 1);
        switch (prefVal) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    prefVal = 3;
                } else {
                    storeFontStyleValue(2);
                    prefVal = 2;
                }
                break;
            case 4:
                if (Locale.CHINA.equals(Locale.getDefault())) {
                    prefVal = 4;
                } else {
                    storeFontStyleValue(2);
                    prefVal = 2;
                }
                break;
            default:
                prefVal = 1;
        }
        return prefVal;
    }

    public static void storeFontStyleValue(int fontStyleValue) {
        // Clamps to 0..4, so -1 stores 0 and 9 stores 4. The locale limit is not checked here; the
        // next read applies it.
        fontStyleValue = fontStyleValue < 0 ? 0 : fontStyleValue;
        fontStyleValue = fontStyleValue > 4 ? 4 : fontStyleValue;
        SdkInitializer.putInt(String.format("sdp_common_font_style_%s",userId), fontStyleValue);
    }

    public static int getMaxFontStyleValue() {
        return Locale.CHINA.equals(Locale.getDefault()) ? 4 : 2;
    }

    public static int getMinFontStyleValue() {
        return 0;
    }

    public static int getFontSizePixel(Context context, @StyleRes int fontStyle, @StyleableRes int fontIndex) {
        // fontIndex indexes the FontSize styleable, and 0 is returned when the style lacks that
        // attribute. The array must be recycled after use and not touched afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(fontStyle, R.styleable.FontSize);
        int fontSize = typedArray.getDimensionPixelSize(fontIndex, 0);
        typedArray.recycle();
        return fontSize;
    }

    public static int[] getFontStyleValues(Resources resources) {
        String[] styleNameArray = getFontStyleNames(resources);
        // The length of the FontStyleName array decides how many styles are offered: three names
        // offer Small to Large only. The order here must match the order of the names.
        if (styleNameArray.length == 3) {
            return new int[]{R.style.FontStyle_Small, R.style.FontStyle_Medium, R.style.FontStyle_Large,
            };
        } else {
            return new int[]{R.style.FontStyle_Small, R.style.FontStyle_Medium, R.style.FontStyle_Large,
                    R.style.FontStyle_XLarge, R.style.FontStyle_XXLarge};
        }
    }

    public static String[] getFontStyleNames(Resources resources) {
        return resources.getStringArray(R.array.FontStyleName);
    }

    public static String getFontStyleName(Resources resources) {
        int fontStyle = FontStyleHelper.getFontStyle();
        int[] styleResArray = getFontStyleValues(resources);
        String[] styleNameArray = getFontStyleNames(resources);
        // Returns the name at the same position as the current style, or an empty string when the
        // current style is not among the offered ones.
        for (int i = 0; i < styleResArray.length; i++) {
            if (styleResArray[i] == fontStyle) {
                return styleNameArray[i];
            }
        }
        return "";
    }
}
