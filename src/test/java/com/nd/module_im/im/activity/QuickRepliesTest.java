package com.nd.module_im.im.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.quickreply.QuickReplyDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Quick replies (the edit page the chat's quick-reply list opens): the defaults are there the
 * first time, a new reply is stored, and a reply that already exists is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickRepliesTest {

    @Test
    public void defaultsThenAddedReplyIsStoredAndRepeatRefused() throws Exception {
        nd.sdp.android.im.testsupport.ImStart.server(); // CoreService bindable: the IM component binds it at start
        int defaults = RuntimeEnvironment.getApplication().getResources()
                .getStringArray(R.array.im_chat_default_quick_reply).length;
        QuickReplyAcitivty activity = Robolectric.buildActivity(QuickReplyAcitivty.class).setup().get();
        ListView list = activity.findViewById(R.id.lvQuickReply);
        assertEquals(defaults, list.getAdapter().getCount());

        EditText input = activity.findViewById(R.id.etText);
        Button add = activity.findViewById(R.id.btn_add);
        input.setText("On my way");
        add.performClick();
        input.setText("On my way");
        add.performClick();

        QuickReplyList stored = QuickReplyDb.getInstance().getAllReplies();
        assertEquals(defaults + 1, stored.size());
        assertTrue(stored.isExist("On my way"));
        assertEquals(defaults + 1, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.im_chat_quick_reply_add_repeat), ShadowToast.getTextOfLatestToast());
    }
}
