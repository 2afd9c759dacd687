/*
 * Result screen for one question: a grid of per-student mark results and a complete-mark button.
 * The presenter gets the launch intent in init, then fills the screen through initViews and
 * showStudentResults. The complete button only asks the presenter to check; the tip and confirm
 * dialogs open when the presenter calls showCompleteMarkTip or showCompleteMarkDialog. Every exit
 * goes through finishWithResult, which packs the extras that TopicMarkActivity.onActivityResult
 * reads: a student to return to, a question to switch to, or finish_mark after a successful
 * completion.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.slp.teacher.adapter.StuMarkResultAdapter;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.config.QuestionTypeNames;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkResultInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.presenter.CompleteMarkPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.PaperMarkResultView;
import com.nd.android.slp.teacher.widget.dialog.CompleteMarkDialog;
import com.nd.android.slp.teacher.widget.dialog.CompleteMarkTipDialog;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

/**
 * 阅卷完成
 */
public class TopicMarkResultActivity extends BasePActivity implements PaperMarkResultView {

    private TextView questionTypeView;

    private GridView studentGrid;
    private Button completeMarkButton;

    @Override
    protected WeakViewPresenter createPresenter() {
        return createCompleteMarkPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_mark_result);
        ((CompleteMarkPresenter) presenter).init(getIntent());
    }

    protected CompleteMarkPresenter createCompleteMarkPresenter() {
        return new CompleteMarkPresenter();
    }

    @Override
    public void initViews(PaperInfo paperInfo, QuestionInfo questionInfo) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        Button btnFunc = (Button) findViewById(R.id.btn_func);
        tvTitle.setText(paperInfo.getTitle());

        // The function button gets a background and listener but is set INVISIBLE, so it keeps its
        // layout space without being shown.
        btnFunc.setBackgroundResource(R.mipmap.ic_launcher);
        btnFunc.setOnClickListener(clickListener);
        btnFunc.setVisibility(View.INVISIBLE);
        findViewById(R.id.ibtn_back).setOnClickListener(clickListener);

        questionTypeView = (TextView) findViewById(R.id.tv_question_type);
        questionTypeView.setText(QuestionTypeNames.getQuestionTypeName(questionInfo.getQuestion_type()));

        completeMarkButton = (Button) findViewById(R.id.btn_complete_mark);
        completeMarkButton.setOnClickListener(clickListener);

        studentGrid = (GridView) findViewById(R.id.gv_student);
        // The grid position goes to the presenter, which matches it against the student list it
        // passed to showStudentResults.
        studentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((CompleteMarkPresenter) presenter).selectStudent(position);
            }
        });

    }

    @Override
    public void showStudentResults(List<StuMarkResultInfo> stuMarkResultInfos, boolean canCompleteMark) {
        // Whether completion is allowed is decided by the presenter and only reflected in the
        // button's enabled state.
        completeMarkButton.setEnabled(canCompleteMark);

        // A fresh adapter is created on each call, replacing the whole grid content.
        StuMarkResultAdapter adapter = new StuMarkResultAdapter(this, stuMarkResultInfos);
        studentGrid.setAdapter(adapter);
    }

    @Override
    public void returnToStudent(String stu_id) {
        // finish_mark is false and only student_id is set, so the marking screen selects that
        // student.
        finishWithResult(false,stu_id,null);
    }

    @Override
    public void showCompleteMarkTip(final String question_id) {
        CompleteMarkTipDialog completeMarkTipDialog = new CompleteMarkTipDialog(this, new CompleteMarkTipDialog.CompleteMarkTipListener() {
            @Override
            public void onConfirm() {
                // Confirming the tip returns only the question id, so the marking screen switches
                // to that question.
                finishWithResult(false,null,question_id);
            }

            @Override
            public void onCancel() {
            }
        });
        completeMarkTipDialog.show();
    }

    @Override
    public void showCompleteMarkDialog() {
        // After confirmation, the loading indicator is shown before completeMark and is hidden
        // again in showCompleteMarkResult.
        CompleteMarkDialog completeMarkDialog = new CompleteMarkDialog(this, new CompleteMarkDialog.CompleteMarkListener() {

                    @Override
                    public void onConfirm() {
                        showLoadingTip(R.string.str_data_dealing);
                        ((CompleteMarkPresenter) presenter).completeMark();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        completeMarkDialog.show();
    }

    @Override
    public void showCompleteMarkResult(boolean success) {
        // The loader started in the confirm dialog is hidden whether or not completion succeeded;
        // on failure this screen stays open with no message from here.
        hideLoading();
        if (success) {
            ToastUtils.getInstance().show(this, R.string.str_complete_mark_success);
            // finish_mark true makes TopicMarkActivity finish as well when it receives this
            // result.
            finishWithResult(true,null,null);
        }
    }

    public void showLoadingTip(int resId) {
        showLoading(resId);
    }

    public void hideLoading(){
        dismissLoading();
    }

    @Override
    public void closePage() {
        finish();
    }

    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {

        @Override
        public void onNormalClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.ibtn_back) {
                // Back returns with finish_mark false and no ids, so the marking screen stays
                // where it was.
                finishWithResult(false,null,null);
            } else if (viewId == R.id.btn_complete_mark) {
                ((CompleteMarkPresenter) presenter).checkCanComplete();
            }
        }

    };

    /**
     * The extra keys must match those read in TopicMarkActivity.onActivityResult. Null ids are
     * left out, so getStringExtra returns null there. The result is always RESULT_OK, and
     * closePage finishes this activity.
     */
    private void finishWithResult(boolean finish_mark, String stu_id, String question_id){
        Intent intent = new Intent();

        intent.putExtra("finish_mark", finish_mark);

        if(stu_id != null){
            intent.putExtra("student_id",stu_id);
        }

        if(question_id != null){
            intent.putExtra("question_id",question_id);
        }

        setResult(RESULT_OK,intent);

        closePage();
    }

}
