/*
 * Maps the interaction player's resource ids onto the app's R class, grouped by kind, so player
 * code such as InteractionPlayerLayout reads them here.
 */
package com.nd.player;

import com.nd.app.factory.slp.teacher.hd.R;

/**
 * Resources of the interaction player, by kind.
 */
public final class PlayerResources {

    /**
     * The image shown when a download fails.
     */
    public static final class DrawableRes2 {
        public static final int interactionplayer_img_failure = R.drawable.interactionplayer_img_failure;
    }

    /**
     * Views in the player screen and the network-alert dialog.
     */
    public static final class IdRes2 {
        public static final int ipl_player = R.id.ipl_player;
        public static final int tv_download_cancel = R.id.tv_download_cancel;
        public static final int tv_download_continue = R.id.tv_download_continue;
    }

    public static final class LayoutRes2 {
        public static final int interactionplayer_activity_player = R.layout.interactionplayer_activity_player;
        public static final int interactionplayer_dialog_networkalert = R.layout.interactionplayer_dialog_networkalert;
    }

    /**
     * The theme of the player's dialogs.
     */
    public static final class StyleRes2 {
        public static final int CloudAlbumCustomDialog = R.style.CloudAlbumCustomDialog;
    }
}
