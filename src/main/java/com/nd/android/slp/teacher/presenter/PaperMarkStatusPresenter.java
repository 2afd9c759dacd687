/*
 * Shows a paper's marking summary and the marking status of each pending question, and opens
 * marking for a chosen question. initData loads the paper, summary, pending questions, unmarked
 * student marks and pending question ids from MarkManager. refreshMarkStatus then derives a status
 * for each question id from MarkManager's mark result map. openMarking records the chosen question
 * as MarkManager's current question before opening the marking page.
 */
package com.nd.android.slp.teacher.presenter;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.constant.QuestionMarkStatus;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.presenter.view.PaperSummaryView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperMarkStatusPresenter extends WeakViewPresenter<PaperSummaryView> {
    private PaperInfo paper;
    private PaperSummaryInfo summary;
    private List<QuestionInfo> questions;
    private List<StuMarkInfo> stuMarks;
    private List<String> questionIds;

    private HashMap<String, QuestionMarkStatus> markStatuses;
    private HashMap<String, QuestionMarkStatus> markStatusCache = new HashMap<>();

    public void initData(Intent intent) {
        paper = MarkManager.getInstance().getPaper();

        // 总述
        summary = MarkManager.getInstance().getMarkedSummary();
        // 题目列表(未判)
        questions = MarkManager.getInstance().getPendingQuestions();
        stuMarks = MarkManager.getInstance().getUnmarkStuMarks();

        questionIds = MarkManager.getInstance().getPendingQuestionIds();

        // If any of these four is null, the page closes and the summary is not shown.
        if (summary == null || questions == null || paper == null || stuMarks == null) {
            getView().closePage();
            return;
        }
        getView().showPaperSummary(paper, summary);
    }

    public void refreshMarkStatus() {
        markStatuses = buildMarkStatus();
        getView().showQuestionMarkStatus(questions, markStatuses);
    }

    public void openMarking(String question_id) {
        // The current question is set first so it is already in place when the page opens.
        selectQuestion(question_id);
        PageNavigator.openTopicMark((Activity) getView().getViewContext(), 0);
    }

    public void selectQuestion(String question_id) {
        // Every match is set, so with duplicate ids the last one wins; an unknown id leaves the
        // current question unchanged.
        for (QuestionInfo questionInfo : questions) {
            if (questionInfo.getId().equals(question_id)) {
                MarkManager.getInstance().setCurrentQuestion(questionInfo);
            }
        }
    }

    private HashMap<String, QuestionMarkStatus> buildMarkStatus() {
        Map<String, Map<String, Integer>> questionMarkMap = MarkManager.getInstance().buildMarkResultMap();
        HashMap<String, QuestionMarkStatus> markStatusMap = new HashMap<>();
        for (String qid : questionIds) {

            int mark_count = 0;
            Map<String, Integer> studentMarkMap = questionMarkMap.get(qid);

            // Question ids with no entry in the result map get no status in the returned map.
            if (studentMarkMap != null) {
                for (String uid : studentMarkMap.keySet()) {
                    // Values 1, 2 and 3 count as marked; any other value does not.
                    switch (studentMarkMap.get(uid)) {
                        case 1:
                        case 2:
                        case 3:
                            mark_count++;
                            break;
                    }
                }

                QuestionMarkStatus status = QuestionMarkStatus.UNMARK;
                // Example: values 1, 0 and 3 for three students give a count of 2 out of 3, so the
                // status is MARKED_PARTLY. All three counted gives MARKED and none gives UNMARK.
                // An empty student map gives 0 == 0 and so MARKED.
                if (mark_count == studentMarkMap.keySet().size()) {
                    status = QuestionMarkStatus.MARKED;
                } else if (mark_count > 0) {
                    status = QuestionMarkStatus.MARKED_PARTLY;
                }
                markStatusMap.put(qid, status);
            }
        }
        return markStatusMap;
    }
}
