/*
 * Stand-in for the maker's video player data SDK configuration (not served): the platform the
 * video player reports to.
 */
package com.hy.nd.android.video.player.data;

import com.hy.nd.android.video.player.data.config.PlatformImpl;

public class PlayerDataConfig {

    public static PlatformImpl platform = PlatformImpl.RELEASE;
}
