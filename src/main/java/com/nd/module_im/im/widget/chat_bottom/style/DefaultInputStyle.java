/*
 * Supplies the default chat input look: the edit text's background is tinted with the standard
 * input color and the standard cursor drawable is returned.
 */
package com.nd.module_im.im.widget.chat_bottom.style;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.skin.SkinResources;

public class DefaultInputStyle implements InputStyle {
    @Override
    public Drawable tintBackground(Context context, EditText editText) {
        Drawable background = editText.getBackground();
        // Mutating first keeps the color filter local to this background instead of every drawable
        // sharing its state.
        background.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.bottom_input_android_color), PorterDuff.Mode.SRC_ATOP));
        return background;
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        // The cursor is loaded through SkinResources rather than ContextCompat, unlike the burn
        // and birthday styles.
        return SkinResources.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable);
    }
}
