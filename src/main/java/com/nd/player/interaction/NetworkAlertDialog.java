/*
 * Shows a confirmation dialog whose continue button opens InteractionPlayerActivity for the stored
 * dentryId and whose cancel button only dismisses it. isWifiConnected lets callers check the type
 * of the active network before showing it.
 */
package com.nd.player.interaction;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;

import com.nd.player.PlayerResources;
import com.nd.player.activity.InteractionPlayerActivity;

/**
 * 警告框
 */
public class NetworkAlertDialog {

    private AlertDialog dialog;
    private Context context;
    private String dentryId;

    public NetworkAlertDialog(Context pContext, String pDentryId){
        this.context = pContext;
        this.dentryId = pDentryId;
    }


    public boolean isWifiConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as not on Wi-Fi, and any network type other than TYPE_WIFI also
        // returns false.
        if (networkInfo != null){
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }

    }


    public void show(){
        // A new dialog is built on each call, replacing the one held in the field.
        dialog = new AlertDialog.Builder(context, PlayerResources.StyleRes2.CloudAlbumCustomDialog).create();
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();

        // The content view is set after show(), so it replaces the layout that the AlertDialog
        // installs when it is first shown.
        window.setContentView(PlayerResources.LayoutRes2.interactionplayer_dialog_networkalert);

        window.findViewById(PlayerResources.IdRes2.tv_download_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is started before the dialog is dismissed.
                InteractionPlayerActivity.start(context, dentryId);
                //关闭对话框
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        window.findViewById(PlayerResources.IdRes2.tv_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭对话框
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

}
