/*
 * Holds the current question list of a video exercise for each app id, together with the provider
 * that supplies it and a receiver for quiz results. getInstance builds the manager and its
 * receiver on first use of an id. releaseInstance drops the map entry so that the next getInstance
 * builds a fresh one. indexOfQuestion, getFirstUnanswered and getQuestion read the list from
 * setExercise and need it set first; only hasQuestionDue accepts a missing list.
 */
package com.nd.sdp.ele.android.video.exercise;

import android.content.Context;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestionList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoExerciseManager {
    private static Map<String, VideoExerciseManager> instances = new HashMap<>();
    private VideoQuestionList exercise;
    private VideoExerciseProvider provider;
    private VideoQuestionReceiver receiver;

    public static VideoExerciseManager getInstance(String appId ) {
        if (!instances.containsKey(appId)) {
            instances.put(appId, new VideoExerciseManager(appId));
        }
        return instances.get(appId);
    }

    private String appId;

    private VideoExerciseManager(String appId) {
        this.appId = appId;
        receiver = new VideoQuestionReceiver(appId);
    }

    public void setProvider(VideoExerciseProvider provider) {
        this.provider = provider;
    }

    public void releaseInstance(String appId){
        instances.remove(appId);
    }

    public void registerReceiver(Context context){
        receiver.register(context);
    }
    
    public void unregisterReceiver(){
        receiver.unregister();
    }

    public VideoQuestionReceiver getReceiver(){
        return receiver;
    }

    public VideoExerciseProvider getProvider() {
        return provider;
    }

    /**
     * Relies on the list's indexOf, so the result follows VideoQuestion equality and is -1 when
     * absent.
     */
    public int indexOfQuestion(VideoQuestion question) {
        List<VideoQuestion> questions = exercise.getQuestions();
        return questions.indexOf(question);
    }

    /**
     * Scans in list order; returns null when the list is empty or fully answered.
     */
    public VideoQuestion getFirstUnanswered() {
        List<VideoQuestion> questions = exercise.getQuestions();
        for (VideoQuestion question : questions) {
            if (!question.isIsAnswered()) {
                return question;
            }
        }
        return null;
    }

    public VideoQuestion getQuestion(int i) {
        List<VideoQuestion> questions = exercise.getQuestions();
        return questions.get(i);
    }

    /**
     * Given questions at in-times 10 and 30 and position 20, the result is true if the first is
     * unanswered and false if it is answered, since 30 is not yet due.
     */
    public boolean hasQuestionDue(long position){
        if(exercise == null){
            return false;
        }

        List<VideoQuestion> questions = exercise.getQuestions();
        for (final VideoQuestion question : questions) {

            if(question.getQuestionInTime() > position){
                continue;
            }

            if (question.isIsAnswered()) {
                continue;
            }
            return true;
        }
        return false;
    }

    public void setExercise(VideoQuestionList exercise) {
        this.exercise = exercise;
    }
}
