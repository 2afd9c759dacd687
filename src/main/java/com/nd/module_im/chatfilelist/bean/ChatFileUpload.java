/*
 * Row object for table_upload describing a local file uploaded for a chat contact: upload id,
 * local path, size, md5, contact type and id, and message id. Every field is set through a setter
 * except uploadId, the non-null primary key, which only the one-argument constructor assigns.
 */
package com.nd.module_im.chatfilelist.bean;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * The index orders contact_type, contact_id, then upload_id, so lookups by contact type and id can
 * use its leading columns.
 */
@Table(name = "table_upload", execAfterTableCreated = "CREATE INDEX IF NOT EXISTS index_upload ON table_upload(contact_type,contact_id,upload_id)")
public class ChatFileUpload {

	@Column(column = "upload_id")
	@Id
	@NotNull
	private String uploadId;

	@Column(column = "local_path")
	private String localPath;

	@Column(column = "contact_type")
	private int contactType;

	@Column(column = "contact_id")
	private long contactId;

	@Column(column = "size")
	private long size;

	@Column(column = "msg_id")
	private String msgId;

	@Column(column = "md5")
	private String md5;

	/**
	 * Leaves uploadId and msgId null.
	 */
	public ChatFileUpload() {
	}

	public ChatFileUpload(String uploadId) {
		this.uploadId = uploadId;
		// msgId starts as an empty string rather than null, so getMsgId returns non-null until
		// setMsgId replaces it.
		this.msgId = "";
	}

	public long getSize() {
		return size;
	}

	public void setSize(long mSize) {
		this.size = mSize;
	}

	public String getUploadId() {
		return uploadId;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String mLocalPath) {
		this.localPath = mLocalPath;
	}

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long mContactId) {
		this.contactId = mContactId;
	}

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int mContactType) {
		this.contactType = mContactType;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getMd5() {
		return md5;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgId() {
		return msgId;
	}
}
