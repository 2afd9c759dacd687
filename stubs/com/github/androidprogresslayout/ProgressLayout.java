/*
 * Stand-in for the android-progresslayout library (com.github.androidprogresslayout), which is not served: a layout
 * that shows its content, a progress spinner or an error text. The picture viewer calls it under the obfuscated
 * runtime names of the build it was compiled against: a() = showProgress, a(String) = showErrorText, b() = showContent.
 */
package com.github.androidprogresslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressLayout extends FrameLayout {
    public static final String TAG_PROGRESS = "ProgressLayout.TAG_PROGRESS";
    public static final String TAG_ERROR = "ProgressLayout.TAG_ERROR";

    private ProgressBar progress;
    private TextView error;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureViews() {
        if (progress == null) {
            progress = new ProgressBar(getContext());
            progress.setTag(TAG_PROGRESS);
            addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            error = new TextView(getContext());
            error.setTag(TAG_ERROR);
            error.setGravity(Gravity.CENTER);
            addView(error, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
        progress.setVisibility(GONE);
        error.setVisibility(GONE);
    }

    /** showProgress: the spinner over the content. */
    public void a() {
        ensureViews();
        progress.setVisibility(VISIBLE);
        error.setVisibility(GONE);
    }

    /** showErrorText: the message in place of the spinner. */
    public void a(String message) {
        ensureViews();
        progress.setVisibility(GONE);
        error.setText(message);
        error.setVisibility(VISIBLE);
    }

    /** showContent: only the content. */
    public void b() {
        ensureViews();
        progress.setVisibility(GONE);
        error.setVisibility(GONE);
    }

    public boolean isProgress() {
        return progress != null && progress.getVisibility() == View.VISIBLE;
    }
}
