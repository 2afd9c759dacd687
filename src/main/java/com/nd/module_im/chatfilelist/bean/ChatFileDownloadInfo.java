/*
 * Plain mutable implementation of the download manager's IDownloadInfo contract, storing the URL,
 * expected md5, local file path, byte counts, download State and last HTTP status exactly as they
 * are set. No value is checked or derived: nothing here ties currentSize to totalSize or verifies
 * the md5. The download library reads and writes it only through the interface methods.
 */
package com.nd.module_im.chatfilelist.bean;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;

public class ChatFileDownloadInfo implements IDownloadInfo {
	private String url;
	private String md5;
	private String filePath;//本地地址
	private long totalSize;
	private long currentSize;
	private State state;
	/**
	 * Status code recorded by setHttpState; zero until it is first set.
	 */
	private int httpState;
	@Override
	public void setHttpState(int httpState) {
		this.httpState = httpState;
	}
	@Override
	public int getHttpState() {
		return httpState;
	}
	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public State getState() {
		return this.state;
	}

	@Override
	public void setState(State state) {
		this.state = state;
	}

	@Override
	public long getCurrentSize() {
		return this.currentSize;
	}

	@Override
	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}

	@Override
	public String getFilePath() {
		return this.filePath;
	}

	@Override
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public long getTotalSize() {
		return this.totalSize;
	}

	@Override
	public void setTotalSize(long size) {
		this.totalSize = size;
	}

	@Override
	public String getMd5() {
		return this.md5;
	}

	@Override
	public void setMd5(String md5) {
		this.md5 = md5;
	}

}
