/*
 * Listens on the local broadcast manager for quiz results and applies each result to the question
 * set through setQuestion. It marks that question answered as the broadcast says and tells the
 * app's dispatcher the exercise stopped. It then clears the question, so the next result needs a
 * new setQuestion.
 */
package com.nd.sdp.ele.android.video.exercise;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * 该类作用为 用于答题完成提交后 广播接收
 */
public class VideoQuestionReceiver extends BroadcastReceiver {

    private LocalBroadcastManager broadcastManager;
    private String appId;

    private VideoQuestion question;

    public VideoQuestionReceiver(String appId) {
        this.appId = appId;
    }

    public void setQuestion(VideoQuestion question) {
        this.question = question;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("ACTION_VIDEO_QUIZ_RESULT")) {
            try {
                // A missing extra counts as done, and an answered question is never switched back
                // to unanswered.
                boolean quizHasDone = intent.getBooleanExtra("quizHasDone", true);
                if(!question.isIsAnswered()){
                    question.setIsAnswered(quizHasDone);
                }
                PluginExerciseDispatcher.getInstance(appId).onStopExercise(question);
                question = null;
            } catch (Exception e) {
                Log.e("VideoQuestionReceiver", "Failed to handle quiz result for appId " + appId, e);

            }
        }
    }

    /**
     * Registers once; later calls do nothing until unregister clears the manager field.
     */
    public void register(Context context) {
        if(null == broadcastManager) {
            broadcastManager = LocalBroadcastManager.getInstance(context);
            if (broadcastManager != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("ACTION_VIDEO_QUIZ_RESULT");
                broadcastManager.registerReceiver(this, filter);
            }
        }
    }

    public void unregister() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(this);
        }
        broadcastManager = null;
    }
}
