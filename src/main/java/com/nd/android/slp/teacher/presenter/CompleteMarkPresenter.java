/*
 * Shows, for the current question, each student's marking status, and sends the request that
 * completes the marking of the whole batch. All input comes from the MarkManager singleton. init
 * must run first: it fills the fields, closes the page if the paper, question or student records
 * are missing, and otherwise builds the view and calls refreshResults. refreshResults caches the
 * status map that checkCanComplete later scans. completeMark sends every unmarked student's
 * session id in one request and, on success, updates MarkManager and posts the "complete_mark"
 * event.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkResultInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.PaperMarkResultView;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompleteMarkPresenter extends WeakViewPresenter<PaperMarkResultView> {
	
	private List<String> questionIds;
	private List<String> studentIds;
    /**
     * Row models handed to the view. The same list instance is cleared and refilled on each
     * refresh, so the view keeps the reference it was first given.
     */
    private List<StuMarkResultInfo> results;
    private PaperInfo paper;
    private QuestionInfo question;
    private List<StuMarkInfo> stuMarks;
	/**
	 * Status per question id, then per user id, as built by MarkManager in refreshResults;
	 * checkCanComplete reads this cached copy.
	 */
	private Map<String, Map<String, Integer>> markResults;
    
    public CompleteMarkPresenter() {
    	results = new ArrayList<>();
	}
	
	public void init(Intent intent) {
		paper = MarkManager.getInstance().getPaper();
		questionIds = MarkManager.getInstance().getPendingQuestionIds();
        studentIds = MarkManager.getInstance().getCurrentUserIds();
        question = MarkManager.getInstance().getCurrentQuestion();
        stuMarks = MarkManager.getInstance().getUnmarkStuMarks();
        
        if (paper == null || question == null || stuMarks == null) {
            getView().closePage();
            return;
        }
        
        getView().initViews(paper, question);
        
        refreshResults();
	}
	
	/**
	 * The index is a position in studentIds, which is also the order of the rows built in
	 * refreshResults.
	 */
	public void selectStudent(int studentIndex) {
		String stu_id = studentIds.get(studentIndex);
		getView().returnToStudent(stu_id);
	}
	
	public void checkCanComplete() {
		boolean canCompleteMark = true;
        String question_id = null;

        // Scans every question, not just the current one, and stops at the first question the map
        // yields that has any student still unmarked; that id goes to the tip.
        for (String qid : markResults.keySet()) {
            for (String uid : markResults.get(qid).keySet()) {
                // 4 表示尚未批阅
                if (4 == markResults.get(qid).get(uid)) {
                    canCompleteMark = false;
                    break;
                }
            }
            if (!canCompleteMark) {
                question_id = qid;
                break;
            }
        }
        
        if (!canCompleteMark) {
            getView().showCompleteMarkTip(question_id);
        } else {
        	getView().showCompleteMarkDialog();
        }
	}
	
	public void completeMark() {
		List<String> session_ids = new ArrayList<>();
        for (StuMarkInfo stuMarkInfo : stuMarks) {
            session_ids.add(stuMarkInfo.getSession_id());
        }
        // One batch request carries the session id of every record in stuMarks.
        TeacherApi.completeBatchMark(paper.getId(), session_ids, new HttpErrorCallback<String>() {
			@Override
			public void onSuccess(String result) {
				MarkManager.getInstance().markAll();
				EventBus.postEvent("complete_mark");
				getView().showCompleteMarkResult(true);
			}

			@Override
			protected int getErrorPromptResId(String errorCode) {
				return AppResources.string.str_complete_mark_failed;
			}
			
			@Override
			public void onError(int httpCode, String errorCode, String errorMsg) {
				super.onError(httpCode, errorCode, errorMsg);
				getView().showCompleteMarkResult(false);
			}
		});
	}
	
	/**
	 * Fetches a fresh status map from MarkManager on every call instead of reusing the previous
	 * one.
	 */
	private void refreshResults() {
		markResults = MarkManager.getInstance().buildMarkResultMap();
		
        boolean canCompleteMark = true;
		results.clear();
		
        for (String uid : studentIds) {
	        // Only the current question is looked up here, so the flag sent to the view covers
	        // this question alone, while checkCanComplete checks all questions.
	        int markResult = markResults.get(question.getId()).get(uid);
	        StuMarkResultInfo stuMarkResultInfo = new StuMarkResultInfo();
	        stuMarkResultInfo.setUid(uid);
	        stuMarkResultInfo.setMarkResult(markResult);
	        results.add(stuMarkResultInfo);
            
            // Same not-yet-marked status that checkCanComplete looks for; one such student is
            // enough to disable completion.
            if (markResult == 4) {           	
                canCompleteMark = false;
            }
        }

        ((PaperMarkResultView)getView()).showStudentResults(results, canCompleteMark);
	}

}
