/*
 * Drives the marking screen, where a teacher steps through students' answers to one pending
 * question and can switch questions. init loads shared state from MarkManager, then refreshView
 * finds the current student's answer for the current question, parses its remarks and image answer
 * once, and shows it. Each commitAnd* method stops media playback and calls commitMark, which
 * saves only when canCommit sees a changed, completed mark. The navigation step runs whether the
 * save succeeds, fails or is skipped. collect and cancelCollect keep the collection field in step
 * with MarkManager's copy.
 */
package com.nd.android.slp.teacher.presenter;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.component.mafnet.ResponseCallback;
import com.nd.android.slp.teacher.biz.AnswerParser;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.mark.MarkRemarkItemInfo;
import com.nd.android.slp.teacher.entity.mark.MarkRemarkSubItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkResultInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.question.ImageAnswerInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.QuestionMarkEditView;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.sdp.android.slp.teacher.res.AppResources;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

public class MarkPresenter extends WeakViewPresenter<QuestionMarkEditView> {
	
    private PaperInfo paper;
    private PaperSummaryInfo paperSummary;

    private List<QuestionInfo> questions;
    private List<StuMarkInfo> stuMarks;
    private QuestionInfo question;
    /**
     * The current student's answer record for the current question, set by refreshView; canCommit
     * compares against it and commitMark updates it after a save.
     */
    private QuestionMarkInfo questionMark;
    private List<String> questionIds;
    private List<String> studentIds;
    /**
     * Position of the current student in studentIds; goNext and goPrevious move it by one, and
     * selectQuestion resets it to 0.
     */
    private int studentIndex;
    /**
     * Position of the current question in questionIds, or -1 if it is not found there.
     */
    private int questionIndex;
    private CollectionItemInfo collection;
    
    public void init(Intent intent) {
        paper = MarkManager.getInstance().getPaper();
        paperSummary = MarkManager.getInstance().getMarkedSummary();
        questions = MarkManager.getInstance().getPendingQuestions();
        stuMarks = MarkManager.getInstance().getUnmarkStuMarks();
        questionIds = MarkManager.getInstance().getPendingQuestionIds();
        question = MarkManager.getInstance().getCurrentQuestion();
        studentIds = MarkManager.getInstance().getCurrentUserIds();
        // The screen can open on a given student; without the extra it starts at the first one.
        studentIndex = intent.getIntExtra("student_index", 0);

        // studentIds and questionIds are not checked here, although later steps read them.
        if (stuMarks == null || question == null || paper == null || paperSummary == null || questions == null) {
            getView().finishMarking();
            return;
        }
        // Must run before refreshView, which uses questionIndex to look up the collection item.
        updateQuestionIndex(question.getId());

        
        getView().initViews();
        getView().showTotals(studentIds.size(), questions.size());
        refreshView();
    }
    
    private void updateQuestionIndex(String question_id) {
    	questionIndex = indexOfQuestion(question_id);
	}
    
