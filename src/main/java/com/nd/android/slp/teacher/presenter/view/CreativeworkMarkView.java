package com.nd.android.slp.teacher.presenter.view;

import android.app.Activity;
import android.content.Context;

import com.nd.android.slp.teacher.entity.creativework.CreativeworkInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkMarkInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativiworkMarkDetailInfo;

import java.util.List;
import java.util.Map;

/**
 * Not a BaseView. It supplies its own Context through getViewContextForMark and an Activity
 * through getMarkActivity.
 */
public interface CreativeworkMarkView {
    /**
     * The editable flag comes with each detail, so the same view serves both read-only and
     * editable display.
     */
    void showMarkDetail(CreativiworkMarkDetailInfo creativiworkMarkDetailInfo, boolean editable);
    /**
     * Gets the list with its creativework plus the class and student index ints.
     */
    void showMarkList(List<CreativeworkMarkInfo> creativeworkMarkInfos, CreativeworkInfo creativeworkInfo, int classIndex, int studentIndex);
    void showToast(String message);

    /**
     * Scores are keyed by String with boxed Float values, so a value may be null. Unboxing a null
     * would throw NullPointerException.
     */
    Map<String, Float> getScoreMap();
    Context getViewContextForMark();
    void initViews();
    void showToast(final int textId);
    void refreshMarkList();
    void closePage();
    void hideLoadingTip();

    /**
     * The loading text is given as a string resource id.
     */
    void showLoadingTip(int textId);
    /**
     * The score is a primitive float, unlike the boxed values in getScoreMap.
     */
    void setScore(float score);

    Activity getActivity();
}
