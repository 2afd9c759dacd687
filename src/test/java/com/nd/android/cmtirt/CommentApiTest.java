/*
 * Robolectric tests that drive the social.interaction JS module as a web page would, against
 * servers started once for the class. Each call hands in an Answer that records what the module
 * reports through success or fail. A test then parses the success text as JSON and reads its
 * result object.
 */
package com.nd.android.cmtirt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.nd.android.social.testsupport.SocialServers;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.testsupport.AppStart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.WebPageOpener;

@RunWith(RobolectricTestRunner.class)
public class CommentApiTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Started once before any test, so every module call below has a service to reach.
        SocialServers.start();
    }

    /** The answer that the JS bridge hands back to the web page. */
    private static class Answer implements INativeContext {
        /**
         * Each field stays null until its callback fires, so a null success with a non-null fail
         * marks a refused call.
         */
        String success;
        String fail;

        @Override
        public void success(String result) {
            success = result;
        }

        @Override
        public void fail(String result) {
            fail = result;
        }
    }

    private static CmtIrtForJs module() throws Exception {
        // registered by the app box component when the app starts
        AppStart.await(() -> WebPageOpener.getJsModule("social.interaction") != null);
        return (CmtIrtForJs) WebPageOpener.getJsModule("social.interaction");
    }

    /** A web page creates a comment, lists it, reads the object's counter and deletes it again. */
    @Test
    public void createListCountDelete() throws Exception {
        CmtIrtForJs api = module();
        Answer created = new Answer();
        api.createComment(created, new JSONObject().put("biz_type", "NOTE").put("object_type", "note").put("object_id", "n1").put("content", "Nice work"));
        // The created comment's id is needed later to match the list entry and to delete it.
        JSONObject comment = new JSONObject(created.success).getJSONObject("result");
        assertEquals("Nice work", comment.getString("content"));

        Answer listed = new Answer();
        // $count asks for the total, so the single comment on n1 must give count 1, and its id
        // must be the first item.
        api.getCommentList(listed, new JSONObject().put("biz_type", "NOTE").put("object_id", "n1").put("size", 10).put("$count", true));
        JSONObject list = new JSONObject(listed.success).getJSONObject("result");
        assertEquals(1, list.getInt("count"));
        assertEquals(comment.getString("id"), list.getJSONArray("items").getJSONObject(0).getString("id"));

        Answer counted = new Answer();
        // The counter for object n1 must show exactly one comment.
        api.getObjectCounterList(counted, new JSONObject().put("biz_type", "NOTE").put("object_type", "note").put("object_ids", new JSONArray().put("n1")));
        assertEquals(1, new JSONObject(counted.success).getJSONObject("result").getJSONArray("items").getJSONObject(0).getInt("comment"));

        Answer deleted = new Answer();
        api.deleteComment(deleted, new JSONObject().put("comment_id", comment.getString("id")));
        assertNotNull(deleted.success);
        // A fresh listing after the delete proves it took effect: count falls back to 0.
        Answer again = new Answer();
        api.getCommentList(again, new JSONObject().put("biz_type", "NOTE").put("object_id", "n1").put("size", 10).put("$count", true));
        assertEquals(0, new JSONObject(again.success).getJSONObject("result").getInt("count"));
    }

    /** A comment without content is refused by the service; the page gets the failure. */
    @Test
    public void refusedCommentFails() throws Exception {
        Answer answer = new Answer();
        module().createComment(answer, new JSONObject().put("biz_type", "NOTE").put("object_id", "n2"));
        // The refusal must reach only the fail callback.
        assertNull(answer.success);
        assertNotNull(answer.fail);
    }
}
