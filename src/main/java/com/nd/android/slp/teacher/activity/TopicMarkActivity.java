/*
 * Marking screen for one student's answer to one question, driven by MarkPresenter through the
 * QuestionMarkEditView callbacks. onCreate sets the layout and hands the launch intent to the
 * presenter's init. The presenter then fills the screen through initViews, showTotals,
 * showQuestionMarkDetail and showCollectionItem. Prev, next, the title function button and back
 * each read the current QuestionMarkResultInfo from the CorrectWidget and pass it to a presenter
 * commit method, so edits are handed over before any move. onActivityResult reads the extras that
 * the result screen's finishWithResult sets, and either closes this screen or asks the presenter
 * to jump to a student or question.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.config.QuestionTypeNames;
import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkResultInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.presenter.MarkPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.QuestionMarkEditView;
import com.nd.android.slp.teacher.widget.CorrectWidget;
import com.nd.android.slp.teacher.widget.dialog.CollectDialog;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.slp.com.score.OnScoreChangeListener;
import com.nd.slp.com.score.bean.MarkScoreItem;

/**
 * 阅卷
 */
public class TopicMarkActivity extends BasePActivity implements QuestionMarkEditView {
	/**
	 * The view fields are filled in initViews. The show methods below dereference them, so the
	 * presenter must call initViews before any of them.
	 */
	private TextView titleView;
	/**
	 * Shows studentIndex + 1, so the first student reads as 1.
	 */
	private TextView currentIndexView;
	private TextView totalStudentView;
	private TextView questionTypeView;
	private TextView scoreView;
	private Button collectButton;

	private Button prevButton;
	private Button nextButton;
	/**
	 * Set by showTotals and read by showStudentIndex to pick the next-button label; while it is
	 * still 0, index + 1 never equals it, so the label stays "next student".
	 */
	private int totalStudent;
	private int totalQuestion;
	private int studentIndex;
	private int questionIndex;
	private CorrectWidget correctWidget;

	@Override
	protected WeakViewPresenter createPresenter() {
		// Delegates to the protected factory so a subclass can supply another MarkPresenter; every
		// presenter call in this class casts to MarkPresenter, so the factory's return type keeps
		// those casts valid.
		return createMarkPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because the presenter's callbacks into initViews
		// look the views up with findViewById.
		setContentView(R.layout.activity_topic_mark);

		((MarkPresenter) presenter).init(getIntent());
	}

	protected MarkPresenter createMarkPresenter() {
		return new MarkPresenter();
	}

