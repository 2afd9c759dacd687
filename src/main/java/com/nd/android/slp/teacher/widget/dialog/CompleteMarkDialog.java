/*
 * Confirm/cancel dialog built on its own layout but sized with the collect dialog's width and
 * height. OK calls onConfirm and cancel calls onCancel, and both then dismiss it. The back key
 * does not close it.
 */
package com.nd.android.slp.teacher.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.sdp.android.slp.teacher.res.R;

public class CompleteMarkDialog extends BaseDialog {

    private TextView messageView;
    private CompleteMarkListener listener;
    private Context context;

    /**
     * Any click, with or without a listener, ends in dismiss.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_ok) {
                if (listener != null) {
                    listener.onConfirm();
                }
            } else if (viewId == R.id.btn_cancel) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
            dismiss();
        }
    };

    public CompleteMarkDialog(Context context, CompleteMarkListener listener) {
        this(context, R.style.DownloadDialog);
        this.listener = listener;
    }

    /**
     * Builds, sizes and wires the window; the public constructor stores the listener afterwards,
     * which works because the listener is read only when a button is clicked.
     */
    private CompleteMarkDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_complete_mark);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // These are the same dimension resources the collect and tip dialogs use, so changing them
        // resizes all three.
        p.width = context.getResources().getDimensionPixelOffset(R.dimen.collect_dialog_width);
        p.height = context.getResources().getDimensionPixelOffset(R.dimen.collect_dialog_height);
        dialogWindow.setAttributes(p);
        // With cancel disabled, the two buttons are the only way to close it.
        setCancelable(false);
        initViews();
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        messageView = (TextView) findViewById(R.id.tv_message);
        findViewById(R.id.btn_ok).setOnClickListener(clickListener);
        findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
    }

    @Override
    void onShow() {

    }

    @Override
    void onDismiss() {

    }

    /**
     * One callback per press, called before the dismiss.
     */
    public interface CompleteMarkListener {
        void onConfirm();
        void onCancel();
    }
}
