/*
 * Centered fixed-size yes/no dialog whose message can be set from a string resource. OK calls
 * onConfirm and cancel calls onCancel, and either one then dismisses the dialog. The listener is
 * optional, and the back key does not close the dialog.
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

public class CommonConfirmDialog extends BaseDialog {

    private TextView messageView;
    private ConfirmListener listener;
    private Context context;

    /**
     * Dismiss runs after either button, so the dialog closes even with no listener set.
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

    public CommonConfirmDialog(Context context, ConfirmListener listener) {
        this(context, R.style.DownloadDialog);
        this.listener = listener;
    }

    /**
     * Runs before the public constructor sets the listener. Layout, size and views are ready on
     * return, so setMessage works right after construction.
     */
    private CommonConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_common_confirm);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = context.getResources().getDimensionPixelOffset(R.dimen.common_confirm_dialog_width);
        p.height = context.getResources().getDimensionPixelOffset(R.dimen.common_confirm_dialog_height);
        dialogWindow.setAttributes(p);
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

    /**
     * Takes a string resource id, not literal text. messageView is found in the constructor, so
     * this may be called before show.
     */
    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    @Override
    void onShow() {

    }

    @Override
    void onDismiss() {

    }

    /**
     * Exactly one of the two methods is called per button press, before the dialog closes.
     */
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
