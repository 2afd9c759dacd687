package com.nd.hy.android.hermes.frame.view;

import android.support.v4.app.DialogFragment;

/**
 * The base of the hermes frame's dialogs.
 */
public class HermesDialogFragment extends DialogFragment {
}
