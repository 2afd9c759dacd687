/*
 * Shows a prompt that pauses the video when playback, not a user seek, reaches an unanswered
 * question. It offers to start the exercise, replay from the previous question, or leave.
 * onEnterQuestion stores the question and shows the plugin, and onCreated reads that stored
 * question for the title and the seek. So onCreated expects mVideoQuestion to be set already.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.exercise.ExerciseResources;
import com.nd.sdp.ele.android.video.exercise.PluginExerciseDispatcher;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseManager;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.QuestionEnterListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public class QuestionAnswerPlugin extends VideoPlugin implements View.OnClickListener, QuestionEnterListener {

    private Button mBtnStartExercise;
    private Button mBtnRePlay;
    private TextView mTvTitle;
    private VideoQuestion mVideoQuestion;
    private ImageButton mBtnBack;

    public QuestionAnswerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mBtnStartExercise = (Button) findViewById(ExerciseResources.ViewIds.btn_start_exercise);
        mBtnRePlay = (Button) findViewById(ExerciseResources.ViewIds.btn_replay);
        mTvTitle = (TextView) findViewById(ExerciseResources.ViewIds.tv_title);
        mBtnBack = (ImageButton) findViewById(ExerciseResources.ViewIds.btn_back);

        mTvTitle = (TextView) findViewById(ExerciseResources.ViewIds.tv_title);
        if (mTvTitle != null) {
            // The manager's index is zero-based, so adding 1 gives the number shown. Index 0 reads
            // as question 1.
            int question = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion);
            String title = String.format(getContext().getResources().getString(ExerciseResources.StringIds.plt_vd_video_exercise), question + 1);
            mTvTitle.setText(title);
        }

        mBtnStartExercise.setOnClickListener(this);
        mBtnRePlay.setOnClickListener(this);
        if (mBtnBack != null) {
            mBtnBack.setOnClickListener(this);
        }

        // Seeks to one second before the question's in-time, in milliseconds. An in-time of 30 s
        // gives 29000. An in-time of 0 gives -1000, which is clamped to 0.
        seekTo(Math.max(0, (mVideoQuestion.getQuestionInTime() - 1) * 1000));
    }

    @Override
    public void onModeChanged(Mode newMode) {
        super.onModeChanged(newMode);
    }

    @Override
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean isUserSeek) {
        // Claims only automatic arrivals at unanswered questions. Returning true intercepts the
        // event, per the interface; user seeks and answered questions return false.
        if (!isUserSeek && !videoQuestion.isIsAnswered()) {
            mVideoQuestion = videoQuestion;
            pause();
            show();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnStartExercise) {
            // Hands the question to the manager's receiver first, then asks the dispatcher to
            // start it in DO mode.
            VideoExerciseManager.getInstance(getAppId()).getReceiver().setQuestion(mVideoQuestion);
            PluginExerciseDispatcher.getInstance(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
        } else if (view == mBtnRePlay) {
            // Replay goes back to the previous question's in-time, or to 0 for the first question.
            // For example, index 2 uses question 1's time: 45 s becomes 45000 ms.
            long restore = 0;
            int questionIndex = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion);

            if (questionIndex > 0) {
                questionIndex--;
                restore = VideoExerciseManager.getInstance(getAppId()).getQuestion(questionIndex).getQuestionInTime() * 1000;
            }
            // Playback resumes only when seekTo reports a non-negative result.
            if (seekTo(restore) >= 0) {
                play();
            }
        } else if (view == mBtnBack) {
            getPluginContext().finish();
        }

        // Every click path ends by hiding the prompt, including back after finish().
        hide();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

        hide();
    }
}
