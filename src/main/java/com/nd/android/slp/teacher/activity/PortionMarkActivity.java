/*
 * Shows one question of a student's paper for marking, with its position, type, running score and
 * a collect button. onCreate hands the launching intent to QuestionMarkPresenter, which then calls
 * back into the view methods here. Every navigation or exit click first reads the current marking
 * from the CorrectWidget so the presenter can save it before moving on. Score edits in the widget
 * update the score label at once. A result intent with finish_mark set closes this screen;
 * otherwise a question_id in it asks the presenter to select that question.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.RepeatClickListener;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.config.QuestionTypeNames;
import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkResultInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.presenter.QuestionMarkPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.QuestionMarkCollectionView;
import com.nd.android.slp.teacher.widget.CorrectWidget;
import com.nd.android.slp.teacher.widget.dialog.CollectDialog;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.slp.com.score.OnScoreChangeListener;
import com.nd.slp.com.score.bean.MarkScoreItem;

/**
 * Marking screen for one student's paper. The presenter calls initViews first; it binds
 * every view field, so the other view callbacks must not run before it.
 */
public class PortionMarkActivity extends BasePActivity implements QuestionMarkCollectionView {

	private TextView tvCurrentQuestion;
	private TextView tvTotalQuestion;
	private TextView tvQuestionType;
	private TextView tvQuestionScore;
	private Button btnCollect;
	private Button btnPrev;
	private Button btnNext;
	private CorrectWidget correctWidget;

	/**
	 * Set once in initViews; showQuestionIndex compares against it to detect the last question.
	 */
	private int totalCount;
	/**
	 * Zero-based index of the question on screen; the label shows it plus one.
	 */
	private int currentIndex;

	/**
	 * Shared by every clickable view wired in initViews. All branches except the collect button
	 * pass the widget's current result to the presenter, so leaving a question by any route keeps
	 * what was entered.
	 */
	private RepeatClickListener clickListener = new ViewRepeatClickListener() {

		@Override
		public void onNormalClick(View v) {
			final int id = v.getId();
			// The button's own label picks the action. It carries the collect text only while
			// updateCollectButton saw no collection item, so a text match means collect and any
			// other label means cancel.
			if (id == R.id.btn_question_collect) {
				// 收藏答案
				if(((Button)v).getText().toString().equals(getResources().getString(R.string.str_collect_answer))) {
					// The dialog reports the chosen collection type, which goes straight to
					// presenter.collect; closing it does nothing.
					final CollectDialog collectDialog = new CollectDialog(PortionMarkActivity.this,
							new CollectDialog.CollectListener() {
						
						@Override
						public void onTypeSelected(String type) {
							((QuestionMarkPresenter) presenter).collect(type);
						}
						
						@Override
						public void onClose() {
							
						}
					});
					collectDialog.show();
				} else {
					// 取消收藏答案
					((QuestionMarkPresenter) presenter).cancelCollect();
				}
			} else if (id == R.id.btn_prev) {
				QuestionMarkResultInfo questionMarkResultInfo = correctWidget.getMarkResultInfo();
				((QuestionMarkPresenter) presenter).saveAndPrevious(questionMarkResultInfo);
			} else if (id == R.id.btn_next) {
				QuestionMarkResultInfo questionMarkResultInfo = correctWidget.getMarkResultInfo();
				((QuestionMarkPresenter) presenter).saveAndNext(questionMarkResultInfo);
			} else if (id == R.id.btn_func) {
				QuestionMarkResultInfo questionMarkResultInfo = correctWidget.getMarkResultInfo();
				((QuestionMarkPresenter) presenter).saveAndShowSummary(questionMarkResultInfo);
			} else if (id == R.id.ibtn_back) {
				// The back button also saves, so leaving mid-paper does not drop the current
				// question's marks.
				QuestionMarkResultInfo questionMarkResultInfo = correctWidget.getMarkResultInfo();
				((QuestionMarkPresenter) presenter).saveAndExit(questionMarkResultInfo);
			}
		}
	};

	@Override
	protected WeakViewPresenter createPresenter() {
		return createMarkPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before init so the views exist when the presenter calls initViews.
		setContentView(R.layout.activity_portion_mark);
		((QuestionMarkPresenter) presenter).init(getIntent());
	}

	/**
	 * Protected so a subclass can supply a different presenter; createPresenter delegates here.
	 */
	protected QuestionMarkPresenter createMarkPresenter() {
		return new QuestionMarkPresenter();
	}

