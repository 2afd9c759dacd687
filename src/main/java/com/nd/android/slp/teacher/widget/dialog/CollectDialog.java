/*
 * Centered fixed-size dialog that asks the user to classify an item as one of two collection types
 * and reports the choice as a string to a listener. Each of its three buttons (two type choices
 * and a close control) calls the matching listener method if a listener is set, then dismisses the
 * dialog.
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

public class CollectDialog extends BaseDialog {

    private TextView messageView;
    private CollectListener listener;
    private Context context;

    /**
     * Every click ends in dismiss, so the dialog closes even when no listener is set. The correct
     * button maps to "standard_answer" and the error button to "typical_fault".
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_collect_correct) {
                if (listener != null) {
                    listener.onTypeSelected("standard_answer");
                }
            } else if (viewId == R.id.btn_collect_error) {
                if (listener != null) {
                    listener.onTypeSelected("typical_fault");
                }
            } else if (viewId == R.id.llyt_close) {
                if (listener != null) {
                    listener.onClose();
                }
            }
            dismiss();
        }
    };

    public CollectDialog(Context context, CollectListener listener) {
        this(context, R.style.DownloadDialog);
        this.listener = listener;
    }

    private CollectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_collect);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = context.getResources().getDimensionPixelOffset(R.dimen.collect_dialog_width);
        p.height = context.getResources().getDimensionPixelOffset(R.dimen.collect_dialog_height);
        dialogWindow.setAttributes(p);
        // Not cancelable, so the back key does not close it; only the three buttons do.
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
        findViewById(R.id.btn_collect_correct).setOnClickListener(clickListener);
        findViewById(R.id.btn_collect_error).setOnClickListener(clickListener);
        findViewById(R.id.llyt_close).setOnClickListener(clickListener);
    }

    @Override
    void onShow() {

    }

    @Override
    void onDismiss() {

    }

    /**
     * onTypeSelected receives one of the two fixed type strings, and onClose is called for the
     * close control; at most one is called per click.
     */
    public interface CollectListener {
        void onTypeSelected(String type);

        void onClose();
    }
}
