/*
 * Shows a student's wrong answers one question at a time, each with its question content and
 * marking. init reads the params from the Intent, then takes the paper summary and questions
 * either from the server (from_external) or from MarkManager's cached marking data. On either path
 * buildErrorQuestionIds then puts the error question ids into paper order in questionIds, and the
 * view is set up. loadMarkInfos fetches the marks for the error questions and shows the first one.
 * nextQuestion and previousQuestion move index through questionIds, and the remarks and image
 * answer of a mark are parsed the first time it is shown.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.AnswerParser;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.StuExamInfo;
import com.nd.android.slp.teacher.entity.mark.MarkRemarkItemInfo;
import com.nd.android.slp.teacher.entity.params.ErrorQuestionParams;
import com.nd.android.slp.teacher.entity.question.ImageAnswerInfo;
import com.nd.android.slp.teacher.entity.question.QuestionCategoryInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionIdInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.QuestionAnswerView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 逐题显示学生错题的批改结果
 */

public class ErrorQuestionPresenter extends WeakViewPresenter<QuestionAnswerView> {
  private List<QuestionEleanMarkInfo> markInfos;
  private ErrorQuestionParams params;
  private List<QuestionInfo> questions;
  private PaperSummaryInfo paperSummary;
  private List<QuestionIdInfo> errorQuestions;
  /**
   * Error question ids in paper order, appended by buildErrorQuestionIds; index and both find
   * methods look up positions in this list.
   */
  private List<String> questionIds = new ArrayList<>();
  private boolean fromExternal;
  /**
   * Position in questionIds of the question on screen; loadMarkInfos sets it back to 0.
   */
  private int index;

  /**
   * Every path that lacks data (no params, no error questions, no questions) ends in
   * closePage. With from_external the paper summary and questions are fetched from the
   * server. Otherwise they come from MarkManager's cached marking data.
   */
  public void init(Intent intent) {
    params = (ErrorQuestionParams) intent.getSerializableExtra("web_param");
    fromExternal = intent.getBooleanExtra("from_external", false);
    if (params == null) {
      getView().closePage();
    } else {
      errorQuestions = params.getError_questions();
      if (CollectionUtils.isEmpty(errorQuestions)) {
        getView().closePage();
      } else {
        if (fromExternal) {
          loadExamInfo();
        } else {
          paperSummary = MarkManager.getInstance().getPaperSummary();
          questions = MarkManager.getInstance().getQuestions();
          if (CollectionUtils.isEmpty(questions)) {
            getView().closePage();
          } else {
            // The count given to the view is the number of error questions in params, which can be
            // larger than questionIds when some error ids do not appear in the paper.
            int size = errorQuestions.size();
            buildErrorQuestionIds();
            getView().initViews(params.getUser_id(), size);
          }
        }
      }
    }
  }

  private void loadExamInfo() {
    // Fetches the student's exam info using the exam id and the params id; only the paper summary
    // is kept from it before the question list is requested.
    TeacherApi.getStuExamInfo(params.getExam_id(), params.getId(), new HttpErrorCallback<StuExamInfo>() {
      @Override
      public void onSuccess(StuExamInfo result) {
        // A null result ends in closePage, like the other paths that lack data.
        if (result != null) {
          paperSummary = result.getUser_data().getPaper();
          loadQuestions();
        } else if (getView() != null) {
          getView().closePage();
        }
      }

      @Override
      public void onError(int httpCode, String errorCode, String errorMsg) {
        super.onError(httpCode, errorCode, errorMsg);
        // The view may be gone by the time the callback runs, so it is checked for null before
        // closePage.
        if (getView() != null) {
          getView().closePage();
        }
      }
    });
  }

  private void loadQuestions() {
    // This local list shadows the field and collects every question id of the paper for the
    // request, not just the error ones.
    List<String> questionIds = new ArrayList<>();
    // 题目标识只保留下划线之前的题目id
    for (QuestionCategoryInfo categoryInfo : paperSummary.getParts()) {
      int size = categoryInfo.getQuestion_identities().size();
      for (int i = 0; i < size; i++) {
        // An identity such as "Q1_2" splits to "Q1" and "2". "Q1" is written back into the paper
        // summary in place, so buildErrorQuestionIds later compares bare ids. An identity with no
        // underscore stays unchanged.
        String[] questions = categoryInfo.getQuestion_identities().get(i).split("_");
        categoryInfo.getQuestion_identities().set(i, questions[0]);
        questionIds.add(questions[0]);
      }
    }
    // Fetches the content of all paper questions; an empty or failed result closes the page.
    TeacherApi.getQuestionList(paperSummary.getPaper_id(), questionIds, new HttpErrorCallback<List<QuestionInfo>>() {
      @Override
      public void onSuccess(List<QuestionInfo> result) {
        questions = result;
        if (CollectionUtils.isEmpty(questions)) {
          if (getView() != null) {
            getView().closePage();
          }
        } else {
          int size = errorQuestions.size();
          buildErrorQuestionIds();
          if (getView() != null) {
            getView().initViews(params.getUser_id(), size);
          }
        }
      }

      @Override
      public void onError(int httpCode, String errorCode, String errorMsg) {
        super.onError(httpCode, errorCode, errorMsg);
        if (getView() != null) {
          getView().closePage();
        }
      }
    });
  }

