/*
 * Steps through a student's wrong answers one question at a time, with a swipe left or right
 * moving to the next or previous question. The presenter reads the intent, then calls initViews
 * with the student id and the question total. initViews binds the views and asks the presenter to
 * load the mark data. The presenter then calls showAnswerMark for each question shown, and the
 * audio player is stopped before every move.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.config.QuestionTypeNames;
import com.nd.android.slp.teacher.presenter.ErrorQuestionPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.QuestionAnswerView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.widget.SwipeQuestionRender;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.sdp.android.teacher.app.res.AppResources;

public class ErrorQuestionActivity extends BasePActivity implements QuestionAnswerView {
	private TextView questionIndexView;
	private TextView questionTotalView;
	private TextView questionTypeView;
    private SwipeQuestionRender swipeRender;
    /**
     * Logs each click. Only the back button acts, and it finishes the activity.
     */
    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {
		@Override
		public void onNormalClick(View view) {
			LogUtils.debug(tag, "click " + view.getId());
			if (view.getId() == AppResources.id.ibtn_back) {
				ErrorQuestionActivity.this.finish();
			}
		}
	};
	/**
	 * Both directions stop the shared media player before asking the presenter to move, so audio
	 * from the question being left does not keep playing.
	 */
	private SwipeQuestionRender.SwipeListener swipeListener = new SwipeQuestionRender.SwipeListener() {
		@Override
		public void onSwipeLeft() {
			MediaPlayerController.getInstance().stop();
			((ErrorQuestionPresenter) presenter).nextQuestion();
		}

		@Override
		public void onSwipeRight() {
			MediaPlayerController.getInstance().stop();
			((ErrorQuestionPresenter) presenter).previousQuestion();
		}
	};

    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Only the layout is set here. The views are bound later in initViews, which the
		// presenter triggers from init.
		setContentView(AppResources.layout.activity_error_question);

        ((ErrorQuestionPresenter) presenter).init(getIntent());
    }

    protected ErrorQuestionPresenter newPresenter() {
        return new ErrorQuestionPresenter();
    }

    /**
     * Called by the presenter, not by onCreate. loadMarkInfos is deliberately the last step, so
     * the question views and the swipe listener are bound before any showAnswerMark callback can
     * use them.
     */
    @Override
    public void initViews(String student_id, int questionTotal) {
        TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
		Button btnFunc = (Button) findViewById(AppResources.id.btn_func);
		Button btnFunc2 = (Button) findViewById(AppResources.id.btn_func2);

		// INVISIBLE keeps the second button's space in the title bar, while GONE removes the first
		// button from the layout altogether.
		btnFunc2.setVisibility(View.INVISIBLE);
		btnFunc.setVisibility(View.GONE);
		DisplayHelper.showRealName(this, student_id, tvTitle);
		findViewById(AppResources.id.ibtn_back).setOnClickListener(clickListener);

		questionIndexView = (TextView) findViewById(AppResources.id.tv_question_current);
		questionTotalView = (TextView) findViewById(AppResources.id.tv_question_total);
		questionTotalView.setText(String.valueOf(questionTotal));
		questionTypeView = (TextView) findViewById(AppResources.id.tv_question_type);
		swipeRender = (SwipeQuestionRender) findViewById(AppResources.id.sqr_question);
		swipeRender.setMode(2);
		swipeRender.setSwipeListener(swipeListener);
		((ErrorQuestionPresenter) presenter).loadMarkInfos();
    }

    @Override
    public void showAnswerMark(int questionIndex, QuestionInfo question, QuestionEleanMarkInfo mark) {
		// The presenter's index is zero-based, so index 0 is shown as "1" next to the total set in
		// initViews.
		questionIndexView.setText(String.valueOf(questionIndex + 1));
		questionTypeView.setText(QuestionTypeNames.getQuestionTypeName(question.getQuestion_type()));
		swipeRender.loadEleanMark(question, mark);
    }

    @Override
    public void showLoadingTip(int textId) {
        showLoading(textId);
    }

    @Override
    public void hideLoadingTip() {
        dismissLoading();
    }

	@Override
	public void closePage() {
		finish();
	}

	@Override
	public void showToast(int textId) {
		Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
	}
}
