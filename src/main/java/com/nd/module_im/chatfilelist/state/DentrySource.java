package com.nd.module_im.chatfilelist.state;

/**
 * A file menu entry: the label shown in the menu, and the action run when it is chosen.
 */
public interface DentrySource {
    public String getLabel();

    public void onSelected();
}
