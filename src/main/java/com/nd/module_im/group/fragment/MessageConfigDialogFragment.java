/*
 * Shows a titled list dialog whose entries come from an array resource and passes the index of the
 * tapped entry to a Parcelable listener. onCreate reads and checks three arguments: the array
 * resource id, a string resource id for the title, and the listener. If any check fails it throws,
 * so callers must put all three into the arguments before the fragment is created. onCreateDialog
 * then builds an AlertDialog from the stored fields.
 */
package com.nd.module_im.group.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.nd.module_im.ResourceIds;

/**
 * 消息设置列表对话框Fragment
 */
public class MessageConfigDialogFragment extends DialogFragment {

    private ItemSelectedListener listener;
    private int resourceId;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or zero 'title' fails the check. For 'resource', only negative values are
        // rejected, so an absent key reads as 0 and passes.
        if (getArguments() == null
                || getArguments().getInt("resource") < 0
                || getArguments().getParcelable("listener") == null
                || !(getArguments().getParcelable("listener") instanceof ItemSelectedListener)
                || getArguments().getInt("title", 0) == 0) {
            throw new IllegalArgumentException(getString(ResourceIds.StringRes2.im_chat_listener_and_array_resource_must_be_set));
        }
        /** 必选设置项 **/
        listener = getArguments().getParcelable("listener");
        resourceId = getArguments().getInt("resource");
        title = getString(getArguments().getInt("title"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title)
               .setItems(resourceId, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // which is the zero-based position of the tapped entry within the array
                       // resource. The listener also receives the dialog itself.
                       listener.onItemSelected(dialog, which);
                   }
               });
        return builder.create();
    }

    /**
     * Extends Parcelable so that an implementation can be stored in the fragment's argument Bundle
     * under the key 'listener'.
     */
    public interface ItemSelectedListener extends Parcelable {
        void onItemSelected(DialogInterface dialog, int which);
    }

    public static abstract class DefaultSelectedListenerImpl implements ItemSelectedListener {
    }
}
