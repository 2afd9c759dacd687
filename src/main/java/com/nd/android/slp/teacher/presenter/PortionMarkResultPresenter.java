/*
 * Builds the result summary for the student currently being marked and finishes that student's
 * marking. init reads the paper, the answered question ids, a summary filtered to those ids, the
 * pending questions and the current student from MarkManager. It then turns each answer's status
 * into a result code and sums the scores for the view. completeMark tells the server the session
 * is done, refreshes the student's record through MarkManager and posts a "complete_mark" event.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.component.mafnet.ResponseCallback;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.QuestionCategoryView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.teacher.app.res.R;

import java.util.HashMap;
import java.util.List;

/**
 * 部分批阅Presenter。
 *
 */
public class PortionMarkResultPresenter extends WeakViewPresenter<QuestionCategoryView> {
	/**
	 * 正在批阅的试卷。
	 */
	private PaperInfo paperInfo;

	/**
	 * 试卷批阅概要。
	 */
	private PaperSummaryInfo summaryInfo;
	/**
	 * 试卷试题列表。
	 */
	private List<QuestionInfo> questions;
	/**
	 * 当前学生答案。
	 */
	private StuMarkInfo stuMarkInfo;
	/**
	 * 已作答试题ID。
	 */
	private List<String> questionIds;
	/**
	 * 试题批阅状态。
	 */
	private HashMap<String, Integer> questionResults = new HashMap<String, Integer>();
	/**
	 * 是否所有的题目都阅完了。
	 */
	private boolean allMarked = false;

	/**
	 * 初始化题目分类Presenter。
	 * 
	 * @param intent
	 *            传入的页面参数。
	 */
	public void init( final Intent intent ) {
		paperInfo = MarkManager.getInstance().getPaper();
		questionIds = MarkManager.getInstance().getCurrentAnsweredIds();
		// The summary is built from the answered ids, so the parts shown cover only questions this
		// student answered.
		summaryInfo = MarkManager.getInstance().buildFilteredSummary(questionIds);
		questions = MarkManager.getInstance().getPendingQuestions();
		stuMarkInfo = MarkManager.getInstance().getCurrentStuMark();

		if ( summaryInfo == null || questions == null || stuMarkInfo == null || paperInfo == null ) {
			getView().closePage();
			return;
		}

		// Must run before initViews, because it sets the allMarked value that initViews receives.
		computeQuestionResults();

		float score = calculateTotalScore();
		getView().initViews(stuMarkInfo.getUser_id(), allMarked, score);
		getView().showQuestionMarkResults(summaryInfo.getParts(), questionResults);
	}

	/**
	 * 显示学生当前试题答案。
	 * 
	 * @param questionId
	 *            学生回答的试题ID。
	 */
	public void showQuestion( String questionId ) {
		getView().returnToQuestion(questionId);
	}

	public void completeMark() {
		TeacherApi.completeMark(paperInfo.getId(), stuMarkInfo.getSession_id(), new HttpErrorCallback<String>() {

			@Override
			public void onSuccess( String t ) {
				// completeMark has already succeeded on the server at this point, so both branches
				// of the refresh report success. Only a successful refresh also marks the session
				// in MarkManager.
				MarkManager.getInstance().refreshStuMark(stuMarkInfo.getSession_id(),
						new ResponseCallback<String>() {

							@Override
							public void onSuccess(String t) {
								MarkManager.getInstance().markSession(stuMarkInfo.getSession_id());
								EventBus.postEvent("complete_mark");
								getView().showCompleteMarkResult(true);
							}

							@Override
							public void onError(int httpCode, String errorCode,
									String errorMsg) {
								EventBus.postEvent("complete_mark");
                                getView().showCompleteMarkResult(true);
							}

				});

			}

			@Override
			public void onError( int httpCode, String errorCode, String errorMsg ) {
				super.onError(httpCode, errorCode, errorMsg);
				// The failure is logged and reported to the view as false. The prompt text comes
				// from getErrorPromptResId below.
				LogUtils.debug("PortionMarkResultPresenter", "完成批阅失败：" + "httpCode=" + httpCode + ",errorCode=" + errorCode + ",errorMsg=" + errorMsg);
				getView().showCompleteMarkResult(false);
			}

			@Override
			protected int getErrorPromptResId( String errorCode ) {
				return R.string.str_complete_mark_failed;
			}

		});
	}

	/**
	 * 按作答状态记录每道试题的批阅结果，并统计已批阅的题数。
	 */
	private void computeQuestionResults() {
		// Result codes: status 5 gives 1, status 9 gives 2, and status 7 gives 3 with a positive
		// score or 2 otherwise. Any other status gives 4. Only statuses 5, 7 and 9 count as
		// marked.
		int completeMark_count = 0;
		for ( QuestionMarkInfo questionMarkInfo : stuMarkInfo.getAnswers() ) {
			int questionMarkResult;
			String question_id = questionMarkInfo.getQuestion_id();
			switch ( questionMarkInfo.getQuestion_answer_status() ) {
				case 5:
					questionMarkResult = 1;
					completeMark_count++;
					break;
				case 7:
					if ( questionMarkInfo.getScore() > 0f ) {
						questionMarkResult = 3;
					} else {
						questionMarkResult = 2;
					}
					completeMark_count++;
					break;
				case 9:
					questionMarkResult = 2;
					completeMark_count++;
					break;
				default:
					questionMarkResult = 4;
					break;

			}
			questionResults.put(question_id, questionMarkResult);
			// This is recomputed on every pass, so the last pass decides it. With statuses 5, 7
			// and 0 the count ends at 2 of 3 and allMarked is false. With no answers the loop
			// never runs and it stays false.
			allMarked = completeMark_count == stuMarkInfo.getAnswers().size();
		}
	}

	/**
	 * Adds every answer's score, whether marked or not. For scores 2, 0 and 1.5 it returns 3.5.
	 */
	private float calculateTotalScore() {
		float score = 0;
		for ( int i = 0; i < stuMarkInfo.getAnswers().size(); i++ ) {
			QuestionMarkInfo questionMarkInfo = stuMarkInfo.getAnswers().get(i);
			score += questionMarkInfo.getScore();
		}
		return score;
	}

}
