package com.nd.module_im.chatfilelist.bean;

/**
 * Transfer state of one chat file, for uploads and downloads alike.
 */
public enum FileState {
    TRANSMIT_UNSTART,
    TRANSMITTING,
    TRANSMIT_PAUSE,
    TRANSMIT_FAIL,
    TRANSMIT_SUCCESS
}
