/*
 * Checks TeacherApi's requests against the local test REST server that holds the teacher test
 * data. Result is the callback for every request: it records a success value or an error code, and
 * lets the test block until one of them arrives. Server settings are pointed once for the class,
 * and each test starts from freshly loaded data. One test writes a mark, reads it back, completes
 * marking and reads the stats. The other reads a paged list and asks for an unknown paper.
 */
package com.nd.android.slp.teacher.biz;

import com.nd.android.component.mafnet.ResponseCallback;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkResultInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.net.response.MarkListResponse;
import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The request layer against the stand-in: what is posted is what later reads return; errors reach onError. */
@RunWith(RobolectricTestRunner.class)
public class TeacherApiTest {

    /**
     * Runs once, before any test in the class.
     */
    @BeforeClass
    public static void settings() throws Exception {
        TeacherTestSupport.pointSettings(); // the app reads the stand-in's address when it starts
    }

    /**
     * Reloads the data and signs the teacher in again before each test, so a mark posted by one
     * test cannot appear in the other.
     */
    @Before
    public void setUp() throws Exception {
        TeacherTestSupport.startServer();
    }

    @Test
    public void postedMarkAndCompletionAreReadBack() throws Exception {
        // Session s1, question q1, score 2, status 7: the read-back below expects exactly these
        // values.
        QuestionMarkResultInfo mark = new QuestionMarkResultInfo();
        mark.setSession_id("s1");
        mark.setQuestion_id("q1");
        mark.setScore(2);
        mark.setQuestion_answer_status(7);
        Result<String> put = new Result<>();
        TeacherApi.putMark("e1", Collections.singletonList(mark), put);
        // Each await comes before the next request, so a later read sees the earlier write.
        put.await();

        Result<List<QuestionEleanMarkInfo>> marks = new Result<>();
        TeacherApi.getQuestionMarks("e1", "s1", Arrays.asList("q1", "q2"), marks);
        // Both requested ids, q1 and q2, come back, though only q1 was marked.
        assertEquals(2, marks.await().size());
        assertEquals(2f, marks.value.get(0).getScore(), 0f);
        assertEquals(7, marks.value.get(0).getQuestion_answer_status());

        Result<String> complete = new Result<>();
        TeacherApi.completeMark("e1", "s1", complete);
        complete.await();
        Result<List<StuMarkInfo>> marked = new Result<>();
        // Only s1 was completed, so the "marked" stats hold exactly that one session.
        TeacherApi.getMarkStats("e1", "c1", "marked", marked);
        assertEquals("s1", marked.await().get(0).getSession_id());
        assertEquals(1, marked.value.size());
    }

    @Test
    public void listIsPagedAndUnknownPaperIsAnError() throws Exception {
        Result<MarkListResponse> page = new Result<>();
        // With these arguments the reply holds a single item, and that item is e2.
        TeacherApi.getMarkList("TERMTEST", 1, 1, "", page);
        assertEquals("e2", page.await().getItems().get(0).getId());
        assertEquals(1, page.value.getItems().size());

        Result<com.nd.android.slp.teacher.entity.PaperSummaryInfo> missing = new Result<>();
        TeacherApi.getPaperSummary("nope", missing);
        // The unknown id ends in onError, so value stays null and code holds the HTTP status.
        missing.await();
        assertNull(missing.value);
        assertEquals(404, missing.code);
    }

    /**
     * Fields are volatile because the callback may write them on a thread other than the one that
     * polls done.
     */
    static class Result<T> implements ResponseCallback<T> {
        volatile boolean done;
        volatile T value;
        volatile int code;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(int code, String errorCode, String message) {
            this.code = code;
            done = true;
        }

        /**
         * Polls through TeacherTestSupport.await, which drives the main looper until done is set.
         * It returns null after an error, so callers check code instead.
         */
        T await() throws Exception {
            TeacherTestSupport.await(() -> done);
            return value;
        }
    }
}
