/*
 * Lists the answers to one micro-course FAQ entry in pages and lets the teacher support or oppose
 * an answer. init needs both the course detail and the FAQ in the Bundle, and otherwise closes the
 * view. The answers list is given to the view once; later loads and votes change that same list
 * object and ask the view to reload. pageIndex counts loaded items and serves as the offset for
 * the next request.
 */
package com.nd.android.slp.teacher.presenter;

import android.os.Bundle;

import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.service.MicroCourseDetailInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseQuestionAnswerInfo;
import com.nd.android.slp.teacher.entity.service.RelationFaqInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.response.MicroCourseQuestionAnswersResponse;
import com.nd.android.slp.teacher.presenter.view.MicroCourseQuestionView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课问答列表，支持分页加载及对回答点赞、反对
 */

public class MicroCourseQaPresenter extends ResourceOpenPresenter<MicroCourseQuestionView> {
  private MicroCourseDetailInfo detail;
  private RelationFaqInfo relationFaq;
  private List<MicroCourseQuestionAnswerInfo> answers;
  /**
   * Items requested per call; a reply shorter than this marks the last page.
   */
  private final int pageSize = 10;
  // 已加载的回答数量，作为下一页的偏移
  private int pageIndex = 0;

  public void init(Bundle bundle) {
    if (bundle != null) {
      detail = (MicroCourseDetailInfo) bundle.getSerializable("micro_course_detail_info");
      relationFaq = (RelationFaqInfo) bundle.getSerializable("relation_faq_info");
      if (detail != null && relationFaq != null) {
        answers = new ArrayList<>();
        // The list is handed to the view while still empty; onAnswersLoaded later clears and fills
        // this same object.
        getView().showAnswers(answers);
        reloadAnswers();
        return;
      }
    }
    getView().closeView();
  }

  public void reloadAnswers() {
    // Resetting the offset to 0 makes onAnswersLoaded clear the list before adding the first page.
    pageIndex = 0;
    loadAnswers();
  }

  public void supportAnswer(int position) {
    // position must be a valid index into answers, or get throws; a null entry is only logged.
    final MicroCourseQuestionAnswerInfo answerInfo = answers.get(position);
    if (answerInfo != null) {
      getView().showLoadingTip(R.string.str_data_dealing);
      TeacherApi.supportAnswer(answerInfo.getAnswer_id(), new HttpErrorCallback<String>() {
        @Override
        public void onSuccess(String result) {
          getView().hideLoading();
          getView().showToast(R.string.slp_answer_support_success);
          // On success the local answer is updated rather than reloaded from the server; for
          // example a support count of 4 becomes 5 and is_supported becomes 1.
          answerInfo.setIs_supported(1);
          answerInfo.setSupport_count(answerInfo.getSupport_count() + 1);
          getView().reloadAnswers();
        }

        @Override
        public void onError(int httpCode, String errorCode, String errorMsg) {
          super.onError(httpCode, errorCode, errorMsg);
          getView().hideLoading();
        }

        @Override
        protected int getErrorPromptResId(String errorCode) {
          return R.string.slp_answer_support_failed;
        }
      });
    } else {
      LogUtils.error(tag, "clickSupport answerInfo is null!! position is " + position);
    }
  }

  public void opposeAnswer(int position) {
    final MicroCourseQuestionAnswerInfo answerInfo = answers.get(position);
    if (answerInfo != null) {
      getView().showLoadingTip(R.string.str_data_dealing);
      TeacherApi.opposeAnswer(answerInfo.getAnswer_id(), new HttpErrorCallback<String>() {
        @Override
        public void onSuccess(String result) {
          getView().hideLoading();
          getView().showToast(R.string.slp_answer_oppose_success);
          // The same pattern applies to oppose: the flag becomes 1 and the oppose count grows by
          // one before the view reloads.
          answerInfo.setIs_opposed(1);
          answerInfo.setOppose_count(answerInfo.getOppose_count() + 1);
          getView().reloadAnswers();
        }

        @Override
        public void onError(int httpCode, String errorCode, String errorMsg) {
          super.onError(httpCode, errorCode, errorMsg);
          getView().hideLoading();
        }

        @Override
        protected int getErrorPromptResId(String errorCode) {
          return R.string.slp_answer_oppose_failed;
        }
      });
    } else {
      LogUtils.error(tag, "clickOppose answerInfo is null!! position is " + position);
    }
  }

  public void loadAnswers() {
    getView().showLoadStatus(ELoadDataStatus.status_loading);
    // pageIndex is sent as an item offset together with pageSize, so the next request starts after
    // the answers already held.
    TeacherApi.getMicroCourseQuestionAnswers(relationFaq.getId(), "", pageSize, pageIndex, new
            HttpErrorCallback<MicroCourseQuestionAnswersResponse>() {
              @Override
              public void onSuccess(MicroCourseQuestionAnswersResponse result) {
                getView().hideLoading();
                onAnswersLoaded(result);
              }

              @Override
              public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
                // After a failure the view is told more may exist, so the user can try loading
                // again.
                getView().finishRefresh(true);
                getView().showLoadStatus(ELoadDataStatus.status_failed);
              }
            });
  }

  private void onAnswersLoaded(MicroCourseQuestionAnswersResponse result) {
    // The first page replaces the list; later pages append to it.
    if (pageIndex == 0) {
      answers.clear();
    }
    boolean hasMore = false;
    if (result != null && !CollectionUtils.isEmpty(result.getItems())) {
      int size = result.getItems().size();
      // For example, a first reply of 10 items gives pageIndex 10 and hasMore true; a next reply
      // of 3 gives pageIndex 13 and hasMore false.
      pageIndex += size;
      hasMore = size >= pageSize;
      answers.addAll(result.getItems());
    } else {
      // An empty reply leaves pageIndex unchanged; the toast says no data on the first page and no
      // more data after that.
      if (pageIndex == 0) {
        getView().showToast(R.string.str_no_data);
      } else {
        getView().showToast(R.string.str_no_more_data);
      }
    }
    // The no-data status appears only when the list is still empty after this load.
    if (CollectionUtils.isEmpty(answers)) {
      getView().showLoadStatus(ELoadDataStatus.status_nodata);
    }
    getView().finishRefresh(hasMore);
    getView().reloadAnswers();
  }
}
