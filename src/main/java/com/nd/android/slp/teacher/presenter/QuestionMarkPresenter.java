/*
 * Lets the teacher mark one student's answered questions one after another and save each mark.
 * init takes the paper, summary, pending questions and current student from MarkManager and starts
 * at the question_index extra. refreshCurrentQuestion then finds the student's answer for the id
 * at questionIndex and shows it. Each saveAnd method stops audio playback and calls commitMark,
 * which submits only when needsCommit finds a change, updates the local answer on success and then
 * runs the navigation step. collect and cancelCollect keep the server's collection and
 * MarkManager's local copy in step.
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
import com.nd.android.slp.teacher.presenter.view.QuestionMarkCollectionView;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.sdp.android.teacher.app.res.R;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目批阅Presenter。
 *
 */
public class QuestionMarkPresenter extends WeakViewPresenter<QuestionMarkCollectionView> {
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
     * 当前显示的试题序号。
     */
    private int questionIndex;

    /**
     * 当前试题批阅信息。
     */
    private QuestionMarkInfo questionMarkInfo;
    /**
     * 当前试题收藏。
     */
    private CollectionItemInfo collectionItemInfo;

    /**
     * 初始化试题批阅Presenter。
     *
     * @param intent 传入的页面参数。
     */
    public void init(final Intent intent) {
        paperInfo = MarkManager.getInstance().getPaper();
        summaryInfo = MarkManager.getInstance().getMarkedSummary();
        questions = MarkManager.getInstance().getPendingQuestions();
        stuMarkInfo = MarkManager.getInstance().getCurrentStuMark();
        // Defaults to 0 when the extra is absent. The value indexes questionIds, the
        // answered-question list set below, not questions.
        questionIndex = intent.getIntExtra("question_index", 0);
        if (summaryInfo == null || questions == null || stuMarkInfo == null || paperInfo == null) {
            getView().closePage();
            return;
        }

        questionIds = MarkManager.getInstance().getCurrentAnsweredIds();
        // The count passed is the number of answered questions, which is the range questionIndex
        // moves through.
        getView().initViews(stuMarkInfo.getUser_id(), questionIds.size());

        refreshCurrentQuestion();
    }

