/*
 * Shows one question at a time from a paper's results, with its counts of standard-answer and
 * typical-fault collections, and lets the teacher step between questions or open their
 * collections. initData picks the question set, reads the collection map and the start index from
 * the intent, then shows that question. showQuestion resolves the index through questionIds to a
 * QuestionInfo, stores it as MarkManager's current question and passes the counts to the view.
 * openCollectionList then reads that current question back from MarkManager.
 */
package com.nd.android.slp.teacher.presenter;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.presenter.view.PaperReportView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;
import java.util.Map;

public class QuestionListPresenter extends WeakViewPresenter<PaperReportView> {

    private PaperInfo paper;
    private List<QuestionInfo> questions;
    private List<String> questionIds;
    private Map<String, Map<String, List<CollectionItemInfo>>> collectionMap;

    /**
     * Position in questionIds of the question on screen.
     */
    private int currentIndex;

    public void initData(Intent intent) {
        paper = MarkManager.getInstance().getPaper();
        // When every submission is marked (submit count equals mark count), all questions are
        // used; otherwise only the pending ones. A null paper takes the pending branch and is
        // closed below.
        if (paper != null && paper.getSubmit_count() == paper.getMark_count()) {
            questions = MarkManager.getInstance().getQuestions();
            questionIds = MarkManager.getInstance().getPaperQuestionIds();
        } else {
            questions = MarkManager.getInstance().getPendingQuestions();
            questionIds = MarkManager.getInstance().getPendingQuestionIds();
        }

        collectionMap = MarkManager.getInstance().getCollections();
        // Defaults to 0 when the extra is absent.
        currentIndex = intent.getIntExtra("question_index", 0);

        // The screen closes when any data needed to show a question is missing or empty.
        if (paper == null || questions == null || CollectionUtils.isEmpty(questions) || collectionMap == null) {
            getView().closePage();
        } else {
            LogUtils.debug(tag, "mark_count/submit_count=" + paper.getMark_count() + "/" + paper.getSubmit_count());
            getView().showPaperReport(paper);
            showQuestion(currentIndex);
        }
    }

    public void nextQuestion() {
        // At index questions.size() - 1 the toast is shown instead of moving.
        if (currentIndex < questions.size() - 1) {
            currentIndex++;
            showQuestion(currentIndex);
        } else {
            getView().showToast(AppResources.string.str_current_is_last_question);
        }
    }

    public void previousQuestion() {
        if (currentIndex > 0) {
            currentIndex--;
            showQuestion(currentIndex);
        } else {
            getView().showToast(AppResources.string.str_current_is_first_question);
        }
    }

    public void openQuestionDetail() {
        PageNavigator.openQuestionAllAnswer((Activity) getView());
    }

    /**
     * Redraws the question at currentIndex without moving it.
     */
    public void refreshCurrentQuestion() {
        showQuestion(currentIndex);
    }

    public void openCollectionList(String type) {
        // Uses the current question set by showQuestion, so it acts on the question on screen.
        List<CollectionItemInfo> itemInfos = MarkManager.getInstance().getCollectionItems(type, MarkManager.getInstance().getCurrentQuestion().getId());
        if (!CollectionUtils.isEmpty(itemInfos)) {
            PageNavigator.openQuestionCollection((Activity) getView(), type, MarkManager.getInstance().getCurrentQuestion().getId());
        } else {
            getView().showToast(AppResources.string.str_no_collect_question);
        }
    }

    private void showQuestion(int index) {
        QuestionInfo question = findQuestion(index);
        MarkManager.getInstance().setCurrentQuestion(question);

        Map<String, List<CollectionItemInfo>> currentAllCollections = collectionMap.get(question.getId());
        List<CollectionItemInfo> standardAnswers = null;
        List<CollectionItemInfo> typicalFaults = null;

        // A question with no collections, or one missing either key, counts 0 for that kind.
        if (currentAllCollections != null) {
            standardAnswers = currentAllCollections.get("standard_answer");
            typicalFaults = currentAllCollections.get("typical_fault");
        }
        int standardAnswerCount = 0;
        int typicalFaultCount = 0;
        if (!CollectionUtils.isEmpty(standardAnswers)) {
            standardAnswerCount = standardAnswers.size();
        }
        if (!CollectionUtils.isEmpty(typicalFaults)) {
            typicalFaultCount = typicalFaults.size();
        }
        getView().showQuestionResult(question, standardAnswerCount, typicalFaultCount);
    }

    private QuestionInfo findQuestion(int index) {
        // The index selects an id from questionIds, then the id is matched against questions; null
        // comes back when no question has that id.
        String question_id = questionIds.get(index);
        for (QuestionInfo questionInfo : questions) {
            if (questionInfo.getId().equals(question_id)) {
                return questionInfo;
            }
        }
        return null;
    }
}
