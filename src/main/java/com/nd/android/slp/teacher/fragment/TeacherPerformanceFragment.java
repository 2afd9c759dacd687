/*
 * Shows a teacher's performance summary: micro-course count and quality, online-guide student
 * count and rating, and an overall rating. onCreateView binds five views and asks
 * TeacherPerformancePresenter to load using the fragment arguments. The same load runs again
 * whenever the fragment becomes shown after being hidden. The presenter returns the data through
 * showPerformance, which writes the counts as text and the ratings as whole stars out of five.
 */
package com.nd.android.slp.teacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.presenter.TeacherPerformancePresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.TeacherPerformanceView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.entity.service.TeacherPerformanceInfo;
import com.nd.sdp.android.slp.teacher.res.AppResources;

public class TeacherPerformanceFragment extends BaseFragment implements TeacherPerformanceView {
    /**
     * Each of the three rating bars is set to this star count before its rating is applied.
     */
    private final int maxStars = 5;

    private TextView microCourseCountView;
    private  RatingBar microCourseQualityBar;
    private TextView onlineGuideCountView;
    private RatingBar onlineGuideEvaluateBar;
    private RatingBar comprehensiveEvaluateBar;

    @Override
    protected WeakViewPresenter createPresenter() {
        return createPresenter17();
    }

    public static TeacherPerformanceFragment newInstance() {
        TeacherPerformanceFragment fragment = new TeacherPerformanceFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.debug(tag, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug(tag, "onCreateView");
        View view = inflater.inflate(AppResources.layout.fragment_teacher_performance, container, false);
        // initView has to run first, because showPerformance writes into the views it looks up.
        initView(view);
        ((TeacherPerformancePresenter) presenter).loadPerformance(getArguments());
        return view;
    }

    private void initView(View view) {
        microCourseCountView = (TextView) view.findViewById(AppResources.id.tv_micro_course_count);
        microCourseQualityBar = (RatingBar) view.findViewById(AppResources.id.ratingBar_micro_course_quality);
        onlineGuideCountView = (TextView) view.findViewById(AppResources.id.tv_online_guide_count);
        onlineGuideEvaluateBar = (RatingBar) view.findViewById(AppResources.id.ratingBar_online_guide_student_evaluate);
        comprehensiveEvaluateBar = (RatingBar) view.findViewById(AppResources.id.ratingBar_comprehensive_evaluate);
    }

    @Override
    public void onResume() {
        LogUtils.debug(tag, "onResume");
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.debug(tag, "onHiddenChanged hidden=" + hidden);
        super.onHiddenChanged(hidden);
        // Reloads on every switch back to shown so the figures are current; when no presenter
        // exists yet, the reload is skipped.
        if(!hidden&&presenter !=null){
            ((TeacherPerformancePresenter) presenter).loadPerformance(getArguments());
        }
    }

    @Override
    public void onPause() {
        LogUtils.debug(tag, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.debug(tag, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtils.debug(tag, "onDestroyView");
        super.onDestroyView();
    }

    protected TeacherPerformancePresenter createPresenter17() {
        return new TeacherPerformancePresenter();
    }

    /**
     * Loading tips go through the host activity, which must be a BasePActivity.
     */
    @Override
    public void showLoadingTip(int resId) {
        ((BasePActivity) getActivity()).showLoading(resId);
    }

    @Override
    public void hideLoadingTip() {
        ((BasePActivity)getActivity()).hideLoadingDialog();
    }

    /**
     * Gives the presenter the host activity as its context.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Called with data after onCreateView has bound the views; counts become decimal text and
     * ratings become stars.
     */
    @Override
    public void showPerformance(TeacherPerformanceInfo teacherPerformanceInfo) {
        microCourseCountView.setText(String.valueOf(teacherPerformanceInfo.getMicro_course_count()));
        microCourseQualityBar.setNumStars(maxStars);
        // Ratings are rounded to whole stars before display, so 3.6 shows 4 stars and 3.4 shows 3.
        // Math.round takes .5 upward, so 2.5 shows 3.
        microCourseQualityBar.setRating(Math.round(teacherPerformanceInfo.getMicro_course_evaluate()));
        onlineGuideCountView.setText(String.valueOf(teacherPerformanceInfo.getOnline_qa_student_count()));
        onlineGuideEvaluateBar.setNumStars(maxStars);
        onlineGuideEvaluateBar.setRating(Math.round(teacherPerformanceInfo.getOnline_qa_student_evaluate()));
        comprehensiveEvaluateBar.setNumStars(maxStars);
        comprehensiveEvaluateBar.setRating(Math.round(teacherPerformanceInfo.getCompositive_evaluate()));
    }
}
