/*
 * Shows a download dialog with a file name, a percentage label and a progress bar, sized from
 * dimension resources, that the back key cannot dismiss. The constructor builds the whole layout
 * at once, so updateProgress can be called right after construction. The owner feeds byte counts
 * in through updateProgress, and presses of the cancel button come back through
 * DownloadClickListener with the url given at construction.
 */
package com.nd.android.slp.teacher.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.android.slp.teacher.res.R;

public class DownloadDialog extends BaseDialog {
    private Context context;
    private ProgressBar progressBar;
    private Button cancelButton;
    private TextView percentText;
    private TextView titleText;
    private TextView fileNameText;
    private String fileName;
    private String url;
    private DownloadClickListener listener;
    private final String TAG = "DownloadDialog";
    public DownloadDialog(Context context, String url, String fileName, DownloadClickListener listener) {
        super(context, R.style.DownloadDialog);
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        // Views are bound in the constructor rather than in onCreate, so progressBar and the text
        // views are non-null as soon as the object exists.
        initDialog();
    }

    @Override
    void onShow() {

    }

    @Override
    void onDismiss() {

    }

    private void initDialog() {
        setContentView(R.layout.dialog_download);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDimensionPixelOffset(R.dimen.down_load_dialog_width);
        lp.height = context.getResources().getDimensionPixelOffset(R.dimen.down_load_dialog_height);
        dialogWindow.setAttributes(lp);
        // The back key cannot dismiss the dialog, so closing it is left to code holding a
        // reference.
        setCancelable(false);

        bindViews();
        bindListeners();
    }

    private void bindViews() {
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        percentText = (TextView) findViewById(R.id.tv_down_process);
        titleText = (TextView) findViewById(R.id.tv_title);
        fileNameText = (TextView) findViewById(R.id.tv_file_name);
        fileNameText.setText(fileName);
        progressBar = (ProgressBar) findViewById(R.id.pb_download_process);
        // The bar always works in percent from 0 to 100, the range updateProgress produces.
        progressBar.setProgress(0);
        progressBar.setMax(100);
        percentText.setText("0%");
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button does not dismiss the dialog itself; it only reports the stored
                // url, and with a null listener a press does nothing.
                if(listener != null) {
                    listener.onDownloadClick(url);
                }
            }
        });
    }

    /**
     * Converts bytes to a whole percent, truncating: 512 of 2048 gives 25, and 1 of 3 gives 33. A
     * total of zero or less is ignored, which avoids dividing by zero and keeps the last shown
     * value.
     */
    public void updateProgress(long progress, long total) {
        if(total > 0) {
            int percent = (int)((1.0 * progress / total) * 100);
            progressBar.setProgress(percent);
            percentText.setText(String.valueOf(percent) + "%");
        }
    }


    /**
     * Callback for the cancel button; clickUrl is the url passed to the constructor.
     */
    public interface DownloadClickListener {
        void onDownloadClick(String clickUrl);
    }
}
