package com.nd.module_im.im.widget.chat_bottom.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

/**
 * How the chat's text input looks (normal, burn-after-reading, birthday theme).
 */
public interface InputStyle {

    /** The input's background, tinted for this style. */
    Drawable tintBackground(Context context, EditText editText);

    /** The text cursor of this style. */
    Drawable getCursorDrawable(Context context);
}
