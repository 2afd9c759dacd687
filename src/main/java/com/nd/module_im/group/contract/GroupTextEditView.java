/*
 * Loads and saves one text field of a group, reports through TextEditCallback, and release cancels
 * pending work.
 */
package com.nd.module_im.group.contract;

public interface GroupTextEditView {
    void loadText();

    void saveText(String text);

    void release();

    interface TextEditCallback {
        void showToast(String msg);

        void onTextLoaded(String result);
    }
}
