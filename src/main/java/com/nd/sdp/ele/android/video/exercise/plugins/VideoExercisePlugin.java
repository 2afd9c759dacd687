/*
 * Places a tappable marker on a strip above the seek bar for each question, at a spot set by its
 * in-time. On first play it subscribes to the provider for the question list, then stores it and
 * forwards it to the dispatcher and the manager. A 100 ms timer on the main thread retries the
 * marker build until the video length and strip width are known, then stops itself. Every seek and
 * position change asks the manager whether a question is due, then routes the first unanswered one
 * through the dispatcher. Tapping a marker sends a pick with screen coordinates, and finishing an
 * exercise either resumes play or re-opens the question.
 */
package com.nd.sdp.ele.android.video.exercise.plugins;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.ErrorLogging;
import com.nd.sdp.ele.android.video.core.GestureController;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.exercise.ExerciseResources;
import com.nd.sdp.ele.android.video.exercise.PluginExerciseDispatcher;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseManager;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseProvider;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestionList;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoExercisePlugin extends VideoPlugin implements View.OnClickListener,
        OnExerciseListener {

    protected boolean mIsFirstPlay = true;

    protected AbsoluteLayout mAbExercise;
    protected VideoQuestionList mVideoExercise;
    protected boolean isCreateDotView = false;

    private Subscription mSubscription;

    public VideoExercisePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

        // Sets up the per-app dispatcher and registers the manager's receiver; onAppDestroy
        // unregisters it and releases the manager.
        PluginExerciseDispatcher.ensureInstance(getAppId());
        VideoExerciseManager.getInstance(getAppId()).registerReceiver(getContext());
    }


    @Override
    public void onCreated() {
        super.onCreated();
        mAbExercise = (AbsoluteLayout) findViewById(ExerciseResources.ViewIds.abs_exercise);
        // Clearing the flag makes the timer rebuild markers for the new view.
        isCreateDotView = false;

        startBuildTask();
    }

    private void startBuildTask() {

        // Cancels any earlier timer so two never build markers at once.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // Observable.interval emits off the main thread, so observeOn moves each tick to the UI
        // thread before views are touched.
        mSubscription = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        handleTick(aLong);
                    }

                    public void handleTick(Long tick) {
                        buildExerciseQuestionsViews();
                        // Stops polling once the markers exist; until then each tick retries.
                        if (isCreateDotView && !mSubscription.isUnsubscribed()) {
                            mSubscription.unsubscribe();
                            mSubscription = null;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) {
                        // Errors are only reported, and the timer is not restarted.
                        ErrorLogging.ErrorReporter.report(error);
                    }
                });
    }

    protected void buildExerciseQuestionsViews() {
        // If the layout, list or context is missing, it returns and waits for the next tick.
        if (mAbExercise != null && mVideoExercise != null && getContext() != null && !isCreateDotView) {
            // Clears old markers so a rebuild never leaves duplicates.
            mAbExercise.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            List<VideoQuestion> questionList = mVideoExercise.getQuestions();

            // Video length in whole seconds; zero means unknown yet, so the build waits.
            int length = (int) (getLength() / 1000);
            if (length == 0) {
                Log.d(VideoExercisePlugin.class.getSimpleName(), "video length == 0");
                return;
            }

            // Width is 0 before layout, and dividing positions by it would misplace markers.
            if (mAbExercise.getWidth() == 0) {
                Log.d(VideoExercisePlugin.class.getSimpleName(), "mAbExercise length == 0");
                return;
            }

            int paddingValue = getSeekBarPaddingValue();
            // Usable width excludes the seek bar padding on both sides.
            int maxWidth = mAbExercise.getWidth() - paddingValue * 2;

            for (int i = 0; i < questionList.size(); i++) {
                VideoQuestion question = questionList.get(i);

                ImageButton mMarkView = (ImageButton) inflater.inflate(
                        ExerciseResources.LayoutIds.plt_vd_exercise_question, null);

                // Maps the in-time onto the usable width with integer maths. For example, a 1016
                // px strip at density 2 has 16 px padding and a usable width of 984. A 600 s video
                // with a question at 150 s gives 150*984/600 = 246, plus 16 = 262.
                int x = question.getQuestionInTime() * maxWidth / length;
                x += paddingValue;
                AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, x, 0);

                // The tag carries the question to onClick.
                mMarkView.setTag(question);
                mAbExercise.addView(mMarkView, layoutParams);
                mMarkView.setOnClickListener(this);
                ErrorLogging.ErrorReporter.log(VideoExercisePlugin.class.getSimpleName(), " x = " + x + " length = " + length + " time = " +
                        question.getQuestionInTime() + " width = " + mAbExercise.getWidth());
            }
            // Set only after all markers are added; it ends both this method's work and the timer.
            isCreateDotView = true;
        }
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long currentTime) {
        // The listener is installed once; the flag is cleared before the provider check.
        if (mIsFirstPlay) {
            mIsFirstPlay = false;

            VideoExerciseProvider provider = VideoExerciseManager.getInstance(getAppId()).getProvider();

            if (provider == null) return false;

            // 第一次播放时，设置问题列表监听
            provider.setExerciseListener(new VideoExerciseProvider.VideoExerciseListener() {
                @Override
                public void onExerciseChanged(VideoQuestionList exercise) {
                    // The list is kept here for the marker build and shared with the dispatcher
                    // and manager.
                    mVideoExercise = exercise;
                    PluginExerciseDispatcher.getInstance(getAppId()).onExerciseChanged(mVideoExercise);
                    VideoExerciseManager.getInstance(getAppId()).setExercise(mVideoExercise);
                }
            });
        }

        return false;
    }

    @Override
    public boolean onBeforeVideoSeek(long millisecond) {
        // Lets the question check decide the seek's result, so a due question can intercept it.
        return enterQuestion(millisecond);
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();

        enterQuestion(getTime());
    }

    protected boolean enterQuestion(long millisecond) {
        // Milliseconds become whole seconds, so 29999 ms checks second 29.
        if (!VideoExerciseManager.getInstance(getAppId()).hasQuestionDue(millisecond / 1000)) return false;

        // Routes the first unanswered question, not the one at this time, with isUserSeek false.
        // So even a user seek past an unanswered question meets QuestionAnswerPlugin's condition.
        VideoQuestion videoQuestion = VideoExerciseManager.getInstance(getAppId()).getFirstUnanswered();

        return PluginExerciseDispatcher.getInstance(getAppId()).onEnterQuestion(videoQuestion, false);
    }

    @Override
    public void onClick(View v) {
        // Tells the gesture controller the toolbar action ended before the pick is dispatched.
        GestureController.getInstance(getAppId()).onToolBarActionEnd();

        VideoQuestion question = (VideoQuestion) v.getTag();

        int[] location = new int[2];
        // Only the marker's on-screen x is used.
        v.getLocationOnScreen(location);

        int toolbarHeight = getVideoPlayer().getToolBarView().getHeight();

        // The y is the top of the toolbar, which the picker uses as its popup's bottom edge. An
        // app height of 1080 and a toolbar of 120 give 960.
        int y = getAppHeight() - toolbarHeight;

        // 需要知道当前ICON坐标
        PluginExerciseDispatcher.getInstance(getAppId()).onQuestionPick(question, location[0], y);
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Stops the marker timer if it is still running, then tears down the manager state set up
        // in the constructor.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        VideoExerciseManager.getInstance(getAppId()).unregisterReceiver();
        VideoExerciseManager.getInstance(getAppId()).releaseInstance(getAppId());
    }

    @Override
    public void onStartExercise(VideoQuestion question, Mode mode) {
    }

    @Override
    public void onStopExercise(VideoQuestion question) {
        // An answered question resumes play. An unanswered one is re-entered with isUserSeek
        // false, which shows the answer prompt again.
        if (question.isIsAnswered()) {
            play();
        } else {
            PluginExerciseDispatcher.getInstance(getAppId()).onEnterQuestion(question, question.isIsAnswered());
        }
    }

    protected int getSeekBarPaddingValue() {
        int paddingValue = 0;
        // 8dp
        if (getContext() != null) {
            float density = getContext().getResources().getDisplayMetrics().density;
            // Converts 8 dp to pixels; density 3 gives 24. Without a context the padding is 0.
            paddingValue = (int) (8.0f * density);
        }

        return paddingValue;
    }

}
