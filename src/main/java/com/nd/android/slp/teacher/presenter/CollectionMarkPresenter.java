/*
 * Steps a teacher through one question's collected student answers, one item at a time, and lets
 * the collection of the item on screen be cancelled. initData reads the paper, the current
 * question and the item list from MarkManager, using the intent's collection type and question id,
 * then displays position 0. Every display goes through showStudent, which uses markInfoCache keyed
 * by item owner or falls back to loadMarkInfo to fetch, parse and cache the marks. currentIndex is
 * shared by navigation, the load callback and the cancel callback, and the callbacks compare
 * against it or adjust it so the screen stays on a valid item.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.AnswerParser;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.mark.MarkRemarkItemInfo;
import com.nd.android.slp.teacher.entity.question.ImageAnswerInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.CollectionQuestionView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionMarkPresenter extends WeakViewPresenter<CollectionQuestionView> {

    private PaperInfo paper;
    private QuestionInfo question;
    /**
     * Keyed by the item owner, so items with the same owner share one entry. Entries are only
     * added and never removed, so they outlive a cancelled collection for as long as the presenter
     * lives.
     */
    private Map<String, QuestionEleanMarkInfo> markInfoCache = new HashMap<>();

    private List<CollectionItemInfo> collectionItems;
    /**
     * Index into collectionItems of the item on screen; starting at 0 makes initData show the
     * first item.
     */
    private int currentIndex = 0;

    public void initData(Intent intent) {
        paper = MarkManager.getInstance().getPaper();
        question = MarkManager.getInstance().getCurrentQuestion();

        final String collectionType = intent.getStringExtra("collection_type");
        final String questionId = intent.getStringExtra("question_id");
        collectionItems = MarkManager.getInstance().getCollectionItems(collectionType, questionId);
        // The screen closes instead of showing position 0 when the paper or question is
        // missing, or when the item list is null or empty.
        if (paper == null || question == null || CollectionUtils.isEmpty(collectionItems)) {
            getView().closePage();
        } else {
            getView().showCollectionPaper(paper);
            showStudent(currentIndex);
        }
    }

    public void cancelCurrentCollection() {
        // The bounds check guarantees that cancelCollection's get(currentIndex) finds an item.
        if (!CollectionUtils.isEmpty(collectionItems) && currentIndex >= 0 && currentIndex < collectionItems.size()) {
            cancelCollection(paper.getId());
        }
    }

    public void nextStudent() {
        // With three items the last index is 2, so at index 2 the test fails and a toast is shown
        // instead of moving.
        if (currentIndex < collectionItems.size() - 1) {
            currentIndex++;
            showStudent(currentIndex);
        } else {
            getView().showToast(AppResources.string.str_current_is_last_people);
        }
    }

    public void previousStudent() {
        if (currentIndex > 0) {
            currentIndex--;
            showStudent(currentIndex);
        } else {
            getView().showToast(AppResources.string.str_current_is_first_people);
        }
    }

    private void showStudent(int stuIndex) {
        CollectionItemInfo itemInfo = collectionItems.get(stuIndex);
        QuestionEleanMarkInfo markInfo = markInfoCache.get(itemInfo.getOwner());
        if (markInfo != null) {
            // Parsing only runs for fields that are still unset, so entries already parsed by
            // loadMarkInfo are shown without parsing again.
            if (markInfo.getMarkRemarkItemInfos() == null) {
                List<MarkRemarkItemInfo> list = AnswerParser.parseMarkRemarks(markInfo.getMarking_remark());
                markInfo.setMarkRemarkItemInfos(list);
            }
            if (markInfo.getImageAnswerInfo() == null) {
                ImageAnswerInfo imageAnswerInfo = AnswerParser.parseImageAnswer(markInfo.getAnswer());
                markInfo.setImageAnswerInfo(imageAnswerInfo);
            }

            getView().showCollectedQuestion(stuIndex, collectionItems.size(), question, itemInfo, markInfo);
        } else {
            // On a cache miss nothing is shown yet; the view updates later from loadMarkInfo's
            // callback.
            loadMarkInfo(paper.getId(), itemInfo);
        }
    }

    /**
     * Requests marks for only this item's question, in this item's session. The response is shown
     * only if indexOf at response time still equals currentIndex, so a student no longer on
     * screen does not replace the one shown.
     */
    private void loadMarkInfo(String examId, final CollectionItemInfo itemInfo) {
        List<String> qids = new ArrayList<>();
        qids.add(itemInfo.getQuestion_id());
        TeacherApi.getQuestionMarks(examId, itemInfo.getSession_id(), qids, new HttpErrorCallback<List<QuestionEleanMarkInfo>>() {
            @Override
            public void onSuccess(List<QuestionEleanMarkInfo> result) {
                if (!CollectionUtils.isEmpty(result)) {
                    // Only one question id was requested, so the first result is taken.
                    QuestionEleanMarkInfo markInfo = result.get(0);
                    if (markInfo.getMarkRemarkItemInfos() == null) {
                        List<MarkRemarkItemInfo> list = AnswerParser.parseMarkRemarks(markInfo.getMarking_remark());
                        markInfo.setMarkRemarkItemInfos(list);
                    }
                    if (markInfo.getImageAnswerInfo() == null) {
                        ImageAnswerInfo imageAnswerInfo = AnswerParser.parseImageAnswer(markInfo.getAnswer());
                        markInfo.setImageAnswerInfo(imageAnswerInfo);
                    }
                    // Cached even when the user has moved on, so coming back to this owner's item
                    // shows it without another request.
                    markInfoCache.put(itemInfo.getOwner(), markInfo);
                    if (collectionItems.indexOf(itemInfo) == currentIndex) {
                        getView().showCollectedQuestion(collectionItems.indexOf(itemInfo), collectionItems.size(), question, itemInfo, markInfo);
                    }
                } else {
                    // Empty results and errors show the item with null marks and cache nothing, so
                    // the next visit requests again.
                    if (collectionItems.indexOf(itemInfo) == currentIndex) {
                        getView().showCollectedQuestion(collectionItems.indexOf(itemInfo), collectionItems.size(), question, itemInfo, null);
                    }
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                if (collectionItems.indexOf(itemInfo) == currentIndex) {
                    getView().showCollectedQuestion(collectionItems.indexOf(itemInfo), collectionItems.size(), question, itemInfo, null);
                }
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                return AppResources.string.str_get_mark_data_error;
            }
        });
    }

    private void cancelCollection(String examId) {
        // The item is fixed when the request starts; the success callback acts on this object even
        // if currentIndex has changed in the meantime.
        final CollectionItemInfo itemInfo = collectionItems.get(currentIndex);
        TeacherApi.cancelCollection(itemInfo.getOwner(), examId, itemInfo.getSession_id(), itemInfo.getQuestion_id(), new HttpErrorCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // -1 is the value of Activity.RESULT_OK.
                getView().setResultCode(-1);
                getView().showToast(AppResources.string.str_cancel_collection_success);

                LogUtils.debug(tag, "cancelCollection onSuccess result=" + result);
                // Example: items A, B, C with C on screen at index 2, and a cancel of B finishes.
                // B was at 1, which is below 2, so currentIndex drops to 1 and C stays on screen.
                int removedIndex = collectionItems.indexOf(itemInfo);
                collectionItems.remove(itemInfo);
                if (removedIndex >= 0 && removedIndex < currentIndex) {
                    currentIndex--;
                }
                if (collectionItems.isEmpty()) {
                    getView().closePage();
                } else {
                    // When the removed item was the one on screen, the index stays the same and
                    // the next item moves into view. If it was last, for example C at 2 in A, B,
                    // C, the index is clamped to 1 and B is shown.
                    if (currentIndex > collectionItems.size() - 1) {
                        currentIndex = collectionItems.size() - 1;
                    }
                    showStudent(currentIndex);
                }
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                return AppResources.string.str_cancel_collect_failed;
            }
        });
    }
}
