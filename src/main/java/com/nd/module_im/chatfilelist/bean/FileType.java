package com.nd.module_im.chatfilelist.bean;

/**
 * Direction of a chat file row: a local file being uploaded or a server file to download.
 */
public enum FileType {
    UPLOAD,
    DOWNLOAD
}
