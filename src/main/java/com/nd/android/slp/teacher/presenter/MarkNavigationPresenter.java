/*
 * Walks one teacher through every student's answer to a single question of the current paper. init
 * takes the paper and question from MarkManager, fetches the class's student list, and then loads
 * the first student's answer. showPrevious and showNext request a neighbouring student's answer.
 * Every answer request goes through loadSessionMark, whose callback moves currentIndex one step in
 * the direction stored in navigationMode and only then updates the view. So the index changes only
 * after a response arrives, and all three paths share stuMarkInfos, currentIndex and
 * navigationMode.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.AnswerParser;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.mark.MarkRemarkItemInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.question.ImageAnswerInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.PaperQuestionView;
import com.nd.sdp.android.teacher.app.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单题批阅逻辑：在学生之间切换查看同一试题。
 * 
 * 
 */
public class MarkNavigationPresenter extends WeakViewPresenter<PaperQuestionView> {

    /**
     * 当前试卷。
     */
    private PaperInfo paperInfo;
    /**
     * 当前试题。
     */
    private QuestionInfo question;
    /**
     * 当前学生作答状况列表。
     */
    private List<StuMarkInfo> stuMarkInfos;

    /**
     * 当前学生序号。
     */
    private int currentIndex = -1;

    /**
     * 切换方向：0 首次加载，1 上一个学生，2 下一个学生。
     */
    private int navigationMode = 0;

    /**
     * 初始化单题批阅。
     * 
     * @param intent 传入的页面参数。
     */
    public void init(final Intent intent) {
        // Both values come from the MarkManager singleton. If no paper or question has been chosen
        // there, the page closes at once instead of loading.
        paperInfo = MarkManager.getInstance().getPaper();
        question = MarkManager.getInstance().getCurrentQuestion();
        if (paperInfo == null || question == null) {
            getView().closePage();
            return;
        }
        getView().showPaper(paperInfo);

        // The range "all" is passed, so the list covers the whole class. The first student's
        // answer is requested only once this list arrives.
        loadStuMarks(paperInfo.getId(), paperInfo.getClass_id(), "all");
    }

    /**
     * Requests the previous student's answer, but currentIndex drops by one in loadSessionMark's
     * callback, not here. At index 0 only the first-student toast appears.
     */
    public void showPrevious() {
        if (currentIndex > 0) {

            navigationMode = 1;
            StuMarkInfo stuMarkInfo = stuMarkInfos.get(currentIndex - 1);
            loadSessionMark(stuMarkInfo.getSession_id());

        } else {
            getView().showToast(R.string.str_current_is_first_people);
        }
    }

    public void showNext() {
        // Relies on stuMarkInfos having been set by loadStuMarks. With 3 students and currentIndex
        // 1, 1 < 2, so student 2 is requested. At index 2 the last-student toast shows instead.
        if (currentIndex < stuMarkInfos.size() - 1) {
            navigationMode = 2;


            StuMarkInfo stuMarkInfo = stuMarkInfos.get(currentIndex + 1);
            loadSessionMark(stuMarkInfo.getSession_id());

        } else {
            getView().showToast(R.string.str_current_is_last_people);
        }
    }

    private void loadStuMarks(String exam_id, String class_id, String range) {
        TeacherApi.getMarkStats(exam_id, class_id, range, new HttpErrorCallback<List<StuMarkInfo>>() {

            @Override
            public void onSuccess(List<StuMarkInfo> t) {
                // A null list becomes an empty one so that size(), isEmpty() and later showNext
                // can use it. An empty class shows a total of 0 and loads no answer.
                stuMarkInfos = t != null ? t : new ArrayList<StuMarkInfo>();
                getView().showStudentTotal(stuMarkInfos.size());
                if (!stuMarkInfos.isEmpty()) {
                    // navigationMode is still 0 here, so the callback raises currentIndex from -1
                    // to 0 and shows the first student.
                    loadSessionMark(stuMarkInfos.get(0).getSession_id());
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
            }

        });
    }

    private void loadSessionMark(String session_id) {

        List<String> qids = new ArrayList<String>();
        qids.add(question.getId());

        TeacherApi.getQuestionMarks(paperInfo.getId(), session_id, qids,
                                    new HttpErrorCallback<List<QuestionEleanMarkInfo>>() {

                                        @Override
                                        public void onSuccess(List<QuestionEleanMarkInfo> t) {
                                            QuestionEleanMarkInfo questionEleanMarkInfo = null;
                                            // A null or empty result leaves questionEleanMarkInfo
                                            // null. The index still moves and the view receives
                                            // null as the mark.
                                            if (t != null && t.size() > 0) {
                                                questionEleanMarkInfo = t.get(0);
                                                List<MarkRemarkItemInfo> markRemarkItemInfos =
                                                    AnswerParser.parseMarkRemarks(questionEleanMarkInfo.getMarking_remark());
                                                questionEleanMarkInfo.setMarkRemarkItemInfos(markRemarkItemInfos);

                                                ImageAnswerInfo imageAnswerInfo =
                                                    AnswerParser.parseImageAnswer(questionEleanMarkInfo.getAnswer());
                                                questionEleanMarkInfo.setImageAnswerInfo(imageAnswerInfo);
                                            }

                                            // Mode 0 (first load) and mode 2 (next) share the
                                            // forward branch. With 4 students and currentIndex 2,
                                            // a response raises the index to 3 and shows student
                                            // 3. The bound check stops the index at the last
                                            // student.
                                            switch (navigationMode) {
                                                case 0:
                                                case 2:
                                                    if (currentIndex < stuMarkInfos.size() - 1) {
                                                        currentIndex++;
                                                        getView().showNextQuestionMark(currentIndex, stuMarkInfos.get(currentIndex).getUser_id(), question,
                                                                                   questionEleanMarkInfo);
                                                    }
                                                    break;
                                                case 1:
                                                    // Going back from index 1 lowers currentIndex to 0
                                                    // and calls showQuestionMark rather than
                                                    // showNextQuestionMark.
                                                    if (currentIndex > 0) {
                                                        currentIndex--;
                                                        getView().showQuestionMark(currentIndex, stuMarkInfos.get(currentIndex).getUser_id(), question,
                                                                                   questionEleanMarkInfo);
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onError(int httpCode, String errorCode, String errorMsg) {
                                            // On failure currentIndex and the view stay as they
                                            // were, so the same move can be tried again.
                                            super.onError(httpCode, errorCode, errorMsg);
                                        }

                                    });
    }

}
