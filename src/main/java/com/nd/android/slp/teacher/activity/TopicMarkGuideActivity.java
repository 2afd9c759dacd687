/*
 * Guide screen that shows a paper's questions in a navigator, coloured by marking status, with a
 * three-entry legend. The presenter gets the launch intent in initData. showPaperSummary builds
 * the navigator and legend, then asks the presenter to refresh statuses, which arrive through
 * showQuestionMarkStatus. Tapping a question asks the presenter to open marking for it. An
 * EventBus receiver listens for "commit_mark", which sets a flag so the next onResume refreshes
 * statuses once, and for "complete_mark", which closes this page.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.QuestionMarkStatus;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;
import com.nd.android.slp.teacher.presenter.PaperMarkStatusPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.PaperSummaryView;
import com.nd.android.slp.teacher.widget.QuestionNavigatorIndicator;
import com.nd.android.slp.teacher.widget.QuestionNavigatorView;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.HashMap;
import java.util.List;

/**
 * 阅卷指导
 */
public class TopicMarkGuideActivity extends BasePActivity implements PaperSummaryView {

    private QuestionNavigatorView navigatorView;
    private QuestionNavigatorIndicator indicator;
    /**
     * Set by a commit_mark event while another screen is in front, and cleared by onResume after
     * one refresh.
     */
    private boolean markCommitted = false;

    @Override
    protected WeakViewPresenter createPresenter() {
        return createPaperMarkStatusPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_mark_guide);
        ((PaperMarkStatusPresenter) presenter).initData(getIntent());

        // Registered for both event names here and removed in onDestroy, so events reach this page
        // during its whole lifetime, including while the marking screen is in front.
        EventBus.registerReceiver(markEventReceiver, "commit_mark");
        EventBus.registerReceiver(markEventReceiver, "complete_mark");
    }

    protected PaperMarkStatusPresenter createPaperMarkStatusPresenter() {
        return new PaperMarkStatusPresenter();
    }


    @Override
    public void showPaperSummary(PaperInfo paperInfo, PaperSummaryInfo paperSummaryInfo) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(paperInfo.getTitle());
        Button btnFunc = (Button) findViewById(R.id.btn_func);
        Button btnFunc2 = (Button) findViewById(R.id.btn_func2);
        // Both spare title buttons are hidden on this page.
        btnFunc.setVisibility(View.GONE);
        btnFunc2.setVisibility(View.GONE);
        findViewById(R.id.ibtn_back).setOnClickListener(clickListener);

        navigatorView = (QuestionNavigatorView) findViewById(R.id.qnv_question);
        navigatorView.setButtonClickListener(new QuestionNavigatorView.
                QuestionButtonClickListener() {
            @Override
            public void onQuestionClick(String questionId) {
                ((PaperMarkStatusPresenter) presenter).openMarking(questionId);
            }
        });

        // The navigator is filled from the paper summary's parts; the status colours below are
        // later applied to it by question id.
        navigatorView.setData(paperSummaryInfo.getParts());

        indicator = (QuestionNavigatorIndicator) findViewById(R.id.qni_Indicator);

        // The legend has three entries, in order: marked, partly marked and unmarked. Each uses a
        // small variant of the matching question background with 30 x 30 pixel bounds.
        QuestionNavigatorIndicator.IndicatorInfo[] indicatorInfos =
                new QuestionNavigatorIndicator.IndicatorInfo[3];

        Drawable drawable_marked = getResources().
                getDrawable(R.drawable.shp_rect_blue_blue_small);
        drawable_marked.setBounds(0, 0, 30, 30);
        indicatorInfos[0] = new QuestionNavigatorIndicator.IndicatorInfo(getResources().getString(R.string.str_topic_mark_state_marked),
                drawable_marked);

        Drawable drawable_marked_partly = getResources().
                getDrawable(R.drawable.shp_rect_gray_gray_small);
        drawable_marked_partly.setBounds(0, 0, 30, 30);
        indicatorInfos[1] = new QuestionNavigatorIndicator.IndicatorInfo(getResources().getString(R.string.str_topic_mark_state_marked_partly),
                drawable_marked_partly);

        Drawable drawable_unmark = getResources().
                getDrawable(R.drawable.shp_rect_white_gray_small);
        drawable_unmark.setBounds(0, 0, 30, 30);
        indicatorInfos[2] = new QuestionNavigatorIndicator.IndicatorInfo(getResources().getString(R.string.str_topic_mark_state_unmark),
                drawable_unmark);

        indicator.addIndicators(indicatorInfos);

        ((PaperMarkStatusPresenter) presenter).refreshMarkStatus();
    }

    @Override
    public void showQuestionMarkStatus(List<QuestionInfo> questionInfoList, HashMap<String, QuestionMarkStatus> map) {
        // Statuses are looked up by question id. Marked questions get the blue background, partly
        // marked the gray one, both with white text, and unmarked the white background with gray
        // text, matching the legend.
        QuestionMarkStatus markStatus;
        for (QuestionInfo questionInfo : questionInfoList){
            markStatus = map.get(questionInfo.getId());
            switch (markStatus){
                case MARKED:
                    navigatorView.setQuestionBackgroundResource(questionInfo.getId(),R.drawable.shp_rect_blue_blue);
                    navigatorView.setQuestionTextColor(questionInfo.getId(),this.getResources().getColor(R.color.color_white));
                    break;
                case MARKED_PARTLY:
                    navigatorView.setQuestionBackgroundResource(questionInfo.getId(),R.drawable.shp_rect_gray_gray);
                    navigatorView.setQuestionTextColor(questionInfo.getId(),this.getResources().getColor(R.color.color_white));
                    break;
                case UNMARK:
                    navigatorView.setQuestionBackgroundResource(questionInfo.getId(),R.drawable.shp_rect_white_gray);
                    navigatorView.setQuestionTextColor(questionInfo.getId(),this.getResources().getColor(R.color.color_899da7));
                    break;
            }
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void closePage() {
        finish();
    }

    private EventReceiver<Object> markEventReceiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String event, Object data) {
            // Comparing from the constant side means a null event name matches no case instead of
            // throwing.
            if ("commit_mark".equals(event)) {
                markCommitted = true;
            } else if ("complete_mark".equals(event)) {
                // complete_mark means marking was finished elsewhere, so the guide closes too.
                closePage();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterReceiver(markEventReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing only when a commit arrived avoids reloading statuses on every return to this
        // page.
        if (markCommitted) {
            ((PaperMarkStatusPresenter) presenter).refreshMarkStatus();
            // Flips true back to false, so later resumes skip the refresh until another
            // commit_mark arrives.
            markCommitted = !markCommitted;
        }
    }

    private ViewRepeatClickListener clickListener = new ViewRepeatClickListener() {

        @Override
        public void onNormalClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.btn_func || viewId == R.id.btn_func2) {

            } else if (viewId == R.id.ibtn_back) {
                finish();
            }
        }

    };

}
