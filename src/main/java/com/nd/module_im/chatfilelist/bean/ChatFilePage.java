/*
 * Holds one page of FileInfo results with a hasNext flag for further pages and an append flag; the
 * last two fields are declared after their accessors.
 */
package com.nd.module_im.chatfilelist.bean;

import java.util.List;

public class ChatFilePage {

	private boolean hasNext;

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean mHasNext) {
		this.hasNext = mHasNext;
	}

	public List<FileInfo> getFileInfos() {
		return fileInfos;
	}

	public void setFileInfos(List<FileInfo> mFileInfos) {
		this.fileInfos = mFileInfos;
	}

	public boolean isAppend() {
		return append;
	}

	public void setAppend(boolean mAppend) {
		this.append = mAppend;
	}

	private List<FileInfo> fileInfos;
	private boolean append;
}