	@Override
	public void initViews() {
		prevButton = (Button) findViewById(R.id.btn_prev);
		nextButton = (Button) findViewById(R.id.btn_next);
		currentIndexView = (TextView) findViewById(R.id.tv_question_current);
		totalStudentView = (TextView) findViewById(R.id.tv_question_total);
		questionTypeView = (TextView) findViewById(R.id.tv_question_type);
		scoreView = (TextView) findViewById(R.id.tv_question_score);
		collectButton = (Button) findViewById(R.id.btn_question_collect);
		collectButton.setOnClickListener(clickListener);

		correctWidget = (CorrectWidget) findViewById(R.id.cw_question);

		titleView = (TextView) findViewById(R.id.tv_title);
		Button btnFunc = (Button) findViewById(R.id.btn_func);

		// The title function button gets the result icon sized to the title bar button dimensions
		// before it is applied as background.
		Drawable drawable = getResources().getDrawable(R.drawable.btn_slp_portionmark_result);
		drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.titlebar_button_width),
				getResources().getDimensionPixelOffset(R.dimen.titlebar_button_height));
		// setBackground exists from API 16; older devices fall back to the deprecated
		// setBackgroundDrawable. The same split recurs in updateCollectButton.
		if (Build.VERSION.SDK_INT >= 16) {
			btnFunc.setBackground(drawable);
		} else {
			btnFunc.setBackgroundDrawable(drawable);
		}

		btnFunc.setOnClickListener(clickListener);
		findViewById(R.id.ibtn_back).setOnClickListener(clickListener);
		collectButton.setOnClickListener(clickListener);
		prevButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}

	@Override
	public void showTotals(int totalStudent, int totalQuestion) {
		this.totalStudent = totalStudent;
		this.totalQuestion = totalQuestion;
		// Only the student count is shown; the question total is just stored.
		totalStudentView.setText(String.valueOf(this.totalStudent));
	}

	@Override
	public void showQuestionMarkDetail(int studentIndex, int questionIndex, String uid, QuestionInfo questionInfo,
			QuestionMarkInfo questionMarkInfo) {
		// The title shows the student's real name, looked up from uid by DisplayHelper.
		DisplayHelper.showRealName(this, uid, titleView);
		questionTypeView.setText(QuestionTypeNames.getQuestionTypeName(questionInfo.getQuestion_type()));

		showStudentIndex(studentIndex, questionIndex);

		// A student with no QuestionMarkInfo yet is shown with a score of 0.
		float score = 0;
		if (questionMarkInfo != null) {
			score = questionMarkInfo.getScore();
		}
		showScore(score);

		// Binding runs after the initial score is shown, so later score changes reported by the
		// widget overwrite it.
		bindQuestion(questionInfo, questionMarkInfo);
	}

	@Override
	public void showCollectionItem(CollectionItemInfo collectionItemInfo) {
		updateCollectButton(collectionItemInfo);
	}

	/**
	 * The button label doubles as the collect state: the click listener compares the label text
	 * with str_collect_answer to choose between opening the collect dialog and cancelling. Null
	 * means not collected, giving the collect label in blue. A collected item gets the cancel
	 * label, blue for type "standard_answer" and red with orange text for any other type.
	 */
	private void updateCollectButton(CollectionItemInfo collectionItemInfo) {
		if (collectionItemInfo == null) {
			collectButton.setText(getString(R.string.str_collect_answer));
			if (Build.VERSION.SDK_INT >= 16) {
				collectButton.setBackground(getResources().getDrawable(R.drawable.shp_rect_white_blue));
			} else {
				collectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shp_rect_white_blue));
			}
			collectButton.setTextColor(getResources().getColor(R.color.color_23aaa3));
		} else {
			collectButton.setText(getString(R.string.str_cancel_collect_answer));
			if(collectionItemInfo.getType().equals("standard_answer")){//标准答案
				if (Build.VERSION.SDK_INT >= 16) {
					collectButton.setBackground(getResources().getDrawable(R.drawable.shp_rect_white_blue));
				} else {
					collectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shp_rect_white_blue));
				}
				collectButton.setTextColor(getResources().getColor(R.color.color_23aaa3));
			}else{
				if (Build.VERSION.SDK_INT >= 16) {
					collectButton.setBackground(getResources().getDrawable(R.drawable.shp_rect_white_red));
				} else {
					collectButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shp_rect_white_red));
				}
				collectButton.setTextColor(getResources().getColor(R.color.color_ff6600));
			}
		}
	}

	public void showScore(float score) {
		// The raw float goes through DisplayHelper.formatScore before being shown.
		scoreView.setText(String.valueOf(DisplayHelper.formatScore(score)));
	}

	public void showStudentIndex(int studentIndex, int questionIndex) {
		this.studentIndex = studentIndex;
		this.questionIndex = questionIndex;

		currentIndexView.setText(String.valueOf(this.studentIndex + 1));
		// Prev is disabled only on the first student, index 0.
		prevButton.setEnabled(this.studentIndex > 0);

		prevButton.setText(getResources().getString(R.string.str_prev_student));

		// 最后一个显示完成
		if (this.studentIndex + 1 == totalStudent) {
			nextButton.setText(getResources().getString(R.string.str_correct_finish));
		} else {

			nextButton.setText(getResources().getString(R.string.str_next_student));
		}
	}

	@Override
	public void openMarkResult() {
		((MarkPresenter) presenter).openMarkResult();
	}

	@Override
	public void showLoadingTip(int resId) {
		showLoading(resId);
	}

	@Override
	public void hideLoadingTip() {
		dismissLoading();
	}

	@Override
	public Context getContextForMark() {
		return this;
	}

	@Override
	public void finishMarking() {
		finish();
	}

	private void bindQuestion(QuestionInfo questionInfo, QuestionMarkInfo questionMarkInfo) {
		correctWidget.setMode(0);
		correctWidget.loadMark(questionInfo, questionMarkInfo);
		// A new listener is set on each bind, so the score line follows live edits for whichever
		// question is currently loaded.
		correctWidget.setOnscoreChangeListener(new OnScoreChangeListener() {

			@Override
			public void onScoreChanged(float totalScore, MarkScoreItem markRemarkSubItem) {
				showScore(totalScore);
			}
		});
	}

	@Override
	public void showCollectResult(boolean success) {
		if (success) {
			ToastUtils.getInstance().show(TopicMarkActivity.this, R.string.str_collect_success);
		}
	}

	@Override
	public void showCancelCollectResult(boolean success) {
		if (success) {
			ToastUtils.getInstance().show(TopicMarkActivity.this, R.string.str_cancel_collect_success);
		}
	}

	private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {

		@Override
		public void onNormalClick(View view) {
			int viewId = view.getId();
			if (viewId == R.id.btn_question_collect) {
				// Collect or cancel is decided from the text that updateCollectButton last set,
				// not from stored state.
				if (((Button) view).getText().toString().equals(getResources().getString(R.string.str_collect_answer))) {

					// The dialog returns the chosen collect type, which goes straight to the
					// presenter; closing it does nothing.
					CollectDialog collectDialog = new CollectDialog(TopicMarkActivity.this, new CollectDialog.CollectListener() {

						@Override
						public void onTypeSelected(String type) {
							((MarkPresenter) presenter).collect(type);
						}

						@Override
						public void onClose() {
						}
					});
					collectDialog.show();
				} else {
					((MarkPresenter) presenter).cancelCollect();
				}

			} else if (viewId == R.id.btn_prev) {
				// Each navigation action snapshots the widget's current marks and lets the
				// presenter commit before moving, listing or finishing.
				QuestionMarkResultInfo questionMarkResultInfo = correctWidget.getMarkResultInfo();
				((MarkPresenter) presenter).commitAndGoPrevious(questionMarkResultInfo);
			} else if (viewId == R.id.btn_next) {
				QuestionMarkResultInfo questionMarkResultInfo = correctWidget.getMarkResultInfo();
				((MarkPresenter) presenter).commitAndGoNext(questionMarkResultInfo);
			} else if (viewId == R.id.btn_func) {
				QuestionMarkResultInfo questionMarkResultInfo = correctWidget.getMarkResultInfo();
				((MarkPresenter) presenter).commitAndShowList(questionMarkResultInfo);
			} else if (viewId == R.id.ibtn_back) {
				QuestionMarkResultInfo questionMarkResultInfo = correctWidget.getMarkResultInfo();
				((MarkPresenter) presenter).commitAndFinish(questionMarkResultInfo);
			}
		}
	};

	@Override
	public void onActivityResult(int request_code, int result_code, Intent intent) {
		// Request and result codes are ignored and only the extras matter; a null intent leaves
		// the screen unchanged.
		if(intent != null){
			// finish_mark is true after marking was completed on the result screen, so this screen
			// closes as well.
			boolean finish_mark = intent.getBooleanExtra("finish_mark", false);
			if(finish_mark){
				finishMarking();
			}else{
				// A student id and a question id are each applied if present; the result screen
				// sets at most one of them per return.
				String stu_id = intent.getStringExtra("student_id");
				if(stu_id != null){
					((MarkPresenter) presenter).selectStudent(stu_id);
				}
				
				String question_id = intent.getStringExtra("question_id");
				if(question_id != null){
					((MarkPresenter) presenter).selectQuestion(question_id);
				}
			}
			
		}

	}
}
