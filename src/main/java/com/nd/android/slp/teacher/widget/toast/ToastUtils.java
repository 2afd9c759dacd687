/*
 * Shows short toasts through one shared instance that keeps the last toast and cancels it before
 * each new one, so messages replace each other instead of queuing. The type chooses either the
 * default toast view or a custom view with an icon and text laid out vertically or horizontally at
 * a given gravity.
 */
package com.nd.android.slp.teacher.widget.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.android.slp.teacher.res.R;

public class ToastUtils {
    private static ToastUtils instance;
    private Toast toast;

    public final int TYPE_NONE = 0;
    public final int TYPE_VERTICAL = 1;
    public final int TYPE_HORIZONTAL = 2;

    public ToastUtils() {
    }

    /**
     * Created on first call and reused afterwards, so every caller shares the same toast field.
     */
    public static ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void show(Context context, int type, String content, int iconId, int toastPosition) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        // Any type other than the two layout types keeps the default view, which already shows the
        // content; iconId and toastPosition are only used by the custom layouts.
        switch (type) {
            case TYPE_NONE:
                break;
            case TYPE_VERTICAL:
                createCustomView(context, iconId, LinearLayout.VERTICAL, content, toastPosition);
                break;
            case TYPE_HORIZONTAL:
                createCustomView(context, iconId, LinearLayout.HORIZONTAL, content, toastPosition);
                break;
        }
        toast.show();
    }

    public void show(Context context, int msgResId) {
        show(context, context.getString(msgResId));
    }

    public void show(Context context, String content) {
        show(context, TYPE_NONE, content, 0, 0);
    }

    private void createCustomView(Context context, int iconId, int orientation, String content, int toastPosition) {
        toast.setGravity(toastPosition, 0, 0);
        // Reuses the default toast view's background so the custom layout keeps the usual toast
        // look; the cast expects that view to be a LinearLayout.
        LinearLayout toastView = (LinearLayout) toast.getView();
        Drawable background = toastView.getBackground();
        LinearLayout lyToast = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lyToast.setLayoutParams(lp);
        lyToast.setOrientation(orientation);
        if (orientation == LinearLayout.HORIZONTAL) {
            lyToast.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            lyToast.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lyToast.setBackground(background);
        } else {
            lyToast.setBackgroundDrawable(background);
        }

        ImageView ivConllect = new ImageView(context);
        ivConllect.setImageResource(iconId);

        TextView tvText = new TextView(context);
        // getDimension already returns pixels, so the size is given in px to avoid scaling it
        // twice.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_22));
        tvText.setTextColor(context.getResources().getColor(R.color.color_white));
        tvText.setText(content);

        // The icon is added first, so horizontal puts it left of the text with a 10 px left pad on
        // the text, and vertical puts it above with a 10 px top pad.
        if (orientation == LinearLayout.HORIZONTAL) {
            tvText.setGravity(Gravity.CENTER_VERTICAL);
            tvText.setPadding(10, 0, 0, 0);
        } else {
            tvText.setPadding(0, 10, 0, 0);
            tvText.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        lyToast.addView(ivConllect);
        lyToast.addView(tvText);

        toast.setView(lyToast);
    }
}