	@Override
	public void initViews(String uid, int total) {
		totalCount = total;
		btnPrev = (Button) findViewById(R.id.btn_prev);
		btnNext = (Button) findViewById(R.id.btn_next);
		tvCurrentQuestion = (TextView) findViewById(R.id.tv_question_current);
		tvTotalQuestion = (TextView) findViewById(R.id.tv_question_total);
		tvQuestionType = (TextView) findViewById(R.id.tv_question_type);
		tvQuestionScore = (TextView) findViewById(R.id.tv_question_score);
		btnCollect = (Button) findViewById(R.id.btn_question_collect);
		correctWidget = (CorrectWidget) findViewById(R.id.cw_question);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(DisplayHelper.getRealName(uid));
		Button btnFunc = (Button) findViewById(R.id.btn_func);
		// The bounds come from the title bar button dimensions, so the icon is sized like the
		// other title bar buttons.
		Drawable drawable = getResources().getDrawable(R.drawable.btn_slp_portionmark_result);
		drawable.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.titlebar_button_width),
				getResources().getDimensionPixelOffset(R.dimen.titlebar_button_height));
		// setBackground exists only from API 16 (Jelly Bean); older devices fall back to the
		// deprecated setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			btnFunc.setBackground(drawable);
		} else {
			btnFunc.setBackgroundDrawable(drawable);
		}
		btnFunc.setOnClickListener(clickListener);
		findViewById(R.id.ibtn_back).setOnClickListener(clickListener);
		// The total is written once here; showQuestionIndex updates only the current number.
		tvTotalQuestion.setText(String.valueOf(totalCount));
		btnCollect.setOnClickListener(clickListener);
		btnPrev.setOnClickListener(clickListener);
		btnNext.setOnClickListener(clickListener);
	}

	@Override
	public void showQuestionMark(int questionIndex, final QuestionInfo questionInfo,
			final QuestionMarkInfo questionMarkInfo) {
		// 显示序号
		showQuestionIndex(questionIndex);

		// 显示分数
		float score = 0;
		// A question with no mark info yet shows a score of 0.
		if (questionMarkInfo != null) {
			score = questionMarkInfo.getScore();
		}
		// 显示类型
		tvQuestionType.setText(QuestionTypeNames.getQuestionTypeName(questionInfo.getQuestion_type()));
		// 显示分数
		showScore(score);

		// 绑定题目
		bindQuestion(questionInfo, questionMarkInfo);
	}

	@Override
	public void showCollectionItem(CollectionItemInfo collectionItemInfo) {
		updateCollectButton(collectionItemInfo);
	}

	/**
	 * Null means not collected: the collect label in blue. Otherwise the cancel label shows, blue
	 * for the standard_answer type and red-framed with orange text for any other type.
	 */
	private void updateCollectButton(CollectionItemInfo collectionItemInfo) {
		if (collectionItemInfo == null) {
			btnCollect.setText(getString(R.string.str_collect_answer));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btnCollect.setBackground(getResources().getDrawable(R.drawable.shp_rect_white_blue));
			} else {
				btnCollect.setBackgroundDrawable(getResources().getDrawable(R.drawable.shp_rect_white_blue));
			}
			btnCollect.setTextColor(getResources().getColor(R.color.color_23aaa3));
		} else {
			btnCollect.setText(getString(R.string.str_cancel_collect_answer));
			if (collectionItemInfo.getType().equals("standard_answer")) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					btnCollect.setBackground(getResources().getDrawable(R.drawable.shp_rect_white_blue));
				} else {
					btnCollect.setBackgroundDrawable(getResources().getDrawable(R.drawable.shp_rect_white_blue));
				}
				btnCollect.setTextColor(getResources().getColor(R.color.color_23aaa3));
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					btnCollect.setBackground(getResources().getDrawable(R.drawable.shp_rect_white_red));
				} else {
					btnCollect.setBackgroundDrawable(getResources().getDrawable(R.drawable.shp_rect_white_red));
				}
				btnCollect.setTextColor(getResources().getColor(R.color.color_ff6600));
			}
		}
	}

	public void showScore(float score) {
		tvQuestionScore.setText(String.valueOf(DisplayHelper.formatScore(score)));
	}

	/**
	 * Example with totalCount 5: index 0 shows 1 with Previous disabled; index 4 shows 5, enables
	 * Previous and changes Next to the finish text.
	 */
	public void showQuestionIndex(int questionIndex) {
		currentIndex = questionIndex;
		tvCurrentQuestion.setText(String.valueOf(currentIndex + 1));
		btnPrev.setEnabled(currentIndex > 0);
		if(questionIndex == totalCount - 1) {
			btnNext.setText(getResources().getString(R.string.str_correct_finish));
		} else {
			btnNext.setText(getResources().getString(R.string.str_next_question));
		}
	}

	@Override
	public void openMarkResult() {
		((QuestionMarkPresenter)presenter).openMarkResult();
	}

	@Override
	public void showLoadingTip(int resId) {
		showLoading(resId);
	}

	@Override
	public void hideLoadingTip() {
		hideLoadingDialog();
	}

	@Override
	public void closePage() {
		finish();
	}

	/**
	 * Mode is set before loading, and the score listener is replaced for each question, so the
	 * label always follows the widget's current total.
	 */
	private void bindQuestion(final QuestionInfo questionInfo, QuestionMarkInfo questionMarkInfo) {
		correctWidget.setMode(0);
		correctWidget.loadMark(questionInfo, questionMarkInfo);
		correctWidget.setOnscoreChangeListener(new OnScoreChangeListener() {
			@Override
			public void onScoreChanged(float totalScore, MarkScoreItem markRemarkSubItem) {
				showScore(totalScore);
			}
		});
	}

	@Override
	public void showCollectResult(boolean success) {
		// On failure nothing is shown here.
		if (success) {
			ToastUtils.getInstance().show(this, R.string.str_collect_success);
		}
	}

	@Override
	public void showCancelCollectResult(boolean success) {
		if (success) {
			ToastUtils.getInstance().show(this, R.string.str_cancel_collect_success);
		}
	}
	
	@Override
	public void onActivityResult(int request_code, int result_code, Intent intent) {
		// A null intent is ignored, and request and result codes are not checked. An intent with
		// finish_mark false and no question_id also leaves the screen unchanged.
		if (intent != null) {
			boolean finish_mark = intent.getBooleanExtra("finish_mark", false);
			if (finish_mark) {
				closePage();
			} else {
				String question_id = intent.getStringExtra("question_id");
				if (question_id != null) {
					((QuestionMarkPresenter) presenter).selectQuestion(question_id);
				}
			}
		}
	}

}
