package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;

/** The emotion panel under the chat input; picking an emotion sends it through the event. */
public class EmotionView extends LinearLayout {
    private IEmotionEventV2 event;
    private EmotionAppcompatEditText editText;

    public EmotionView(Context context) {
        super(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int columns, IEmotionEventV2 event, EmotionAppcompatEditText editText, int height) {
        this.event = event;
        this.editText = editText;
    }

    /** An emotion was picked: a code goes into the input, a big emotion is sent. */
    public void onEmotionPicked(String code, boolean big, int width, int height) {
        if (big && event != null) {
            event.onEmotionSend(code, width, height, 0);
        } else if (editText != null) {
            editText.insertEmotion(code);
        }
    }
}