    /**
     * 获取题目序号
     */
    private int indexOfQuestion(String questionId) {
        // Linear search by id; gives -1 when the id is absent.
        for (int i = 0; i < questionIds.size(); i++) {
            if (questionIds.get(i).equals(questionId)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * 根据试题取得试题详情
     */
    private QuestionInfo findQuestion(String questionId) {
    	// Returns null when the id is not in the pending questions.
    	for (QuestionInfo q: questions) {
    		if (q.getId().equals(questionId)) {
    			return q;
    		}
    	}
    	return null;
    }

    /**
     * Either saves and then runs afterSaveRunnable from the response callback, or runs it at once
     * when there is nothing to save. Callers therefore always get their navigation, even without a
     * server round trip.
     */
    private void commitMark(final QuestionMarkResultInfo questionMarkResultInfo, final Runnable afterSaveRunnable) {

        final boolean canCommit = canCommit(questionMarkResultInfo);

        if (!canCommit) {
            if (afterSaveRunnable != null) {
                afterSaveRunnable.run();
            }
        } else {
            // If the current student has no record, nothing is sent and afterSaveRunnable is not
            // run.
            StuMarkInfo stuMarkInfo = findStuMark(studentIds.get(studentIndex));

            if (stuMarkInfo != null) {
                // Shows the processing prompt. Both callbacks call hideLoadingTip before doing
                // anything else.
                getView().showLoadingTip(AppResources.string.str_data_dealing);
                saveMark(questionMarkResultInfo, stuMarkInfo, new HttpErrorCallback<String>() {


                    @Override
                    protected int getErrorPromptResId(String errorCode) {
                        return AppResources.string.str_error_commit_mark;
                    }

					@Override
					public void onSuccess(String result) {
						getView().hideLoadingTip();
	
	                    // Updates the cached record with the saved remark and then re-totals its
	                    // score from the sub-items, so the next refreshView shows what was sent.
	                    updateRemark(questionMarkResultInfo);
	                    recalculateScore();
	
	                    // Copies the answer status from the saved result onto the cached record.
	                    questionMark.setQuestion_answer_status(questionMarkResultInfo.getQuestion_answer_status());
	
	                    EventBus.postEvent("commit_mark");
	
	                    if (afterSaveRunnable != null) {
	                        afterSaveRunnable.run();
	                    }
					}

					@Override
					public void onError(int httpCode, String errorCode, String errorMsg) {
						super.onError(httpCode, errorCode, errorMsg);
						getView().hideLoadingTip();
						
						// Navigation also goes ahead after a failed save.
						if (afterSaveRunnable != null) {
	                        afterSaveRunnable.run();
	                    }
					}
                });
            }

        }
    }

    public void commitAndGoPrevious(final QuestionMarkResultInfo questionMarkResultInfo) {
        // Playback of the current answer is stopped before the mark is committed and the screen
        // moves on.
        MediaPlayerController.getInstance().stop();

        commitMark(questionMarkResultInfo, new Runnable() {
            @Override
            public void run() {
                goPrevious();
            }
            
        });
    }

    /**
     * After saving, goNext moves to the next student, or opens the result list on the last one.
     */
    public void commitAndGoNext(final QuestionMarkResultInfo questionMarkResultInfo) {
        MediaPlayerController.getInstance().stop();

        commitMark(questionMarkResultInfo, new Runnable() {
            @Override
            public void run() {
                goNext();
            }

            
        });
    }

    /**
     * After saving, or when there is nothing to save, the marking page is closed.
     */
    public void commitAndFinish(final QuestionMarkResultInfo questionMarkResultInfo) {
        MediaPlayerController.getInstance().stop();

        commitMark(questionMarkResultInfo, new Runnable() {
            @Override
            public void run() {
                getView().finishMarking();
            }
        });
    }
    
    /**
     * After saving, the view opens the mark result list.
     */
    public void commitAndShowList(final QuestionMarkResultInfo questionMarkResultInfo) {
        MediaPlayerController.getInstance().stop();

        commitMark(questionMarkResultInfo, new Runnable() {
            @Override
            public void run() {
                getView().openMarkResult();
            }
        });
    }
    
    
    /**
     * Does nothing if the id is not in studentIds.
     */
    public void selectStudent(String stu_id) {
        for (int i = 0; i < studentIds.size(); i++) {
            if (studentIds.get(i).equals(stu_id)) {
                studentIndex = i;

                refreshView();
                break;
            }
        }
    }
    
    /**
     * 选择题目
     *
     * @param question_id 题目ID
     */
    public void selectQuestion(String question_id) {
    	// Sets questionIndex before question, and tells the manager about the new question before
    	// studentIds is read again. The index then restarts at the first student of the refreshed
    	// list.
    	updateQuestionIndex(question_id);
        question = findQuestion(question_id);
        MarkManager.getInstance().setCurrentQuestion(question);
        
        studentIndex = 0;
        studentIds = MarkManager.getInstance().getCurrentUserIds();
        getView().showTotals(studentIds.size(), questions.size());
        refreshView();
    }
    
    /**
     * 收藏
     * @param type 类型
     */
    public void collect(final String type) {
        // The owner of the collection item is the student currently shown.
        final String owner = studentIds.get(studentIndex);
        StuMarkInfo stuMarkInfo = findStuMark(owner);
        
        if (stuMarkInfo != null) {
            final String exam_id = paper.getId();
            final String paper_id = paper.getPaper_id();
            final String session_id = stuMarkInfo.getSession_id();
            final String question_id = question.getId();
            final String exam_name = paper.getTitle();
            
            TeacherApi.addCollection(owner, exam_id, paper_id, session_id, question_id, exam_name, type, new HttpErrorCallback<String>() {
                @Override
                protected int getErrorPromptResId(String errorCode) {
                    return AppResources.string.str_collect_failed;
                }
                
                @Override
				public void onSuccess(String result) {
					// Updates the local cache, then reads the item back so the field holds the
					// manager's own entry.
					MarkManager.getInstance().addCollection(owner, session_id, question_id, type);
	                collection = MarkManager.getInstance().findCollectionItem(question_id, session_id);

	                // The view may be gone by the time the response arrives, so each view call is
	                // guarded.
	                if (getView() != null) {
	                    getView().showCollectionItem(collection);
	                    getView().showCollectResult(true);
	                }
				}
                
				@Override
				public void onError(int httpCode, String errorCode, String errorMsg) {
					super.onError(httpCode, errorCode, errorMsg);
					if (getView() != null) {
	                    getView().showCollectResult(false);
	                }
				}  
            });
        }
    }

    /**
     * 取消收藏
     */
    public void cancelCollect() {
        // Needs a non-null collection, that is, the current answer must already be collected.
        final String owner = collection.getOwner();
        final String exam_id = paper.getId();
        final String session_id = collection.getSession_id();
        final String question_id = collection.getQuestion_id();
        // Values are captured before the request because collection is set to null on success.
        final String type = collection.getType();

        TeacherApi.cancelCollection(owner, exam_id, session_id, question_id, new HttpErrorCallback<String>() {
            @Override
            protected int getErrorPromptResId(String errorCode) {
                return AppResources.string.str_cancel_collect_failed;
            }
            
            @Override
			public void onSuccess(String result) {
				MarkManager.getInstance().removeCollection(session_id, question_id, type);
	            collection = null;

	            if (getView() != null) {
	                getView().showCollectionItem(collection);
	                getView().showCancelCollectResult(true);
	            }
			}
			
			@Override
			public void onError(int httpCode, String errorCode, String errorMsg) {
				super.onError(httpCode, errorCode, errorMsg);
				if (getView() != null) {
	                getView().showCancelCollectResult(false);
	            }
			}
        });
    }

    /**
     * 将题目的批阅信息及图形信息保存至服务器
     *
     * @param questionMarkResultInfo 题目批阅信息
     * @param stuMarkInfo            学生批阅信息
     */
    public void saveMark(QuestionMarkResultInfo questionMarkResultInfo, StuMarkInfo stuMarkInfo,
    		ResponseCallback<String> callback) {
        // Fills in the session id and the signed-in user's uid before sending. The one result is
        // wrapped in a list because putMark takes a list.
        questionMarkResultInfo.setSession_id(stuMarkInfo.getSession_id());
        questionMarkResultInfo.setMarking_user_id(
                UCManager.getInstance().getCurrentUser().getUser().getUid());

        List<QuestionMarkResultInfo> questionMarkResultInfos = new ArrayList<>();
        questionMarkResultInfos.add(questionMarkResultInfo);
        TeacherApi.putMark(paper.getId(),questionMarkResultInfos, callback);
    }

    public void openMarkResult() {
        // The view's context is cast to an Activity for navigation.
        PageNavigator.openTopicMarkResult((Activity)getView().getContextForMark());
    }

    
    /**
     * Sums the sub-item scores into the record's total; for example, subs scored 2.0 and 1.5 give
     * 3.5. Does nothing if no record is cached.
     */
    private void recalculateScore() {
        if (questionMark != null) {
            float score = 0f;

            for (QuestionMarkItemInfo item : questionMark.getSubs()) {
                score += item.getScore();
            }

            questionMark.setScore(score);
        }
    }
    
    /**
     * Linear search by user id; returns null when no record matches.
     */
    private StuMarkInfo findStuMark(String student_id) {
        StuMarkInfo markInfo = null;

        for (StuMarkInfo info : stuMarks) {
            if (info.getUser_id().equals(student_id)) {
                markInfo = info;
                break;
            }
        }
        return markInfo;
    }
    
    private void refreshView() {
        // Finds the record and the matching answer first; if either is missing, the view is left
        // unchanged.
        StuMarkInfo stuMarkInfo = findStuMark(studentIds.get(studentIndex));

        if (stuMarkInfo != null) {
            QuestionMarkInfo questionMarkInfo = null;

            for (QuestionMarkInfo markInfo : stuMarkInfo.getAnswers()) {
                if (markInfo.getQuestion_id().equals(question.getId())) {
                    questionMarkInfo = markInfo;
                    break;
                }
            }

            if (questionMarkInfo != null) {
                // Parsing happens only the first time a record is shown; the results stay cached
                // on the record.
                if (questionMarkInfo.getMarkRemarkItemInfos() == null) {
                    List<MarkRemarkItemInfo> markRemarkItemInfos = AnswerParser.parseMarkRemarks(questionMarkInfo.getMarking_remark());
                    questionMarkInfo.setMarkRemarkItemInfos(markRemarkItemInfos);
                }

                if (questionMarkInfo.getImageAnswerInfo() == null) {
                    ImageAnswerInfo imageAnswerInfo = AnswerParser.parseImageAnswer(questionMarkInfo.getAnswer());
                    questionMarkInfo.setImageAnswerInfo(imageAnswerInfo);
                }

                this.questionMark = questionMarkInfo;
                // The collection lookup uses the question's position in questionIds together with
                // the student's session id.
                collection = MarkManager.getInstance().findCollectionItem(questionIds.get(questionIndex), stuMarkInfo.getSession_id());

                getView().showQuestionMarkDetail(studentIndex, questionIndex, studentIds.get(studentIndex),
                        question, questionMark);
                getView().showCollectionItem(collection);
            }
        }
    }

    /**
     * Returns true only when the result is marked complete and its parsed remark differs from the
     * stored one. Items are compared by position over the new list: score, answer status and sq
     * code, then each sub-item's mark index and standard code. The first difference ends the
     * search. A list, or sub-item list, shorter than the stored one also differs.
     */
    private boolean canCommit(QuestionMarkResultInfo questionMarkResultInfo) {
        boolean ret = false;

        // A result that is not marked complete gives false, so commitMark skips saving and only
        // navigates.
        if (questionMarkResultInfo != null && questionMarkResultInfo.isMarkCompleted()) {
            String new_remark = questionMarkResultInfo.getMarking_remark();
            String old_remark = questionMark.getMarking_remark();
            List<MarkRemarkItemInfo> new_remark_obj = AnswerParser.parseMarkRemarks(new_remark);
            List<MarkRemarkItemInfo> old_remark_obj = AnswerParser.parseMarkRemarks(old_remark);

            // With no stored remarks, any parsed new remark counts as a change; if both are null,
            // nothing is saved.
            if (old_remark_obj == null) {
                if (new_remark_obj != null) {
                    ret = true;
                } else {
                    ret = false;
                }
            } else if (new_remark_obj != null) {
                for (int i = 0; i < new_remark_obj.size(); i++) {
                    boolean changed = false;

                    // Any exception counts as a change. For example, with 2 stored items and 3 new
                    // ones, get(2) on the stored list throws, and the mark is treated as changed.
                    try {
                        MarkRemarkItemInfo newItem = new_remark_obj.get(i);
                        MarkRemarkItemInfo oldItem = old_remark_obj.get(i);

                        changed = newItem.getScore() != oldItem.getScore() || newItem.getQuestion_answer_status() != oldItem.getQuestion_answer_status()
                                || !newItem.getSq_code().equals(oldItem.getSq_code());

                        if (!changed) {
                            List<MarkRemarkSubItemInfo> newItems = newItem.getItems();
                            List<MarkRemarkSubItemInfo> oldItems = oldItem.getItems();

                            if (oldItems != null && newItems != null) {
                                for (int j = 0; j < newItems.size(); j++) {
                                    MarkRemarkSubItemInfo newSubItem = newItems.get(j);
                                    MarkRemarkSubItemInfo oldSubItem = oldItems.get(j);

                                    changed = newSubItem.getMark_index() != oldSubItem.getMark_index() || !newSubItem.getStandard_code().equals(oldSubItem.getStandard_code());

                                    if (changed) {
                                        break;
                                    }
                                }
                                changed = changed || newItems.size() < oldItems.size();
                            } else if (oldItems == null && newItems != null) {
                                changed = true;
                            }
                        }

                    } catch (Exception e) {
                        changed = true;
                    }

                    if (changed) {
                        ret = true;
                        break;
                    }
                }
                ret = ret || new_remark_obj.size() < old_remark_obj.size();
            }
        }

        return ret;
    }

    /**
     * 更新批阅信息
     *
     * @param questionMarkResultInfo
     */
    private void updateRemark(QuestionMarkResultInfo questionMarkResultInfo) {
        // Only a non-null new remark that differs textually from the stored one replaces it, and
        // the parsed items are rebuilt to match.
        if (questionMarkResultInfo != null && questionMark != null) {
            String new_remark = questionMarkResultInfo.getMarking_remark();
            String old_remark = questionMark.getMarking_remark();

            if (new_remark != null && !new_remark.equals(old_remark)) {
                List<MarkRemarkItemInfo> markRemarkItemInfos = AnswerParser.parseMarkRemarks(new_remark);
                questionMark.setMarking_remark(new_remark);
                questionMark.setMarkRemarkItemInfos(markRemarkItemInfos);
            }
        }
    }

    
    /**
     * 跳转到上一名学生的指定题目
     */
    private void goPrevious() {
        // Moves back one student and redraws with the current question.
        studentIndex--;
        refreshView();
        getView().hideLoadingTip();
    }
    
    /**
     * 跳转到下一名学生的指定题目
     */
    private void goNext() {
        // On the last student the result list opens instead of advancing. For example, with 5
        // students, index 4 opens it.
        if (studentIndex == studentIds.size() - 1) {
            getView().openMarkResult();
        } else {
            studentIndex += 1;
            refreshView();
        }
        getView().hideLoadingTip();
    }
    
}
