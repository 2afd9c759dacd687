/*
 * Shows one question's answer and marking for each student in turn, so a teacher can step through
 * the students with the previous and next buttons or by swiping. onCreate sets the layout and
 * passes the launch intent to a MarkNavigationPresenter, which calls back into showPaper,
 * showStudentTotal and showQuestionMark or showNextQuestionMark. Every navigation path stops the
 * shared MediaPlayerController before asking the presenter for the neighbouring student.
 * studentTotal, stored by showStudentTotal, is read by updateStudent to enable or disable the next
 * button, so the total should arrive before a student is shown.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.presenter.MarkNavigationPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.PaperQuestionView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.widget.SwipeQuestionRender;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.sdp.android.slp.teacher.res.AppResources;

public class QuestionAllAnswerActivity extends BasePActivity implements PaperQuestionView {

	private TextView indexView;
	private TextView totalView;
	private TextView nameView;
	private SwipeQuestionRender questionRender;
	private Button prevButton;
	private Button nextButton;
	
	/**
	 * Student count used for the next-button bound; it stays 0 until showStudentTotal runs, and
	 * then next is disabled because position < -1 is never true.
	 */
	private int studentTotal;
	
	/**
	 * Back closes the page; previous and next first stop any media playing from the current
	 * answer, then ask the presenter to move.
	 */
	private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {

		@Override
		public void onNormalClick(View v) {
			LogUtils.debug(tag, "click " + v.getId());
			if (v.getId() == AppResources.id.ibtn_back) {
				closePage();
			} else if (v.getId() == AppResources.id.btn_prev) {
				MediaPlayerController.getInstance().stop();
				((MarkNavigationPresenter) presenter).showPrevious();
			} else if (v.getId() == AppResources.id.btn_next) {
				MediaPlayerController.getInstance().stop();
				((MarkNavigationPresenter) presenter).showNext();
			}
		}
	};
	
	/**
	 * Swiping right goes to the previous student and swiping left to the next, matching the
	 * buttons, with the same media stop first.
	 */
	private SwipeQuestionRender.SwipeListener swipeListener = new SwipeQuestionRender.SwipeListener() {
		
		@Override
		public void onSwipeRight() {
			MediaPlayerController.getInstance().stop();
			((MarkNavigationPresenter) presenter).showPrevious();
		}
		
		@Override
		public void onSwipeLeft() {
			MediaPlayerController.getInstance().stop();
			((MarkNavigationPresenter) presenter).showNext();
		}
	};

	/**
	 * Delegates to the protected newPresenter factory; every cast in this class assumes the
	 * presenter is a MarkNavigationPresenter.
	 */
	@Override
	protected WeakViewPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter's callbacks look views up in this layout, so it is set before init.
		setContentView(AppResources.layout.activity_question_all_answer);
		((MarkNavigationPresenter) presenter).init(getIntent());
	}
	
	protected MarkNavigationPresenter newPresenter() {
		return new MarkNavigationPresenter();
	}

	/**
	 * All view fields are bound here, not in onCreate, so showStudentTotal and showQuestionMark must
	 * not run before this.
	 */
	@Override
	public void showPaper(PaperInfo paperInfo) {
		TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
		Button btnFunc = (Button) findViewById(AppResources.id.btn_func);
		Button btnFunc2 = (Button) findViewById(AppResources.id.btn_func2);
		tvTitle.setText(paperInfo.getTitle());
		btnFunc.setVisibility(View.INVISIBLE);
		btnFunc2.setVisibility(View.INVISIBLE);
		findViewById(AppResources.id.ibtn_back).setOnClickListener(clickListener);
		questionRender = (SwipeQuestionRender) findViewById(AppResources.id.sqr_question);
		indexView = (TextView) findViewById(AppResources.id.tv_stu_index);
		totalView = (TextView) findViewById(AppResources.id.tv_stu_total);
		nameView = (TextView) findViewById(AppResources.id.tv_stu_name);
		questionRender.setSwipeListener(swipeListener);
		// Mode 2 is also used by QuestionCollectionActivity, while QuestionPreviewActivity uses
		// mode 1.
		questionRender.setMode(2);
		prevButton = (Button) findViewById(AppResources.id.btn_prev);
		nextButton = (Button) findViewById(AppResources.id.btn_next);
		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}

	@Override
	public void showStudentTotal(int student_total) {
		studentTotal = student_total;
		// The leading "/" lets the index and total read together; a total of 40 shows "/40" beside
		// an index such as "3".
		totalView.setText("/" + String.valueOf(student_total));
	}

	@Override
	public void showQuestionMark(int stu_position, String stu_id, QuestionInfo questionInfo, QuestionEleanMarkInfo markInfo) {
		// Identical to showNextQuestionMark: updates the student header, then loads the question
		// with that student's marking.
		updateStudent(stu_position, stu_id);
		// 题目和批阅信息
		questionRender.loadEleanMark(questionInfo, markInfo);
	}

	@Override
	public void showNextQuestionMark(int stu_position, String stu_id, QuestionInfo questionInfo, QuestionEleanMarkInfo markInfo) {
		updateStudent(stu_position, stu_id);
		// 题目和批阅信息
		questionRender.loadEleanMark(questionInfo, markInfo);
	}

	@Override
	public void closePage() {
		finish();
	}

	@Override
	public void showToast(int textId) {
		ToastUtils.getInstance().show(this, textId);
	}
	
	private void updateStudent(int stu_position, String stu_id) {
		// Positions are zero-based and shown one-based, so position 0 displays "1"; with 40
		// students, previous is disabled at 0 and next at 39.
		indexView.setText(String.valueOf(stu_position + 1));
		// 前一个
		prevButton.setEnabled(stu_position > 0);
		// 后一个
		nextButton.setEnabled(stu_position < studentTotal - 1);
		// The displayed name is looked up from the student id, not passed in.
		DisplayHelper.showRealName(this, stu_id, nameView);
	}
}
