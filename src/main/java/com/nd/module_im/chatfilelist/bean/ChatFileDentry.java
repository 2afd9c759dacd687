/*
 * Row object for the table_dentry table, holding a flat copy of a content-service Dentry plus the
 * chat contact it was listed for. fromDentry copies the entry's own fields and, when an inode is
 * attached, its file details. contactType and contactId are set separately, as listDentries and
 * searchFiles in ChatFileListHelper do right after calling fromDentry.
 */
package com.nd.module_im.chatfilelist.bean;

import com.nd.smartcan.content.model.Dentry;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * After the table is created, the given statement adds a composite index on dentry_id and
 * contact_id; IF NOT EXISTS makes running it again harmless.
 */
@Table(name = "table_dentry", execAfterTableCreated = "CREATE INDEX IF NOT EXISTS index_dentry ON table_dentry(dentry_id,contact_id)")
public class ChatFileDentry {

	/**
	 * Primary key, holding the string form of the Dentry UUID so deleteFile can turn it back with
	 * UUID.fromString.
	 */
	@Column(column = "dentry_id")
	@Id
	@NotNull
	private String dentryId;

	@Column(column = "service_id")
	private String serviceId;

	@Column(column = "parent_id")
	private String parentId;

	@Column(column = "path")
	private String path;

	@Column(column = "type")
	private int type;

	@Column(column = "name")
	private String name;

	@Column(column = "other_name")
	private String otherName;

	@Column(column = "scope")
	private int scope;

	@Column(column = "uid")
	private Long uid;

	@Column(column = "hits")
	private int hits;

	@Column(column = "create_at")
	private Long createAt;

	@Column(column = "update_at")
	private Long updateAt;

	@Column(column = "expire_at")
	private Long expireAt;

	@Column(column = "flag")
	private int flag;

	@Column(column = "md5")
	private String md5;

	@Column(column = "size")
	private long size;

	@Column(column = "mime")
	private String mime;

	@Column(column = "ext")
	private String ext;

	@Column(column = "links")
	private int links;

	@Column(column = "ip")
	private String ip;

	@Column(column = "node_create_at")
	private Long nodeCreateAt;

	@Column(column = "inode_id")
	private String inodeId;

	/**
	 * Not filled by fromDentry; callers set it from the session type used to list the entry, and
	 * contactId from the target id.
	 */
	@Column(column = "contact_type")
	private int contactType;

	@Column(column = "contact_id")
	private long contactId;

	public ChatFileDentry() {

	}

	public String getDentryId() {
		return dentryId;
	}

	public void setDentryId(String mDentryId) {
		this.dentryId = mDentryId;
	}

	public String getName() {
		return name;
	}

	public Long getUid() {
		return uid;
	}

	public Long getUpdateAt() {
		return updateAt;
	}

	public String getMd5() {
		return md5;
	}

	public long getSize() {
		return size;
	}

	public String getMime() {
		return mime;
	}

	public void setContactType(int mContactType) {
		this.contactType = mContactType;
	}

	public void setContactId(long mContactId) {
		this.contactId = mContactId;
	}

	/**
	 * UUID ids are stored through toString. The inode fields (md5, size, mime, ext, links, ip,
	 * nodeCreateAt, inodeId) are written only when d has an inode, so on a new object they stay
	 * null or zero without one.
	 */
	public void fromDentry(Dentry d) {
		dentryId = d.getDentryId().toString();
		serviceId = d.getServiceId().toString();
		parentId = d.getParentId().toString();
		path = d.getPath();
		type = d.getType();
		name = d.getName();
		otherName = d.getOtherName();
		scope = d.getScope();
		uid = d.getUid();
		hits = d.getHits();
		createAt = d.getCreateAt();
		updateAt = d.getUpdateAt();
		expireAt = d.getExpireAt();
		flag = d.getFlag();
		if (d.getINode() != null) {
			md5 = d.getINode().getMd5();
			size = d.getINode().getSize();
			mime = d.getINode().getMIME();
			ext = d.getINode().getExt();
			links = d.getINode().getLinks();
			ip = d.getINode().getIP();
			nodeCreateAt = d.getINode().getCreateAt();
			inodeId = d.getINodeId().toString();
		}
	}
}
