/*
 * Previews a paper's questions one at a time, showing counts of standard answers and typical
 * faults for the current question, with buttons that open those lists. onCreate hands the intent
 * to a QuestionListPresenter, which calls showPaperReport to set up the title bar and views and
 * then showQuestionResult for each question; swipes stop media and move between questions. For a
 * marked paper the second title-bar button opens the all-answers view through openQuestionDetail.
 * When a child screen returns RESULT_OK for request code 0, the presenter refreshes the current
 * question.
 */
package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.PaperMarkType;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.presenter.QuestionListPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.PaperReportView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.widget.SwipeQuestionRender;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.sdp.android.slp.teacher.res.AppResources;

public class QuestionPreviewActivity extends BasePActivity implements PaperReportView {

	private TextView standardAnswerView;
	private TextView typicalFaultView;
	private SwipeQuestionRender questionRender;
	
	/**
	 * The two list buttons pass a string key to openCollectionList that chooses which list opens;
	 * btn_func2 only has this listener when the paper is marked.
	 */
	private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {

		@Override
		public void onNormalClick(View v) {
			LogUtils.debug(tag, "click " + v.getId());
			if (v.getId() == AppResources.id.ibtn_back) {
				finish();
			} else if (v.getId() == AppResources.id.btn_standard_answer) {
				((QuestionListPresenter) presenter).openCollectionList("standard_answer");
			} else if (v.getId() == AppResources.id.btn_typical_fault) {
				((QuestionListPresenter) presenter).openCollectionList("typical_fault");
			} else if (v.getId() == AppResources.id.btn_func2) {
				((QuestionListPresenter) presenter).openQuestionDetail();
			}
		}
	};
	
	/**
	 * Swiping right goes to the previous question and swiping left to the next, stopping media
	 * first.
	 */
	private SwipeQuestionRender.SwipeListener swipeListener = new SwipeQuestionRender.SwipeListener() {
		
		@Override
		public void onSwipeRight() {
			MediaPlayerController.getInstance().stop();
			((QuestionListPresenter) presenter).previousQuestion();
		}
		
		@Override
		public void onSwipeLeft() {
			MediaPlayerController.getInstance().stop();
			((QuestionListPresenter) presenter).nextQuestion();
		}
	};

	@Override
	protected WeakViewPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.activity_question_preview);
		((QuestionListPresenter) presenter).initData(getIntent());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.debug(tag, "requestCode=" + requestCode + ", resultCode=" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK refreshes; a canceled result or any other request
		// code leaves the current question unchanged.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			((QuestionListPresenter) presenter).refreshCurrentQuestion();
		}
	}
	
	protected QuestionListPresenter newPresenter() {
		return new QuestionListPresenter();
	}

	@Override
	public void showPaperReport(PaperInfo paperInfo) {
		// The mark type decides below whether the all-answers button appears.
		PaperMarkType markStatus = DisplayHelper.getPaperMarkType(paperInfo);
		TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
		Button btnFunc = (Button) findViewById(AppResources.id.btn_func);
		Button btnFunc2 = (Button) findViewById(AppResources.id.btn_func2);
		tvTitle.setText(paperInfo.getTitle());
		// Bounds are sized to the report title-bar button width and the title-bar height before
		// the drawable becomes a background.
		Drawable drawable = getResources().getDrawable(AppResources.drawable.shp_rect_blue_white);
		drawable.setBounds(0, 0, 
				getResources().getDimensionPixelOffset(AppResources.dimen.titlebar_button_width_report), 
				getResources().getDimensionPixelOffset(AppResources.dimen.titlebar_button_height));
		// 设置btnFunc2按钮背景，定义查看所有答案功能，只有当试卷批阅过才可见
		if (markStatus == PaperMarkType.MARKED) {
			// Only MARKED papers get this button; any other status sets it to GONE, so it takes no
			// space.
			btnFunc2.setVisibility(View.VISIBLE);
			int sdkInt = Build.VERSION.SDK_INT;
            // setBackground needs API level 16; older devices fall back to the deprecated
            // setBackgroundDrawable.
            if (sdkInt >= 16) {
                btnFunc2.setBackground(drawable);
            } else {
                btnFunc2.setBackgroundDrawable(drawable);
            }
			btnFunc2.setText(AppResources.string.str_all_answer);
			btnFunc2.setTextColor(getResources().getColor(AppResources.color.color_white));
			btnFunc2.setOnClickListener(clickListener);
		} else {
			btnFunc2.setVisibility(View.GONE);
		}
		// The first function button is not used on this screen.
		btnFunc.setVisibility(View.GONE);
		findViewById(AppResources.id.ibtn_back).setOnClickListener(clickListener);
		questionRender = (SwipeQuestionRender) findViewById(AppResources.id.sqr_question);
		standardAnswerView = (TextView) findViewById(AppResources.id.tv_standard_answer_num);
		typicalFaultView = (TextView) findViewById(AppResources.id.tv_typical_fault_num);
		// Mode 1 here, unlike the mode 2 used by the answer and collection screens.
		questionRender.setMode(1);
		questionRender.setSwipeListener(swipeListener);
		findViewById(AppResources.id.btn_standard_answer).setOnClickListener(clickListener);
		findViewById(AppResources.id.btn_typical_fault).setOnClickListener(clickListener);
	}

	@Override
	public void showQuestionResult(QuestionInfo questionInfo, int standardAnswerNum, int typicalFaultNum) {
		// The cast selects the QuestionMarkInfo overload of loadMark; passing null loads the
		// question with no marking.
		questionRender.loadMark(questionInfo, (QuestionMarkInfo) null);
		String standardAnswers = getString(AppResources.string.str_splice_standard_answer_num, standardAnswerNum);
		String typicalFaults = getString(AppResources.string.str_splice_typical_fault_num, typicalFaultNum);
		// The formatted count strings are parsed as HTML so any markup in the resources is
		// rendered instead of shown literally.
		standardAnswerView.setText(Html.fromHtml(standardAnswers));
		typicalFaultView.setText(Html.fromHtml(typicalFaults));
	}

	/**
	 * finishPage and closePage both simply finish the activity.
	 */
	@Override
	public void finishPage() {
		finish();
	}

	@Override
	public void closePage() {
		finish();
	}

	@Override
	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
}
