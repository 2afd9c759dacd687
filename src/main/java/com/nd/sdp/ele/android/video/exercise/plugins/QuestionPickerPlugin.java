/*
 * Pops up a button over a question marker that the user tapped. Before opening the question, it
 * makes sure the user is not skipping ahead of the first unanswered one. onQuestionPick stores the
 * question, positions the popup and shows it. The click then either shows a toast or passes the
 * question to the dispatcher. The popup hides when the toolbar hides or the mode changes.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.GestureSeekListener;
import com.nd.sdp.ele.android.video.exercise.ExerciseResources;
import com.nd.sdp.ele.android.video.exercise.PluginExerciseDispatcher;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseManager;
import com.nd.sdp.ele.android.video.exercise.listener.QuestionPickListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public class QuestionPickerPlugin extends VideoPlugin implements View.OnClickListener, GestureSeekListener, QuestionPickListener {

    private VideoQuestion mVideoQuestion;
    private Button mBtnQuestionEnter;


    public QuestionPickerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }


    @Override
    public void onCreated() {
        super.onCreated();
        mBtnQuestionEnter = (Button) findViewById(ExerciseResources.ViewIds.btn_question_enter);

        // Title uses the question stored by onQuestionPick, numbered from 1.
        String title = String.format(getContext().getResources().getString(ExerciseResources.StringIds.plt_vd_video_exercise), VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion) + 1);
        mBtnQuestionEnter.setText(title);

        mBtnQuestionEnter.setOnClickListener(this);
    }

    @Override
    public void onToolBarActionStart() {
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        // Hides the popup when the toolbar goes away, so it never floats without its markers.
        if (!visible)
            hide();
    }

    @Override
    public void onToolBarActionEnd() {
    }

    @Override
    public void onQuestionPick(VideoQuestion question, int x, int y) {
        mVideoQuestion = question;
        // Centres the popup on x and puts its bottom edge at y. With width 100 and x 300, left is
        // 250; with height 40 and y 600, top is 560.
        getPluginEntry().left = x - getPluginEntry().width / 2;
        getPluginEntry().top = y - getPluginEntry().height;
        show(true);
    }


    @Override
    public void onModeChanged(Mode newMode) {
        super.onModeChanged(newMode);
        hide();
    }


    @Override
    public void onClick(View v) {
        // Hides first, so the popup closes even when the jump is refused below.
        hide();

        VideoQuestion undoQuestion = VideoExerciseManager.getInstance(getAppId()).getFirstUnanswered();

        // If there is no unanswered question, or the pick is that question, it goes straight
        // through.
        if (undoQuestion != mVideoQuestion && undoQuestion != null) {

            int questionIndex = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(undoQuestion);
            int clickIndex = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion);

            // Refuses only picks later than the first unanswered question; earlier ones are
            // allowed. First unanswered at index 1 and a click at index 3 gives a toast naming
            // question 2.
            if (clickIndex > questionIndex) {

                String title = String.format(getContext().getResources().getString(ExerciseResources.StringIds.plt_vd_please_do_exercise), questionIndex + 1);
                Toast.makeText(getContext(), title, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // Passes isAnswered as the isUserSeek flag. An answered question then meets
        // QuestionAnsweredPlugin's condition, and an unanswered one meets QuestionAnswerPlugin's.
        PluginExerciseDispatcher.getInstance(getAppId()).onEnterQuestion(mVideoQuestion, mVideoQuestion.isIsAnswered());
    }

}
