/*
 * Tests three rules without any activity. ErrorInfoBuilder maps a URL and MediaPlayer's what/extra
 * codes to a PlayErrorType. PlayErrorHandler picks an ErrorStrategy callback for an error type and
 * a list of candidate videos. VideoExerciseManager reports questions due by play time, in list
 * order, until they are answered. Strategy records the last callback and the list handed to
 * reload, so each handleError call is checked by reading its fields.
 */
package com.nd.sdp.ele.android.video;

import android.media.MediaPlayer;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.engine.model.PlayErrorType;
import com.nd.sdp.ele.android.video.engine.mp.ErrorInfoBuilder;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseManager;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestionList;
import com.nd.sdp.ele.android.video.strategy.PlayErrorHandler;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Rules the player's error handling and exercises rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlayErrorRulesTest {

    @Test
    public void playerErrorsAreClassifiedByCodeAndSuffix() {
        ErrorInfoBuilder builder = new ErrorInfoBuilder();
        // A malformed-media extra on an .mp4 URL means the media cannot be decoded.
        assertEquals(PlayErrorType.UNDECODE_MEDIA, builder.buildErrorInfo(null, "http://h/a.mp4", 1, MediaPlayer.MEDIA_ERROR_MALFORMED).getType());
        // The same codes on an .flv URL mean an unsupported format, so the suffix is found before
        // the "?x=1" query.
        assertEquals(PlayErrorType.UNSUPPORTED_MEDIA, builder.buildErrorInfo(null, "http://h/a.flv?x=1", 1, MediaPlayer.MEDIA_ERROR_MALFORMED).getType());
        // With what = SERVER_DIED, the extra decides the type: -1003 gives a network error, and 0
        // gives the player's death on the next line.
        assertEquals(PlayErrorType.NETWORK_ERROR, builder.buildErrorInfo(null, "http://h/a.mp4", MediaPlayer.MEDIA_ERROR_SERVER_DIED, -1003).getType());
        assertEquals(PlayErrorType.MEDIA_PLAYER_DEATH, builder.buildErrorInfo(null, "http://h/a.mp4", MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0).getType());
    }

    @Test
    public void errorsRetryReloadWithoutTheFailedSourceOrFinish() {
        Video bad = video("http://h/bad.mp4");
        Video good = video("http://h/good.mp4");
        Strategy strategy = new Strategy();
        PlayErrorHandler handler = new PlayErrorHandler(AppStart.app());

        // A network error retries the same source.
        handler.handleError(PlayError.builder().type(PlayErrorType.NETWORK_ERROR).build(), bad, list(bad, good), strategy);
        assertEquals("retry", strategy.last);

        // An undecodable source reloads with the failed video removed, so [bad, good] becomes
        // [good].
        handler.handleError(PlayError.builder().type(PlayErrorType.UNDECODE_MEDIA).build(), bad, list(bad, good), strategy);
        assertEquals("reload", strategy.last);
        assertEquals(Arrays.asList(good), strategy.reloaded);

        // A system error finishes, here with only the failed source in the list.
        handler.handleError(PlayError.builder().type(PlayErrorType.SYSTEM_ERROR).build(), bad, list(bad), strategy);
        assertEquals("finish", strategy.last);
        // An unknown error finishes even though a good source is left.
        handler.handleError(PlayError.builder().type(PlayErrorType.UNKNOWN).build(), bad, list(bad, good), strategy);
        assertEquals("finish", strategy.last);
    }

    @Test
    public void questionsAreDueInOrderUntilAnswered() {
        VideoQuestionList exercise = new VideoQuestionList();
        VideoQuestion first = question(30);
        VideoQuestion second = question(90);
        exercise.getQuestions().addAll(Arrays.asList(first, second));
        // The instance is fetched by the key "rules", so this test's exercise is set on its own
        // named instance.
        VideoExerciseManager manager = VideoExerciseManager.getInstance("rules");
        manager.setExercise(exercise);

        // A question is due once the time reaches its questionInTime: 29 is too early for the
        // question at 30.
        assertFalse(manager.hasQuestionDue(29));
        assertTrue(manager.hasQuestionDue(30));
        assertSame(first, manager.getFirstUnanswered());
        first.setIsAnswered(true);
        // Answered questions are skipped, and the question at 90 is not due at 89.
        assertFalse(manager.hasQuestionDue(89));
        assertSame(second, manager.getFirstUnanswered());
        second.setIsAnswered(true);
        // With every question answered there is no first unanswered question.
        assertEquals(null, manager.getFirstUnanswered());
    }

    private static Video video(String url) {
        Video video = new Video();
        video.setVideoUrl(url);
        video.setType(Video.Type.Mp4);
        return video;
    }

    private static VideoQuestion question(int time) {
        VideoQuestion question = new VideoQuestion();
        question.setQuestionInTime(time);
        return question;
    }

    /**
     * Each call gets a new mutable ArrayList, so one handleError call cannot change the list used
     * by another.
     */
    private static List<Video> list(Video... videos) {
        return new ArrayList<>(Arrays.asList(videos));
    }

    /**
     * Records only the last callback name, plus the list given to reloadPlay.
     */
    private static class Strategy implements PlayErrorHandler.ErrorStrategy {
        String last;
        List<Video> reloaded;

        @Override
        public void reloadPlay(PlayError lastError, List<Video> checkedVideos) {
            last = "reload";
            reloaded = checkedVideos;
        }

        @Override
        public void retryPlay(PlayError lastError) {
            last = "retry";
        }

        @Override
        public void errorFinish(PlayError lastError) {
            last = "finish";
        }
    }
}
