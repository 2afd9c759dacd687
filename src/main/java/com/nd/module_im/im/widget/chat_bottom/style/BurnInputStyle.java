/*
 * Supplies the burn-mode look for the chat input box by tinting the edit text's current background
 * with the burn input color and returning the burn cursor drawable.
 */
package com.nd.module_im.im.widget.chat_bottom.style;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.nd.module_im.R;

public class BurnInputStyle implements InputStyle {
    @Override
    public Drawable tintBackground(Context context, EditText editText) {
        Drawable background = editText.getBackground();
        // The background is mutated before filtering so the burn tint stays on this drawable
        // instance and does not spread to other users of the same resource.
        background.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.im_bottom_input_android_color_burn), PorterDuff.Mode.SRC_ATOP));
        return background;
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable_burn);
    }
}
