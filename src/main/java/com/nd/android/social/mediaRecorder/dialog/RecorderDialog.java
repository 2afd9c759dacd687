/*
 * Builds a confirm-style dialog from a fixed layout. The Builder collects a message and up to two
 * labeled buttons with their DialogInterface listeners. create() inflates the layout, sizes it to
 * 90% of the screen width, fills in or hides each part, and wires the buttons. On API level 14 and
 * above the positive button sits on the right and the negative on the left; below that the sides
 * are reversed. A button with a listener reports the BUTTON_POSITIVE or BUTTON_NEGATIVE code that
 * matches its label, then dismisses the dialog.
 */
package com.nd.android.social.mediaRecorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.social.mediaRecorder.R;

public class RecorderDialog extends Dialog{
    public RecorderDialog(Context context, int theme) {
        super(context, theme);
    }

    public RecorderDialog(Context context) {
        super(context);
    }

    /**
     * Collects texts and listeners. The setters resolve string resource ids through the stored
     * context and return the builder so calls can be chained; nothing is built until create() is
     * called.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence message;
        private Drawable icon;
        private CharSequence positiveText;
        private OnClickListener positiveListener;
        private CharSequence negativeText;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }
        
        public Builder setMessage(int messageId){
            message = context.getText(messageId);
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            positiveText = context.getText(positiveButtonText);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            negativeText = context.getText(negativeButtonText);
            negativeListener = listener;
            return this;
        }

        public RecorderDialog create() {
            final RecorderDialog dialog = new RecorderDialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.recorder_common_dialog);
            ViewGroup layout = (ViewGroup) dialog.findViewById(R.id.recorder_dialog_layout);
            // The root layout is forced to 90% of the default display's pixel width, e.g. 1080 px
            // gives (int)(1080*0.9) = 972, with height wrapping the content.
            int width = (int) (getScreenWidth(context) * 0.9F);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lp);

            // When icon is null the top image view is set to GONE, so it takes no space instead of
            // showing an empty image.
            if (icon != null) {
                ((ImageView) layout.findViewById(R.id.recorder_dialog_top_icon)).setImageDrawable(icon);
            }
            else {
                layout.findViewById(R.id.recorder_dialog_top_icon).setVisibility(View.GONE);
            }

            ((TextView) layout.findViewById(R.id.recorder_dialog_top_title)).setText(title);
            
            //SDK 4.0做为分界线，对调取消和确定按钮位置
            CharSequence dialogLeftBtnTxt = positiveText;               //左侧按钮显示文字  
            CharSequence dialogRightBtnTxt = negativeText;              //右侧按钮显示文字
            // Swap which text goes on which side: on API 14 and later the negative text goes on
            // the left and the positive on the right, e.g. API 19 puts negativeText on the left
            // button.
            if (getApiLevel() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                dialogLeftBtnTxt = negativeText;
                dialogRightBtnTxt = positiveText;
            }
            // Listeners follow the same swap as the texts, so each side's click handler matches
            // its label.
            OnClickListener dialogLeftBtnClickListener = getApiLevel() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? negativeListener : positiveListener;         //左侧事件响应
            OnClickListener dialogRightBtnClickListener = getApiLevel() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? positiveListener : negativeListener;       //右侧事件响应
            
            //左侧按钮
            if (dialogLeftBtnTxt != null) {
                ((Button) layout.findViewById(R.id.recorder_dialog_left_button)).setText(dialogLeftBtnTxt);
                // A button with text but no listener is still shown, but gets no click handler
                // here, so clicking it neither calls back nor dismisses the dialog.
                if (dialogLeftBtnClickListener != null) {
                    final OnClickListener listener = dialogLeftBtnClickListener;
                    layout.findViewById(R.id.recorder_dialog_left_button).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The reported code follows the label, not the side: on API 14+ the
                            // left button reports BUTTON_NEGATIVE. The dialog is dismissed only
                            // after the listener returns.
                            listener.onClick(dialog, getApiLevel() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                }
            }
            else {
                // A null text hides the button entirely, so a builder that only calls
                // setPositiveButton shows a single button.
                layout.findViewById(R.id.recorder_dialog_left_button).setVisibility(View.GONE);
            }
            
            //右侧按钮
            if (dialogRightBtnTxt != null) {
                ((Button) layout.findViewById(R.id.recorder_dialog_right_button)).setText(dialogRightBtnTxt);
                if (dialogRightBtnClickListener != null) {
                    final OnClickListener listener = dialogRightBtnClickListener;
                    layout.findViewById(R.id.recorder_dialog_right_button).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Mirror of the left side: on API 14+ the right button reports
                            // BUTTON_POSITIVE.
                            listener.onClick(dialog, getApiLevel() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                }
            }
            else {
                layout.findViewById(R.id.recorder_dialog_right_button).setVisibility(View.GONE);
            }

            TextView textView = (TextView) layout.findViewById(R.id.recorder_dialog_content);
            // Without a message the content text view is hidden, so the dialog shrinks to the
            // title and buttons.
            if(message!=null) {
                textView.setText(message);
            }else {
                textView.setVisibility(View.GONE);
            }
            return dialog;
        }
        
        /**
         * Reads the platform level by parsing the string Build.VERSION.SDK. If parsing throws, it
         * logs the stack trace and falls back to 7, which is below 14 and so selects the pre-14
         * button order.
         */
        private int getApiLevel() {
            int apiLevel = 7;
            try {
                apiLevel = Integer.parseInt(Build.VERSION.SDK);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return apiLevel;
        }
        
        /**
         * Returns the default display's width in pixels, queried from the WindowManager on each
         * call.
         */
        private int getScreenWidth(Context context) {
            DisplayMetrics dm = new DisplayMetrics(); 
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
    }
}
