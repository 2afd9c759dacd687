/*
 * Summary page for marking a paper. It takes the current paper from MarkManager, shows its marking
 * type, and has MarkManager load the marking data. Depending on whether every submitted sheet is
 * marked, it picks either the full paper summary or the marked summary, with the matching question
 * ids, and shows that summary's categories. questionIds turns a tapped question id into the index
 * used to open its preview. The class also opens the answer sheet guide, the topic marking guide
 * and the exam report.
 */
package com.nd.android.slp.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.constant.PaperMarkType;
import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.report.ReportParamInfo;
import com.nd.android.slp.teacher.presenter.view.PaperMarkTypeView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.NetworkUtils;
import com.nd.sdp.android.slp.teacher.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷批改概况：加载批改数据并展示题目分类
 */

public class PaperSummaryPresenter extends WeakViewPresenter<PaperMarkTypeView> {
  private PaperInfo paperInfo;
  private PaperMarkType markType;
  private List<String> questionIds;

  private PaperSummaryInfo paperSummary;
  private Map<String, Map<String, List<CollectionItemInfo>>> collectionMap = new HashMap<>();

  public void init(Intent intent) {
    paperInfo = MarkManager.getInstance().getPaper();
    if (paperInfo == null) {
      getView().closePage();
    } else {
      markType = DisplayHelper.getPaperMarkType(paperInfo);
      getView().showPaperMarkType(paperInfo, markType);
      loadPaperData();
    }
  }

  private void loadPaperData() {
    getView().showLoadingTip(R.string.str_data_dealing);
    MarkManager.getInstance().load(getView(), new MarkManager.MarkDataListener() {
      @Override
      public void onDataReady() {
        loadMarkSets();
        // paperSummary is set by loadMarkSets on the line above; showing categories before that
        // call would hit a null summary.
        getView().showCategories(paperSummary.getParts());
        getView().hideLoading();
      }

      @Override
      public void onDataError() {
        getView().hideLoading();
        getView().closePage();
      }
    });
  }

  private void loadMarkSets() {
    // For example, 30 marked out of 30 submitted uses the full summary and all paper question ids.
    // 28 out of 30 uses the marked summary and the pending question ids.
    if (paperInfo.getMark_count() == paperInfo.getSubmit_count()) {
      // 已提交的答卷全部批改完成
      paperSummary = MarkManager.getInstance().getPaperSummary();
      questionIds = MarkManager.getInstance().getPaperQuestionIds();
    } else {
      // 尚有答卷未批改
      paperSummary = MarkManager.getInstance().getMarkedSummary();
      questionIds = MarkManager.getInstance().getPendingQuestionIds();
    }
  }

  /**
   * Recomputes the marking type and summary from data MarkManager already holds, without calling
   * load again.
   */
  public void reload() {
    markType = DisplayHelper.getPaperMarkType(paperInfo);
    getView().showPaperMarkType(paperInfo, markType);
    loadMarkSets();
    getView().showCategories(paperSummary.getParts());
  }

  public void jumpToQuestion(String qid) {
    // An empty id or an empty id list opens nothing.
    if (TextUtils.isEmpty(qid) || CollectionUtils.isEmpty(questionIds)) {
      return;
    }
    // 找到对应题目在questionIds中的序号
    for (int i = 0; i < questionIds.size(); i++) {
      if (qid.equals(questionIds.get(i))) {
        // The preview is opened by position in questionIds, at the first matching id.
        openQuestion(i);
        break;
      }
    }
  }

  public void openAnswerSheet() {
    PageNavigator.openPortionStuGuide(getView().getViewContextForType());
  }

  public void openTopicMarkGuide() {
    PageNavigator.openTopicMarkGuide(getView().getViewContextForType());
  }

  private void openQuestion(int clickIndex) {
    PageNavigator.openQuestionPreview(getView().getViewContextForType(), clickIndex);
  }

  public void openReport() {
    // Without a network connection no report is opened.
    if (!NetworkUtils.checkNetwork(true)) {
      return;
    }
    ReportParamInfo paramInfo = new ReportParamInfo();
    paramInfo.setExam_id(paperInfo.getId());
    paramInfo.setTitle(paperInfo.getTitle());
    paramInfo.setCourse(paperInfo.getCourse());
    paramInfo.setClass_id(paperInfo.getClass_id());
    paramInfo.setClass_name(DisplayHelper.getClassName(paperInfo.getClass_id()));
    paramInfo.setStudent_id("");
    paramInfo.setTest_type(paperInfo.getTest_type());

    // The view's context is cast to Activity, so it must be one or the cast throws
    // ClassCastException.
    PageNavigator.openExamReport((Activity) getView().getViewContextForType(), paramInfo);
  }
}
