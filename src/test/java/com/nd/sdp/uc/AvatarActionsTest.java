/*
 * Follows the avatar activity for the signed-in user and for another user. For the signed-in user
 * the test taps the avatar on the Me tab and checks that the intent carries the current uid.
 * Picking the first of three dialog items must then start the change screen and finish the avatar
 * activity. For uid 20001 the avatar activity must finish during setup with no options dialog. It
 * must start the photo container, which holds its "tag_photo" fragment and stays open.
 */
package com.nd.sdp.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.ContainerActivity;
import com.nd.android.social.testsupport.SocialServers;
import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.sdp.commonfeatures.activity.ChangeAvatarActivity;
import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AvatarActionsTest {

    /** The me tab's avatar tap (taken by the UC component) opens the avatar actions for the user: "change avatar" opens the change screen. */
    @Test
    public void meTabAvatarTapLeadsToTheChangeScreen() throws Exception {
        // The social servers supply the profile the Me tab shows.
        SocialServers.start();
        MainContainerActivity main = AppStart.launchMain().get();
        final View me = AppStart.openTab(main, "Me");
        // Waits for the profile's display name, so the avatar tap happens after the profile has
        // loaded.
        AppStart.await(() -> AppStart.texts(me).contains("Teacher Li"));
        me.findViewById(com.nd.android.meui.R.id.ivAvatar).performClick();
        // Moves the main looper's clock forward one second, so work the tap delayed has run before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent open = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(AvatarHandlerActivity.class.getName(), open.getComponent().getClassName());
        // The uid extra is a string, so the app's uid is converted with String.valueOf before the
        // comparison.
        assertEquals(String.valueOf(AppFactory.instance().getUid()), open.getStringExtra("uid"));
        AvatarHandlerActivity actions = Robolectric.buildActivity(AvatarHandlerActivity.class, open).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog offers three items for the current user, and item 0 leads to the change
        // screen.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);

        assertEquals(ChangeAvatarActivity.class.getName(), shadowOf(actions).getNextStartedActivity().getComponent().getClassName());
        // The avatar activity finishes once it has launched the change screen.
        assertTrue(actions.isFinishing());
    }

    /** Another user's avatar is shown large at once, in the viewer's own activity that stays open once the avatar activity has finished. */
    @Test
    public void otherUsersAvatarIsShownLarge() {
        Intent open = new Intent(AppStart.app(), AvatarHandlerActivity.class).putExtra("uid", "20001");
        AvatarHandlerActivity actions = Robolectric.buildActivity(AvatarHandlerActivity.class, open).setup().get();
        // For another user's uid, the activity finishes during setup itself.
        assertTrue(actions.isFinishing());

        Intent viewer = shadowOf(actions).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), viewer.getComponent().getClassName());
        ContainerActivity large = Robolectric.buildActivity(ContainerActivity.class, viewer).setup().get();
        assertNotNull(large.getSupportFragmentManager().findFragmentByTag("tag_photo"));
        // The viewer keeps running after the avatar activity is gone.
        assertFalse(large.isFinishing());
    }

    /** Another user's avatar offers no actions: the avatar activity finishes without its options dialog. */
    @Test
    public void otherUsersAvatarOffersNoActions() {
        Intent open = new Intent(AppStart.app(), AvatarHandlerActivity.class).putExtra("uid", "20001");
        Robolectric.buildActivity(AvatarHandlerActivity.class, open).setup();
        // A null latest dialog shows that setup for another user's uid opened no dialog at all.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
