/*
 * Shows one exam paper's summary: its title, start and end dates, a report button, and a question
 * navigator grouped by category. The presenter reads the intent and calls showPaperMarkType to
 * build the page. It later fills the navigator through showCategories or empties it through
 * clearCategories. Clicks open the answer sheet, the per-topic marking guide or the report, each
 * through the presenter. A "complete_mark" event on the bus makes the presenter reload, and the
 * receiver is removed in onDestroy.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.PaperMarkType;
import com.nd.android.slp.teacher.presenter.PaperSummaryPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.PaperMarkTypeView;
import com.nd.android.slp.teacher.util.ViewUtil;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.question.QuestionCategoryInfo;
import com.nd.android.slp.teacher.widget.QuestionNavigatorView;
import com.nd.sdp.android.teacher.app.res.AppResources;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExamOverviewActivity extends BasePActivity implements PaperMarkTypeView {
	private QuestionNavigatorView navigatorView;

	@Override
	protected WeakViewPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.activity_exam_overview);
		((PaperSummaryPresenter) presenter).init(getIntent());

		// Registered after init and removed in onDestroy, so marks completed on other pages
		// trigger a reload for as long as this page exists.
		EventBus.registerReceiver(eventReceiver, "complete_mark");
	}

	protected PaperSummaryPresenter newPresenter() {
		return new PaperSummaryPresenter();
	}

	/**
	 * Called by the presenter. It also sets navigatorView, so showCategories and clearCategories
	 * must come after it.
	 */
	@Override
	public void showPaperMarkType(PaperInfo paperInfo, PaperMarkType markType) {
		TextView tvTitle = (TextView) findViewById(AppResources.id.tv_title);
		Button btnFunc = (Button) findViewById(AppResources.id.btn_func);
		Button btnFunc2 = (Button) findViewById(AppResources.id.btn_func2);

		tvTitle.setText(paperInfo.getTitle());
		// 考试报告
		btnFunc2.setText(AppResources.string.str_exam_report);
		btnFunc2.setVisibility(View.VISIBLE);

		// 根据批改数量设置报告按钮的显示样式
		Drawable bg;
		// A paper with no marked submissions gets a gray report button that cannot be clicked. Any
		// other count gets an enabled blue one. The text is white in both cases.
		if (paperInfo.getMark_count() == 0) {
			bg = getResources().getDrawable(AppResources.drawable.shp_rect_gray_gray);
			btnFunc2.setTextColor(getResources().getColor(AppResources.color.color_white));
            btnFunc2.setEnabled(false);
		} else {
			bg = getResources().getDrawable(AppResources.drawable.shp_rect_blue_white);
			btnFunc2.setTextColor(getResources().getColor(AppResources.color.color_white));
            btnFunc2.setEnabled(true);
		}
		// Sets the drawable's bounds to the title-bar report button's width and height before it
		// is applied as the background.
		bg.setBounds(0, 0, getResources().getDimensionPixelOffset(AppResources.dimen.titlebar_button_width_report),
				getResources().getDimensionPixelOffset(AppResources.dimen.titlebar_button_height));
		ViewUtil.setBackground(btnFunc2, bg);
		btnFunc2.setOnClickListener(clickListener);

		btnFunc.setVisibility(View.GONE);
		findViewById(AppResources.id.ibtn_back).setOnClickListener(clickListener);
		// The bottom bar is hidden when the paper is fully marked, or when nobody has submitted.
		// Otherwise it keeps the visibility from the layout.
		if (markType == PaperMarkType.MARKED) {
			findViewById(AppResources.id.llyt_bottom).setVisibility(View.GONE);
		} else {// 已阅或未阅
			if (paperInfo.getSubmit_count() == 0) {
				findViewById(AppResources.id.llyt_bottom).setVisibility(View.GONE);
			}
		}

		TextView tvStartTime = (TextView) findViewById(AppResources.id.tv_start_time);
		TextView tvEndTime = (TextView) findViewById(AppResources.id.tv_end_time);
		Date start_date = paperInfo.getStart_date();
		Date end_date = paperInfo.getEnd_date();
		// A null date shows as an empty string. Otherwise the date is formatted as yyyy-MM-dd and
		// placed into the start or end time string resource.
		String startTime = start_date == null ? "" : getString(AppResources.string.str_splice_start_time, DateUtil.getDateFormatString(start_date, "yyyy-MM-dd"));
		String endTime = end_date == null ? "" : getString(AppResources.string.str_splice_end_time, DateUtil.getDateFormatString(end_date, "yyyy-MM-dd"));
		tvStartTime.setText(startTime);
		tvEndTime.setText(endTime);

		navigatorView = (QuestionNavigatorView) findViewById(AppResources.id.qnv_question);
		findViewById(AppResources.id.btn_each_portion).setOnClickListener(clickListener);
		findViewById(AppResources.id.btn_each_topic).setOnClickListener(clickListener);
		navigatorView.setButtonClickListener(buttonClickListener);
	}

	@Override
	public void showLoadingTip(int textId) {
		showLoading(textId);
	}

	@Override
	public void hideLoading() {
		dismissLoading();
	}

	@Override
	public Context getViewContextForType() {
		return this;
	}

	@Override
	public void showCategories(List<QuestionCategoryInfo> categoryModules) {
		navigatorView.setDefaultBackground(getResources().getDrawable(AppResources.drawable.shp_rect_trans_trans));
		navigatorView.setData(categoryModules);
	}

	private QuestionNavigatorView.QuestionButtonClickListener buttonClickListener = new QuestionNavigatorView.QuestionButtonClickListener() {
		@Override
		public void onQuestionClick(String questionId) {
			((PaperSummaryPresenter) presenter).jumpToQuestion(questionId);
		}
	};

	/**
	 * Besides the registration by name, the event name is checked again, so any other event that
	 * reaches this receiver is ignored.
	 */
	private EventReceiver<Object> eventReceiver = new EventReceiver<Object>() {
		@Override
		public void onEvent(String eName, Object eData) {
			if ("complete_mark".equals(eName)) {
				((PaperSummaryPresenter) presenter).reload();
			}
		}
	};

	@Override
	public void closePage() {
		finish();
	}

	@Override
	public void clearCategories() {
		navigatorView.setData(new ArrayList<QuestionCategoryInfo>());
	}

	/**
	 * Field initializers all run before onCreate, so this listener is already set when
	 * showPaperMarkType attaches it, even though it is declared further down.
	 */
	private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {
		@Override
		public void onNormalClick(View view) {
			int viewId = view.getId();
			if (viewId == AppResources.id.btn_each_portion) {
				((PaperSummaryPresenter) presenter).openAnswerSheet();
			} else if (viewId == AppResources.id.btn_each_topic) {
				((PaperSummaryPresenter) presenter).openTopicMarkGuide();
			} else if (viewId == AppResources.id.btn_func2) {
				((PaperSummaryPresenter) presenter).openReport();
			} else if (viewId == AppResources.id.ibtn_back) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the bus would keep the receiver, and a later "complete_mark" event would
		// reach the presenter of a destroyed page.
		EventBus.unregisterReceiver(eventReceiver);
	}
}