    /**
     * 执行批阅结果提交。
     * 
     * @param afterSaveRunnable 提交结束后需执行的操作。
     */
    private void commitMark(final QuestionMarkResultInfo questionMarkResultInfo, final Runnable afterSaveRunnable) {
        // Every path below calls hideLoadingTip before running afterSaveRunnable. The view
        // therefore leaves this "dealing" state whether the mark was unchanged, saved or rejected.
        getView().showLoadingTip(R.string.str_data_dealing);

        // An incomplete or unchanged mark skips the network call entirely and goes straight to the
        // follow-up step.
        boolean canCommit = needsCommit(questionMarkResultInfo);

        if (!canCommit) {
            getView().hideLoadingTip();
            if (afterSaveRunnable != null) {
                afterSaveRunnable.run();
            }
            return;
        }

        submitMark(questionMarkResultInfo, new HttpErrorCallback<String>() {

            @Override
            public void onSuccess(String t) {

                if (getView() != null) {
                    getView().hideLoadingTip();
                }
                // updateRemark stores the submitted remark text, so the next needsCommit compares
                // against what was just saved. updateTotalScore then recomputes the question's
                // score from its sub-items.
                updateRemark(questionMarkResultInfo);
                updateTotalScore();
                // The local answer takes the submitted status, so later reads of this answer
                // object see the new state without reloading.
                questionMarkInfo.setQuestion_answer_status(questionMarkResultInfo.getQuestion_answer_status());
                
                EventBus.postEvent("commit_mark");

                // The follow-up step is skipped once the view is gone, since every follow-up step
                // calls into the view.
                if (afterSaveRunnable != null && getView() != null) {
                    afterSaveRunnable.run();
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoadingTip();
                // The follow-up step still runs after a failed save, so the teacher moves on. The
                // error prompt from getErrorPromptResId is then the only sign of the failure.
                if (afterSaveRunnable != null) {
                    afterSaveRunnable.run();
                }
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                return R.string.str_error_commit_mark;
            }
        });
    }

    public void saveAndPrevious(QuestionMarkResultInfo questionMarkResultInfo) {
        // Playback stops before saving, so the current answer's audio does not keep playing after
        // the page changes.
        MediaPlayerController.getInstance().stop();
        commitMark(questionMarkResultInfo, new Runnable() {

            @Override
            public void run() {
                showPrevious();
            }
        });

    }

    public void saveAndNext(QuestionMarkResultInfo questionMarkResultInfo) {
        MediaPlayerController.getInstance().stop();
        commitMark(questionMarkResultInfo, new Runnable() {

            @Override
            public void run() {
                showNext();
            }
        });
    }

    public void saveAndExit(QuestionMarkResultInfo questionMarkResultInfo) {
        MediaPlayerController.getInstance().stop();
        commitMark(questionMarkResultInfo, new Runnable() {

            @Override
            public void run() {
                getView().closePage();
            }
        });
    }

    public void saveAndShowSummary(QuestionMarkResultInfo questionMarkResultInfo) {
        MediaPlayerController.getInstance().stop();
        commitMark(questionMarkResultInfo, new Runnable() {

            @Override
            public void run() {
                getView().openMarkResult();
            }
        });
    }

    public void collect(final String type) {
        final String owner = stuMarkInfo.getUser_id();
        final String exam_id = paperInfo.getId();
        final String paper_id = paperInfo.getPaper_id();
        final String session_id = stuMarkInfo.getSession_id();
        // The id comes from questionIds at the current index, so the collection targets the
        // question on screen.
        final String question_id = questionIds.get(questionIndex);
        final String exam_name = paperInfo.getTitle();
        TeacherApi.addCollection(owner, exam_id, paper_id, session_id, question_id, exam_name, type, new HttpErrorCallback<String>() {

            @Override
            public void onSuccess(String t) {
                MarkManager.getInstance().addCollection(owner, session_id, question_id, type);
                // After adding, the item is looked up again from MarkManager, so
                // collectionItemInfo holds the stored entry that cancelCollect later reads.
                collectionItemInfo = MarkManager.getInstance().findCollectionItem(questionIds.get(questionIndex),
                                                   stuMarkInfo.getSession_id());
                if (getView() != null) {
                    getView().showCollectionItem(collectionItemInfo);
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

            @Override
            protected int getErrorPromptResId(String errorCode) {
                return R.string.str_collect_failed;
            }

        });
    }

    public void cancelCollect() {
        // Expects collectionItemInfo to be set, either by refreshCurrentQuestion finding an item
        // or by a successful collect.
        final String owner = collectionItemInfo.getOwner();
        final String exam_id = paperInfo.getId();
        final String session_id = collectionItemInfo.getSession_id();
        final String question_id = collectionItemInfo.getQuestion_id();
        final String type = collectionItemInfo.getType();
        TeacherApi.cancelCollection(owner, exam_id, session_id, question_id, new HttpErrorCallback<String>() {

            @Override
            public void onSuccess(String t) {
                MarkManager.getInstance().removeCollection(session_id, question_id, type);
                // Clearing the field and passing null to the view removes the collection marker
                // for this question.
                collectionItemInfo = null;
                if (getView() != null) {
                    getView().showCollectionItem(collectionItemInfo);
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

            @Override
            protected int getErrorPromptResId(String errorCode) {
                return R.string.str_cancel_collect_failed;
            }

        });
    }

    public void submitMark(QuestionMarkResultInfo questionMarkResultInfo, final ResponseCallback<String> callback) {
        // The passed object is filled in place with the session id and the signed-in user's uid,
        // then sent to putMark as a one-element list.
        questionMarkResultInfo.setSession_id(stuMarkInfo.getSession_id());

        long marking_user_id = UCManager.getInstance().getCurrentUser().getUser().getUid();
        questionMarkResultInfo.setMarking_user_id(marking_user_id);
        List<QuestionMarkResultInfo> questionMarkResultInfos = new ArrayList<QuestionMarkResultInfo>();
        questionMarkResultInfos.add(questionMarkResultInfo);

        TeacherApi.putMark(paperInfo.getId(), questionMarkResultInfos, callback);

    }

    public void selectQuestion(String question_id) {
        // Linear search by id. An unknown id leaves questionIndex unchanged, and the current
        // question is simply redrawn.
        for (int i = 0; i < questionIds.size(); i++) {
            if (questionIds.get(i).equals(question_id)) {
                questionIndex = i;
                break;
            }
        }
        refreshCurrentQuestion();
    }

    public void openMarkResult() {
        // The view is cast to Activity, so this presenter must be attached to an Activity-backed
        // view.
        PageNavigator.openPortionMarkResult((Activity) getView());
    }

    private void updateTotalScore() {
        if (questionMarkInfo != null) {

            float score = 0;
            // For sub-item scores 2 and 1.5, the question score becomes 3.5.
            for (QuestionMarkItemInfo item : questionMarkInfo.getSubs()) {
                score += item.getScore();
            }
            questionMarkInfo.setScore(score);

        }
    }

    private void refreshCurrentQuestion() {
        List<QuestionMarkInfo> questionMarkInfos = stuMarkInfo.getAnswers();

        QuestionMarkInfo questionMarkInfo = null;
        for (int i = 0; i < questionMarkInfos.size(); i++) {
            // The answer is matched by question id, not by its position in the answers list.
            if (questionMarkInfos.get(i).getQuestion_id().equals(questionIds.get(questionIndex))) {
                questionMarkInfo = questionMarkInfos.get(i);
                break;
            }
        }
        // If no answer matches, the field becomes null and nothing is sent to the view, so it
        // keeps its previous content.
        this.questionMarkInfo = questionMarkInfo;

        if (this.questionMarkInfo != null) {

            // Each answer object is parsed only once, and the parsed lists stay on it, so
            // revisiting a question reuses them. updateRemark replaces the remark list whenever
            // the saved text changes.
            if (this.questionMarkInfo.getMarkRemarkItemInfos() == null) {
                List<MarkRemarkItemInfo> markRemarkItemInfos = AnswerParser.parseMarkRemarks(this.questionMarkInfo.getMarking_remark());
                this.questionMarkInfo.setMarkRemarkItemInfos(markRemarkItemInfos);
            }

            if (this.questionMarkInfo.getImageAnswerInfo() == null) {
                ImageAnswerInfo imageAnswerInfo = AnswerParser.parseImageAnswer(this.questionMarkInfo.getAnswer());
                this.questionMarkInfo.setImageAnswerInfo(imageAnswerInfo);
            }

            collectionItemInfo = MarkManager.getInstance().findCollectionItem(questionIds.get(questionIndex), stuMarkInfo.getSession_id());
            getView().showQuestionMark(questionIndex, findQuestionInfo(questionIds.get(questionIndex)), this.questionMarkInfo);
            getView().showCollectionItem(collectionItemInfo);
        }

    }

    /**
     * Returns null when the id is not among the pending questions, and the view then receives a
     * null question.
     */
    private QuestionInfo findQuestionInfo(String question_id) {
        QuestionInfo questionInfo = null;
        for (QuestionInfo item : questions) {
            if (item.getId().equals(question_id)) {
                questionInfo = item;
                break;
            }
        }
        return questionInfo;
    }

    /**
     * 比较新的批注与当前试题已保存的批注，判断是否需要提交。
     */
    private boolean needsCommit(QuestionMarkResultInfo questionMarkResultInfo) {
        boolean needCommit = false;
        // A null result, or one not marked complete, is never submitted.
        if (questionMarkResultInfo == null || !questionMarkResultInfo.isMarkCompleted()) {
            return false;
        }

        String new_remark = questionMarkResultInfo.getMarking_remark();
        // Expects the current answer to be set, since its stored remark is the baseline for the
        // comparison.
        String old_remark = questionMarkInfo.getMarking_remark();


        List<MarkRemarkItemInfo> new_remark_obj = AnswerParser.parseMarkRemarks(new_remark);
        List<MarkRemarkItemInfo> old_remark_obj = AnswerParser.parseMarkRemarks(old_remark);

        // When the old remark parses to null, a commit happens exactly when the new one parses to
        // non-null. When only the new one parses to null, the result is false.
        if (old_remark_obj == null) {
            return new_remark_obj != null;
        } else if (new_remark_obj != null) {
            for (int i = 0; i < new_remark_obj.size(); i++) {
                try {
                    MarkRemarkItemInfo newItem = new_remark_obj.get(i);
                    MarkRemarkItemInfo oldItem = old_remark_obj.get(i);
                    
                    // Items are compared pairwise by position, with exact == on score and status.
                    // Old score 2 against new score 2.5 at position 0 returns true at once.
                    needCommit = !(newItem.getScore() == oldItem.getScore()
                                   && newItem.getQuestion_answer_status() == oldItem.getQuestion_answer_status()
                                   && newItem.getSq_code().equals(oldItem.getSq_code()));
                    if (!needCommit) {
                        List<MarkRemarkSubItemInfo> newItems = newItem.getItems();
                        List<MarkRemarkSubItemInfo> oldItems = oldItem.getItems();

                        if (oldItems != null && newItems != null) {
                            for (int j = 0; j < newItems.size(); j++) {
                                MarkRemarkSubItemInfo newSubItem = newItems.get(j);
                                MarkRemarkSubItemInfo oldSubItem = oldItems.get(j);

                                needCommit = !(newSubItem.getMark_index() == oldSubItem.getMark_index()
                                               && newSubItem.getStandard_code().equals(oldSubItem.getStandard_code()));
                                if (needCommit) {
                                    break;
                                }

                            }
                            // A shorter new sub-list counts as a change. Old sub-items [a, b]
                            // against new [a] pass the loop, but 1 < 2 commits.
                            needCommit = needCommit || newItems.size() < oldItems.size();
                        } else if (oldItems == null && newItems != null) {
                            needCommit = true;
                        }


                    }
                } catch (Exception e) {
                    // Any exception counts as a change. For example, an old list [A] against a new
                    // list [A, B] throws on old.get(1) and commits. Items present only in the old
                    // list are caught by the length checks.
                    needCommit = true;
                }
                if (needCommit) {
                    return true;
                }
            }
            // The same rule applies to the top-level list. With old [A, B] and new [A], no pair
            // differs, but 1 < 2 sets needCommit.
            needCommit = needCommit || new_remark_obj.size() < old_remark_obj.size();
        }

        return needCommit;
    }

    private void updateRemark(QuestionMarkResultInfo questionMarkResultInfo) {
        if (questionMarkResultInfo == null
            || questionMarkInfo == null) {
            return;
        }
        String new_remark = questionMarkResultInfo.getMarking_remark();
        String old_remark = questionMarkInfo.getMarking_remark();

        // Only a non-null remark that differs from the stored text replaces it. The parsed list is
        // replaced with it, so the list cached by refreshCurrentQuestion matches the new text.
        if (new_remark != null && !new_remark.equals(old_remark)) {

            List<MarkRemarkItemInfo> markRemarkItemInfos = AnswerParser.parseMarkRemarks(new_remark);

            questionMarkInfo.setMarking_remark(new_remark);
            questionMarkInfo.setMarkRemarkItemInfos(markRemarkItemInfos);
        }
    }

    private void showPrevious() {
        // Expects questionIndex to be above 0. The loading tip is hidden again after redrawing.
        questionIndex--;
        refreshCurrentQuestion();
        getView().hideLoadingTip();
    }

    private void showNext() {
        // On the last question the mark result page opens instead of advancing. hideLoadingTip
        // runs in both cases.
        if (questionIndex == questionIds.size() - 1) {
            getView().openMarkResult();
        } else {
            questionIndex++;
            refreshCurrentQuestion();
        }
        getView().hideLoadingTip();
    }

}