  public void nextQuestion() {
    // Keeps index within 0 to size minus 1; with three ids, index 2 is the last question and only
    // a toast is shown.
    if (index < questionIds.size() - 1) {
      index++;
      showQuestion(index);
    } else {
      getView().showToast(R.string.str_current_is_last_question);
    }
  }

  public void previousQuestion() {
    if (index > 0) {
      index--;
      showQuestion(index);
    } else {
      getView().showToast(R.string.str_current_is_first_question);
    }
  }

  /**
   * 需要按照试卷信息中题目顺序，对错误题目做一次排序
   */
  private void buildErrorQuestionIds() {
    // The outer loops walk parts and identities in paper order, and the inner loop takes the first
    // matching error id. For example, paper [A, B, C] with errors [C, A] gives [A, C]. Error ids
    // missing from the paper are dropped, and an id listed twice in the paper is added twice.
    // Nothing is added when paperSummary is null.
    if (paperSummary != null) {
      int categorySize = paperSummary.getParts().size();
      for (int i = 0; i < categorySize; i++) {
        QuestionCategoryInfo categoryInfo = paperSummary.getParts().get(i);
        int identitySize = categoryInfo.getQuestion_identities().size();
        for (int j = 0; j < identitySize; j++) {
          int errorQuestionSize = errorQuestions.size();
          for (int k = 0; k < errorQuestionSize; k++) {
            if (errorQuestions.get(k).getQuestion_id().equals(categoryInfo.getQuestion_identities().get(j))) {
              questionIds.add(errorQuestions.get(k).getQuestion_id());
              break;
            }
          }
        }
      }
    }
  }

  private void showQuestion(int index) {
    QuestionInfo questionInfo = findQuestion(index);
    QuestionEleanMarkInfo markInfo = findMarkInfo(index);
    // A question with no matching mark is still sent to the view, with a null mark.
    if (markInfo != null) {
      // Parsed results are stored on the mark itself, so going back to a question skips parsing.
      if (markInfo.getMarkRemarkItemInfos() == null) {
        // 未解析过评语，先解析一次
        List<MarkRemarkItemInfo> markRemarkItemInfos = AnswerParser.parseMarkRemarks(markInfo.getMarking_remark());
        markInfo.setMarkRemarkItemInfos(markRemarkItemInfos);
      }
      if (markInfo.getImageAnswerInfo() == null) {
        // 未解析过答案数据，先解析一次
        ImageAnswerInfo imageAnswerInfo = AnswerParser.parseImageAnswer(markInfo.getAnswer());
        markInfo.setImageAnswerInfo(imageAnswerInfo);
      }
    }
    getView().showAnswerMark(index, questionInfo, markInfo);
  }

  private QuestionInfo findQuestion(int index) {
    // Returns null while markInfos is still null, that is before loadMarkInfos has succeeded;
    // otherwise the first question whose id matches is returned.
    if (markInfos != null) {
      String question_id = questionIds.get(index);
      Iterator<QuestionInfo> iterator = questions.iterator();
      while (iterator.hasNext()) {
        QuestionInfo info = iterator.next();
        if (info.getId().equals(question_id)) {
          return info;
        }
      }
    }
    return null;
  }

  private QuestionEleanMarkInfo findMarkInfo(int index) {
    // Uses markInfos, so it relies on loadMarkInfos having set it; the first mark with a matching
    // question id wins.
    String qid = questionIds.get(index);
    for (QuestionEleanMarkInfo info : markInfos) {
      if (info.getQuestion_id().equals(qid)) {
        return info;
      }
    }
    return null;
  }

  public void loadMarkInfos() {
    // Marks are requested for every error question in params, in the order params gives them, not
    // in paper order.
    List<String> qids = new ArrayList<>();
    for (QuestionIdInfo info : errorQuestions) {
      qids.add(info.getQuestion_id());
    }
    getView().showLoadingTip(R.string.str_data_dealing);
    TeacherApi.getQuestionMarks(params.getExam_id(), params.getId(), qids,
            new HttpErrorCallback<List<QuestionEleanMarkInfo>>() {
      @Override
      public void onSuccess(List<QuestionEleanMarkInfo> result) {
        markInfos = result;
        // When the view is gone, the marks are still kept but nothing is shown.
        if (getView() == null) {
          return;
        }
        index = 0;
        // With no ids in paper order, nothing is shown, because questionIds.get(0) would throw.
        if (!questionIds.isEmpty()) {
          showQuestion(index);
        }
        getView().hideLoadingTip();
      }

      @Override
      public void onError(int httpCode, String errorCode, String errorMsg) {
        // On failure only the loading tip is hidden; markInfos and index keep their old values.
        super.onError(httpCode, errorCode, errorMsg);
        if (getView() != null) {
          getView().hideLoadingTip();
        }
      }
    });
  }
}
