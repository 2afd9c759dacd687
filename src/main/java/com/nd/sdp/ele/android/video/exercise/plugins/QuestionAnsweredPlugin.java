/*
 * Shows a prompt that pauses the video when the user seeks onto a question that is already
 * answered. It offers to review the answer, redo it, or keep playing. onEnterQuestion stores the
 * question and shows the plugin, and onCreated reads that stored question for the title. Its
 * condition is the reverse of the unanswered-question prompt in both flags, so the two never claim
 * the same event.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.exercise.ExerciseResources;
import com.nd.sdp.ele.android.video.exercise.PluginExerciseDispatcher;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseManager;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.QuestionEnterListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public class QuestionAnsweredPlugin extends VideoPlugin implements View.OnClickListener, QuestionEnterListener {

    private Button mBtnViewExercise;
    private Button mBtnStartExercise;
    private Button mBtnContinuePlay;
    private TextView mTvTitle;
    private VideoQuestion mVideoQuestion;

    public QuestionAnsweredPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnViewExercise = (Button) findViewById(ExerciseResources.ViewIds.btn_view_exercise);
        mBtnStartExercise = (Button) findViewById(ExerciseResources.ViewIds.btn_start_exercise);
        mBtnContinuePlay = (Button) findViewById(ExerciseResources.ViewIds.btn_continue_play);

        mTvTitle = (TextView) findViewById(ExerciseResources.ViewIds.tv_title);
        if (mTvTitle != null) {
            // Zero-based index plus 1 gives the displayed question number.
            int question = VideoExerciseManager.getInstance(getAppId()).indexOfQuestion(mVideoQuestion);
            String title = String.format(getContext().getResources().getString(ExerciseResources.StringIds.plt_vd_video_exercise), question + 1);
            mTvTitle.setText(title);
        }

        mBtnViewExercise.setOnClickListener(this);
        mBtnStartExercise.setOnClickListener(this);
        mBtnContinuePlay.setOnClickListener(this);
    }

    @Override
    public boolean onEnterQuestion(VideoQuestion videoQuestion, boolean isUserSeek) {
        // 1.已做，用户拖动触发
        if (isUserSeek && videoQuestion.isIsAnswered()) {
            // The stored question is what the buttons act on later.
            mVideoQuestion = videoQuestion;
            pause();
            show();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnViewExercise) {
            // Review dispatches in View mode; here the receiver gets the question after the
            // dispatch, not before.
            PluginExerciseDispatcher.getInstance(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.View);
            VideoExerciseManager.getInstance(getAppId()).getReceiver().setQuestion(mVideoQuestion);

        } else if (view == mBtnStartExercise) {
            // Redo dispatches in DO mode, then sets the receiver's question.
            PluginExerciseDispatcher.getInstance(getAppId()).onStartExercise(mVideoQuestion, OnExerciseListener.Mode.DO);
            VideoExerciseManager.getInstance(getAppId()).getReceiver().setQuestion(mVideoQuestion);
        } else if (view == mBtnContinuePlay) {
            // Resumes from the current position without seeking.
            play();
        }

        // Each button closes the prompt after its action.
        hide();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back also hides the prompt after the base handling.
        hide();
    }
}
