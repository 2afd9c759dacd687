package com.nd.module_im.psp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.SubPspsActivity;
import com.nd.standin.imsocial.PspServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * imchat job 7: the followed official accounts' conversations fold into one row of the recent list, which shows the
 * newest of their messages and opens the list of those conversations (SubPspsActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FoldedAccountsTest extends WithImServer {
    @Test
    public void followedAccountsFoldIntoOneRow() throws Exception {
        // im is the field inherited from WithImServer, so the base class works on this same
        // server.
        im = ImStart.server();
        // The later checks rely on this server already holding account 7, shown as Weather News,
        // whose conversation is psp:880007.
        PspServer psp = ImStart.weatherNews();
        psp.addAccount(9, "880009", "Sports Daily", "SUB", "scores");
        // Both accounts are followed by 10000, the user whose person-to-person conversation ids
        // start with p2p:10000.
        psp.follow(7, "10000");
        psp.follow(9, "10000");
        ImStart.startIm();
        // The main screen is launched only after the SDK's followed list holds both accounts, so
        // the folding does not hang on when that list loads.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return MyOfficialAccounts.INSTANCE.getSubscribeListByPage(OfficialAccountType.TYPE_SUB, 0, -1).size() == 2;
            }
        });
        MainContainerActivity main = AppStart.launchMain().get();
        final View page = AppStart.openTab(main, "Messages");

        // The deliveries are ordered so that 880009's message is the newest of the account
        // messages. The folded row must then show "match at 8", not "rain tomorrow".
        im.deliver("880007", "psp:880007", "Content-Type: text/plain\r\n\r\nrain tomorrow");
        im.deliver("20000", "p2p:10000:20000", "Content-Type: text/plain\r\n\r\nhello from 20000");
        im.deliver("880009", "psp:880009", "Content-Type: text/plain\r\n\r\nmatch at 8");
        final String folded = main.getString(R.string.im_chat_sub_psp_group);
        // On a timeout, the error is thrown again with everything the list showed, so a failure
        // says what was on screen.
        try {
            ImStart.await(new Callable<Boolean>() {
                public Boolean call() {
                    List<String> texts = AppStart.texts(page);
                    return texts.contains(folded) && texts.contains("match at 8") && texts.contains("hello from 20000");
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("recent list: " + AppStart.texts(page), e);
        }
        List<String> texts = AppStart.texts(page);
        // Neither the older account message nor Weather News's name may show as a row of its own.
        assertFalse(texts.toString(), texts.contains("rain tomorrow") || texts.contains("Weather News"));
        RecyclerView rows = page.findViewById(R.id.lv_recent_contact);
        // Only attached children are scanned, and the last row that carries the folded label is
        // kept.
        View foldedRow = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppStart.texts(rows.getChildAt(i)).contains(folded)) {
                foldedRow = rows.getChildAt(i);
            }
        }
        foldedRow.performClick();
        // The row starts its screen through the application, so the next intent is taken from the
        // application's shadow.
        Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(SubPspsActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch the started screen itself, so it is built from the captured
        // intent.
        final Activity sub = Robolectric.buildActivity(SubPspsActivity.class, next).setup().get();
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                List<String> t = AppStart.texts(sub);
                return t.contains("Weather News") && t.contains("rain tomorrow") && t.contains("match at 8");
            }
        });
        // The person-to-person conversation stays out of the folded list.
        assertFalse(AppStart.texts(sub).contains("hello from 20000"));
    }
}
