package com.nd.sdp.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.nd.sdp.commonfeatures.activity.ChangeAvatarActivity;
import com.nd.sdp.uc.ui.activity.AvatarHandlerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AvatarActionsTest {

    /** The actions on one's own avatar (as the UC component opens them): "change avatar" opens the change screen. */
    @Test
    public void changeAvatarOpensTheChangeScreen() {
        Intent open = new Intent(AppStart.app(), AvatarHandlerActivity.class)
                .putExtra("uid", String.valueOf(AppFactory.instance().getUid()));
        AvatarHandlerActivity actions = Robolectric.buildActivity(AvatarHandlerActivity.class, open).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);

        assertEquals(ChangeAvatarActivity.class.getName(), shadowOf(actions).getNextStartedActivity().getComponent().getClassName());
        assertTrue(actions.isFinishing());
    }

    /** Another user's avatar is shown large at once. */
    @Test
    public void otherUsersAvatarIsShownLarge() {
        Intent open = new Intent(AppStart.app(), AvatarHandlerActivity.class).putExtra("uid", "20001");
        AvatarHandlerActivity actions = Robolectric.buildActivity(AvatarHandlerActivity.class, open).setup().get();

        assertNotNull(actions.getSupportFragmentManager().findFragmentByTag("tag_photo"));
        assertTrue(actions.isFinishing());
    }
}
