package com.nd.module_im.chatfilelist.bean;

import java.io.Serializable;

/**
 * One row of a chat file list: the file's server node (dentry), local path, owner and transfer
 * state.
 */
public class FileInfo implements Serializable {

    private String dentryId;
    private String fileName;
    private String filePath;
    private String md5;
    private String mime;
    private long ownUid;
    private long size;
    private long time;
    private long mTransmitSize;
    private FileState state;
    private FileType type;

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getOwnUid() {
        return ownUid;
    }

    public void setOwnUid(Long ownUid) {
        this.ownUid = ownUid == null ? 0 : ownUid;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time == null ? 0 : time;
    }

    public long getmTransmitSize() {
        return mTransmitSize;
    }

    public void setmTransmitSize(long transmitSize) {
        this.mTransmitSize = transmitSize;
    }

    public FileState getState() {
        return state;
    }

    public void setState(FileState state) {
        this.state = state;
    }

    public FileType getType() {
        return type;
    }

    public void setType(FileType type) {
        this.type = type;
    }
}
