/*
 * Shows a fixed-size centered dialog where the user types an answer to a question and may pick one
 * recommended course from radio buttons built from the course list. The private constructor
 * inflates the layout, sizes the window and wires the views. The public constructor then stores
 * the question, courses and listener and adds one radio button per course. Submitting writes the
 * answer and the chosen course id into the caller's question object and passes it to onSubmit.
 * Closing calls onClose, and both paths end in dismiss unless the answer is blank.
 */
package com.nd.android.slp.teacher.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.service.FaqQuestionInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

public class AnswerQuestionDialog extends BaseDialog {

    private EditText answerEdit;
    private RadioGroup recommendGroup;

    private FaqQuestionInfo questionInfo;
    private List<MicroCourseInfo> courses;
    /**
     * Position in courses of the checked radio button, read from its tag; -1 means no course was
     * picked.
     */
    private int selectedCourseIndex = -1;
    private AnswerQuestionDialog.AnswerListener listener;
    private Context context;

    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_answer) {
                // Returning before dismiss keeps the dialog open with a toast when the answer is
                // empty or only whitespace; the text stored below is the untrimmed one.
                if ("".equals(answerEdit.getText().toString().trim())) {
                    ToastUtils.getInstance().show(context, R.string.slp_input_question_answer);
                    return;
                }
                // With no listener the question object is left untouched and the dialog just
                // closes.
                if (listener != null) {
                    questionInfo.setAnswer_content(answerEdit.getText().toString());
                    // Example: with three courses and the second one checked the index is 1, so
                    // the id of courses.get(1) is stored; with none checked an empty id is stored.
                    if (selectedCourseIndex == -1) {
                        questionInfo.setRefer_micro_course_id("");
                    } else {
                        questionInfo.setRefer_micro_course_id(courses.get(selectedCourseIndex).getId());
                    }
                    listener.onSubmit(questionInfo);
                }
            } else if (viewId == R.id.llyt_close) {
                if (listener != null) {
                    listener.onClose();
                }
            }
            dismiss();
        }
    };

    public interface AnswerListener {
        void onClose();

        void onSubmit(FaqQuestionInfo info);
    }

    /**
     * Chaining to the private constructor first matters, because addCourseOptions needs the radio
     * group found by initViews and the context set there. courses must be assigned before that
     * call and must not be null.
     */
    public AnswerQuestionDialog(Context context, FaqQuestionInfo info, List<MicroCourseInfo> courses, AnswerListener listener) {
        this(context, R.style.DownloadDialog);
        questionInfo = info;
        this.courses = courses;
        this.listener = listener;
        addCourseOptions();
    }

    private AnswerQuestionDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_answer_question);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = context.getResources().getDimensionPixelOffset(R.dimen.answer_question_dialog_width);
        p.height = context.getResources().getDimensionPixelOffset(R.dimen.answer_question_dialog_height);
        dialogWindow.setAttributes(p);
        // A touch outside closes the dialog through cancel, which bypasses the click handler, so
        // onClose is not called on that path.
        setCanceledOnTouchOutside(true);
        initViews();
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        answerEdit = (EditText) findViewById(R.id.edt_answer);
        recommendGroup = (RadioGroup) findViewById(R.id.rg_recommend_micro_course);
        this.recommendGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) recommendGroup.findViewById(checkedId);
                // The tag holds the button's position in courses, set in addCourseOptions, so the
                // index lines up with the list.
                selectedCourseIndex = (Integer) radioButton.getTag();
            }
        });
        findViewById(R.id.btn_answer).setOnClickListener(clickListener);
        findViewById(R.id.llyt_close).setOnClickListener(clickListener);
    }

    private void addCourseOptions() {
        // An empty list adds no buttons, so the index stays -1 and submitting sends an empty
        // course id.
        int size = courses.size();
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(courses.get(i).getTitle());
            radioButton.setTag(i);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            radioButton.setButtonDrawable(R.drawable.slp_radio_btn);
            this.recommendGroup.addView(radioButton, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    void onShow() {

    }

    @Override
    void onDismiss() {

    }
}
