package com.nd.module_im.chatfilelist.state;

/**
 * A source identified by a string key, whose state reset clears.
 */
public interface DentrySource {
    public String getLabel();

    public void reset();
}
