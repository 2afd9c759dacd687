/*
 * Carries the inputs for QuizVideoContentView: the activity, the quiz content, a quiz type label,
 * a score, a layout listener for the HTML text and a listener for the media view. Builder collects
 * values, and build copies all six into a new ViewConfig, which exposes them only through getters.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.v4.app.FragmentActivity;
import android.view.ViewTreeObserver;

import com.nd.hy.android.ele.exam.media.callback.ProgressListener;

public class ViewConfig {

    public static class Builder {

        private FragmentActivity activity;

        private String content;

        private String quizTypeSpace;

        private String score;

        /**
         * Passed to HtmlTextHelper for both the upper and the lower text.
         */
        private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

        /**
         * Handed to the audio or video view, which passes it the new player container id.
         */
        private ProgressListener mediaViewLoadListener;


        public Builder() {

        }

        public Builder setActivity(FragmentActivity mFragmentActivity) {
            this.activity = mFragmentActivity;
            return this;
        }

        /**
         * QuizVideoContentView calls matches on the content, so a built config needs non-null
         * content.
         */
        public Builder setContent(String mContent) {
            this.content = mContent;
            return this;
        }

        private void copyTo(ViewConfig config) {
            config.activity = activity;
            config.content = content;
            config.quizTypeSpace = quizTypeSpace;
            config.score = score;
            config.onGlobalLayoutListener = onGlobalLayoutListener;
            config.mediaViewLoadListener = mediaViewLoadListener;
        }

        /**
         * Each build returns a new config; later setter calls on the Builder do not change configs
         * already built.
         */
        public ViewConfig build() {
            ViewConfig viewConfig = new ViewConfig();
            copyTo(viewConfig);
            return viewConfig;
        }

    }

    private FragmentActivity activity;

    private String content;

    private String quizTypeSpace;

    private String score;

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    private ProgressListener mediaViewLoadListener;

    public ViewConfig() {

    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public String getContent() {
        return content;
    }

    public String getQuizTypeSpace() {
        return quizTypeSpace;
    }

    public String getScore() {
        return score;
    }

    public ViewTreeObserver.OnGlobalLayoutListener getOnGlobalLayoutListener() {
        return onGlobalLayoutListener;
    }

    public ProgressListener getMediaViewLoadListener() {
        return mediaViewLoadListener;
    }

}
