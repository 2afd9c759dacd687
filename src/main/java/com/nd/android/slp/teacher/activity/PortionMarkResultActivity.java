/*
 * Shows the summary of one student's marked paper: name, paper score and a navigator of every
 * question, coloured by its mark result with a three-entry legend. onCreate passes the intent to
 * PortionMarkResultPresenter, which calls initViews and showQuestionMarkResults back. Tapping a
 * question goes to the presenter. Every exit runs through finishWithResult, which returns
 * RESULT_OK with finish_mark and an optional question_id. The complete-mark button is enabled only
 * when no question is unmarked. Confirming it calls completeMark, and success closes the screen
 * with finish_mark true.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.RepeatClickListener;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.entity.question.QuestionCategoryInfo;
import com.nd.android.slp.teacher.presenter.PortionMarkResultPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.QuestionCategoryView;
import com.nd.android.slp.teacher.widget.QuestionNavigatorIndicator;
import com.nd.android.slp.teacher.widget.QuestionNavigatorView;
import com.nd.android.slp.teacher.widget.dialog.CompleteMarkDialog;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.HashMap;
import java.util.List;

public class PortionMarkResultActivity extends BasePActivity implements QuestionCategoryView {
	
	private TextView tvScore;
	private QuestionNavigatorView questionNavigator;
	private QuestionNavigatorIndicator navigatorIndicator;
	private Button btnCompleteMark;
	
	/**
	 * Back returns finish_mark false with no question id, which the marking screen treats as "stay
	 * where you were".
	 */
	private RepeatClickListener clickListener = new ViewRepeatClickListener() {
		
		@Override
		public void onNormalClick(View v) {
			int id = v.getId();
			if (id == R.id.ibtn_back) {
				finishWithResult(false, null);
			} else if (id == R.id.btn_complete_mark) {
				// Confirm calls presenter.completeMark; cancel leaves everything as it is.
				final CompleteMarkDialog completeMarkDialog = new CompleteMarkDialog(PortionMarkResultActivity.this,
						new CompleteMarkDialog.CompleteMarkListener() {
					
					@Override
					public void onConfirm() {
						((PortionMarkResultPresenter) presenter).completeMark();
					}
					
					@Override
					public void onCancel() {
						
					}
				});
				completeMarkDialog.show();
			}
		}
	};

	@Override
	protected WeakViewPresenter createPresenter() {
		return createResultPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_portion_mark_result);
		((PortionMarkResultPresenter) presenter).init(getIntent());
	}

	protected PortionMarkResultPresenter createResultPresenter() {
		return new PortionMarkResultPresenter();
	}

	@Override
	public void initViews(String uid, boolean completeMark, float score) {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		Button btnFunc = (Button) findViewById(R.id.btn_func);
		tvTitle.setText(DisplayHelper.getRealName(uid));
		// The function button gets a background and listener but is hidden with INVISIBLE, which
		// keeps its layout space. The click listener has no branch for its id.
		btnFunc.setBackgroundResource(R.mipmap.ic_launcher);
		btnFunc.setOnClickListener(clickListener);
		btnFunc.setVisibility(View.INVISIBLE);
		findViewById(R.id.ibtn_back).setOnClickListener(clickListener);
		
		// 设置分数
		tvScore = (TextView) findViewById(R.id.tv_score);
		// 完成阅卷按钮
		btnCompleteMark = (Button) findViewById(R.id.btn_complete_mark);
		btnCompleteMark.setOnClickListener(clickListener);

		// 实例化题型导航
		questionNavigator = (QuestionNavigatorView) findViewById(R.id.qnv_question);
		// The tapped question's id goes to the presenter.
		questionNavigator.setButtonClickListener(new QuestionNavigatorView.QuestionButtonClickListener() {
			@Override
			public void onQuestionClick(String questionId) {
				((PortionMarkResultPresenter) presenter).showQuestion(questionId);
			}
		});

		navigatorIndicator = (QuestionNavigatorIndicator) findViewById(R.id.qni_Indicator);
		// One legend entry for each result colour except the unmarked style.
		QuestionNavigatorIndicator.IndicatorInfo indicatorInfos[] = new QuestionNavigatorIndicator.IndicatorInfo[3];
		Drawable drawable_correct = getResources().getDrawable(R.drawable.shp_rect_blue_blue_small);
		// Legend swatches are 30×30 pixels. Their order and colours match codes 1–3 in
		// showQuestionMarkResults: correct, error, partly correct.
		drawable_correct.setBounds(0, 0, 30, 30);
		indicatorInfos[0] = new QuestionNavigatorIndicator.IndicatorInfo(
				getResources().getString(R.string.str_answer_correct), drawable_correct);
		Drawable drawable_error = getResources().getDrawable(R.drawable.shp_rect_orange_orange_small);
		drawable_error.setBounds(0, 0, 30, 30);
		indicatorInfos[1] = new QuestionNavigatorIndicator.IndicatorInfo(
				getResources().getString(R.string.str_answer_error), drawable_error);
		Drawable drawable_correct_partly = getResources().getDrawable(R.drawable.shp_rect_gray_gray_small);
		drawable_correct_partly.setBounds(0, 0, 30, 30);
		indicatorInfos[2] = new QuestionNavigatorIndicator.IndicatorInfo(
				getResources().getString(R.string.str_answer_correct_partly), drawable_correct_partly);
		navigatorIndicator.addIndicators(indicatorInfos);
		
		// Example: a complete paper scoring 87.5 shows 88 through Math.round; an incomplete one
		// shows "--" in the same format string.
		if (completeMark) {
			tvScore.setText(String.format(getResources().getString(R.string.str_paper_score), String.valueOf(Math.round(score))));
		} else {
			tvScore.setText(String.format(getResources().getString(R.string.str_paper_score), "--"));
		}
	}
	
	/**
	 * The extras built here are read back by PortionMarkActivity.onActivityResult. question_id is
	 * added only when non-null, so its getStringExtra then returns null.
	 */
	private void finishWithResult(boolean finish_mark, String question_id) {
		Intent intent = new Intent();
		intent.putExtra("finish_mark", finish_mark);
		if (question_id != null) {
			intent.putExtra("question_id", question_id);
		}
		// RESULT_OK is set even for a plain back press; the receiver tells the cases apart by the
		// extras.
		setResult(RESULT_OK,intent);
		closePage();
	}

	@Override
	public void showQuestionMarkResults(List<QuestionCategoryInfo> parts, HashMap<String, Integer> questionMarkResultMap) {
		// 展示每道题
		boolean canCompleteMark = true;
		questionNavigator.setDefaultTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_899da7)));
		questionNavigator.setData(parts);
		for (QuestionCategoryInfo questionCategoryInfo : parts) {
			for (String question_id : questionCategoryInfo.getQuestion_identities()) {
				int question_mark_result_res;
				int question_mark_result_color;
				// A question absent from the map is styled and counted like code 4: white with a
				// grey frame, grey text, blocking completion.
				if (questionMarkResultMap.get(question_id) != null) {
					switch (questionMarkResultMap.get(question_id)) {
					case 1:
						question_mark_result_res = R.drawable.shp_rect_blue_blue;
						question_mark_result_color = R.color.color_white;
						break;
					case 2:
						question_mark_result_res = R.drawable.shp_rect_orange_orange;
						question_mark_result_color = R.color.color_white;
						break;
					case 3:
						question_mark_result_res = R.drawable.shp_rect_gray_gray;
						question_mark_result_color = R.color.color_white;
						break;
					case 4:
						question_mark_result_res = R.drawable.shp_rect_white_gray;
						question_mark_result_color = R.color.color_899da7;
						canCompleteMark = false;
						break;
					// Codes other than 1–4 fall back to the correct-answer style and do not block
					// completion.
					default:
						question_mark_result_res = R.drawable.shp_rect_blue_blue;
						question_mark_result_color = R.color.color_white;
						break;
					}
				} else {
					question_mark_result_res = R.drawable.shp_rect_white_gray;
					question_mark_result_color = R.color.color_899da7;
					canCompleteMark = false;
				}
				questionNavigator.setQuestionBackgroundResource(question_id, question_mark_result_res);
				// The colour resource id is resolved to a colour value here.
				questionNavigator.setQuestionTextColor(question_id, getResources().getColor(question_mark_result_color));
			}
		}
		// Example: codes 1, 3 and 4 across three questions disable the button; 1, 2 and 3 enable
		// it.
		btnCompleteMark.setEnabled(canCompleteMark);
	}

	@Override
	public void returnToQuestion(String question_id) {
		finishWithResult(false, question_id);
	}

	@Override
	public void showCompleteMarkResult(boolean success) {
		// On failure the screen stays open without a toast.
		if (success) {
			ToastUtils.getInstance().show(this, R.string.str_complete_mark_success);
			finishWithResult(true, null);
		}
	}

	@Override
	public void closePage() {
		finish();
	}

}
