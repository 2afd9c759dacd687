/*
 * Entry point that decides whether an interactive animation can start playing at once or must
 * first ask the user about the network.
 */
package com.nd.player;

import android.content.Context;

import com.nd.player.activity.InteractionPlayerActivity;
import com.nd.player.interaction.InteractionFileManager;
import com.nd.player.interaction.NetworkAlertDialog;

public class PlayerManager 
{
    static PlayerManager instance;
    
    public static PlayerManager getInstance() 
    {
        // Created on the first call and reused on every call after that.
        return instance == null ? (instance = new PlayerManager()) : instance;
    }
    
    /**
     * 交互游戏播放入口
     * 
     * @param dentryId 文件dentryId
     */
    public void playInteraction(Context pContext, String dentryId)
    {
        boolean isZipExists = InteractionFileManager.getInstance(pContext).hasAnimateXml(dentryId);
        // Playback starts at once when the unpacked content for dentryId is already stored locally
        // or Wi-Fi is connected; otherwise the network dialog is shown.
        if(isZipExists || new NetworkAlertDialog(pContext, dentryId).isWifiConnected())
        {
            InteractionPlayerActivity.start(pContext, dentryId);
        }
        else
        {
            new NetworkAlertDialog(pContext, dentryId).show();
        }
    }

}
