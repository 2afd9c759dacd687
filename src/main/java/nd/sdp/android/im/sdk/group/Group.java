/*
 * Models one chat group that is at once a row of a local table keyed by the group id, an object
 * filled from JSON, and a Parcelable. Almost every action fetches a GroupOperator from
 * GroupManager for the current context and a user URI, usually the one captured at construction,
 * and then delegates the server call or local storage to it. Calls that change membership or roles
 * follow the server step with GroupMember.loadMember for each affected member, which refetches and
 * saves that member's row. The paged loaders read 20 members at a time until a page comes back
 * short. Identity rests on the group id alone.
 */
package nd.sdp.android.im.sdk.group;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.contact.group.GroupFileSessionManager;
import nd.sdp.android.im.contact.group.GroupManager;
import nd.sdp.android.im.contact.group.GroupNotice;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.PatchGroupApproveCont;
import nd.sdp.android.im.contact.group.PostGroupNotice;
import nd.sdp.android.im.contact.group.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.ResultGroupInvite;
import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.core.CurrentUser;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.utils.IMCoreConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResult;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;

/**
 * 群信息操作类
 */
@Table(name= "contack_sdk_group_list", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Group implements Parcelable {

	/**
	 * Primary key supplied by the server rather than generated locally; equals and hashCode
	 * compare only this value.
	 */
	@Id(column = "_gid")
	@NoAutoIncrement
	@JsonProperty(value = "gid")
	long gid;

	@Column(column = "_gno")
	String groupNo;

	@Column(column = "_tag")
	@JsonProperty(value = "tag")
	int tag;

	/**
	 * Current user's role in this group as an int, turned into a GroupMemberRole by getMemberRole;
	 * transferOwner overwrites it locally.
	 */
	@Column(column = "_grade")
	public int grade;

	@JsonProperty(value = "gname")
	@Column(column = "_groupName")
	String groupName;

	@JsonProperty(value = "convid")
	@Column(column = "_convid")
	String convid;

	/**
	 * Stored int form of the message setting; it is set together with messageConfig only through
	 * setMessageConfig.
	 */
	@Column(column = "_messageConfig")
	int messageConfigValue;

	/**
	 * Enum form of messageConfigValue with no column annotation, filled only by setMessageConfig,
	 * so getMessageConfig returns whatever that setter last derived.
	 */
	GroupMessageConfig messageConfig;


	@Column(column = "_fullSequencer")
	@JsonProperty(value = "full_sequencer")
	String fullSequencer;

	@Column(column = "_sequencer")
	@JsonProperty(value = "simple_sequencer")
	String sequencer;

	/**
	 * Not persisted; holds the URI of the user active when the object was built and picks which
	 * user's operator most methods use.
	 */
	@Transient
	String ownerUri;

	/**
	 * 群信息表须多用户共用此表
	 * @param groupId 群ID
	 * @param gName   群名称
	 * @param mGroupMessageConfig 群消息配置信息
	 * @deprecated
	 */
	@Deprecated
	public Group(long groupId, String gName, GroupMessageConfig mGroupMessageConfig) {
		// The message config argument is not stored; only the id, the name and the current user
		// URI are set.
		this.gid = groupId;
		this.groupName = gName;
		this.ownerUri = CurrentUser.getCurrentUri();
	}

	/**
	 * Every constructor captures the current user URI, including the one used by the parcel
	 * reader, which then overwrites it with the parceled value.
	 */
	public Group() {
		this.ownerUri = CurrentUser.getCurrentUri();
	}

	public Group(long pGroupId, String pGroupName) {
		this.gid = pGroupId;
		this.groupName = pGroupName;
		this.ownerUri = CurrentUser.getCurrentUri();
	}

	public Group(long groupId) {
		this.gid = groupId;
		this.ownerUri = CurrentUser.getCurrentUri();
	}


    /**
     * 获取群Id
     *
     * @return 群Id
     */
	public long getGid() {
		return gid;
	}


    /**
     * 获取群名称
     *
     * @return 群名称
     */
	public String getGroupName() {
		return groupName;
	}

    /**
     * 获取群内角色
     *
     * @return 群内角色
     */
    public GroupMemberRole getMemberRole() {
        return GroupMemberRole.getGroupMemberRoleByValue(grade);
    }


    /**
     * 获取群的convid， 用于IM时标识会话ID
     *
     * @return convid
     */
	public String getConvid() {
		return convid;
	}

    /**
     * 获取群详情
     * @return  群详情
     */
	public Map<String, Object> fetchGroupDetail() throws ResourceException {
		// Asks the operator for the detail map of this gid; the result is returned but not kept in
		// groupDetail.
		return GroupManager.getOperator(CurrentUser.getContext(), ownerUri).fetchGroupDetail(gid);
	}

    /**
     * 获取群成员
     *
     * @param start 获取群成员的起始位置，编号从0开始
     * @param size  获取群成员的数量
     * @return 群成员集合
     */
	public List<GroupMember> loadMembers(int start, int size) throws ResourceException {
        // Fetches one page from the server and saves it locally before returning it; a null
        // response gives an empty list and saves nothing.
        GroupOperator operator = GroupManager.getOperator(CurrentUser.getContext(), ownerUri);
		ResultGetGroupMemberList ret = operator.fetchMembers(gid, start, size);
		if (ret == null) {
			return new ArrayList<GroupMember>();
		}

        operator.saveMembers(gid, ret.getList());

        return ret.getList();
	}


    /**
     * 获取该群的全部成员
     *
     * @return 全部群成员的列表
     */
    public List<GroupMember> loadAllMembers() throws ResourceException {
    	GroupOperator operator = GroupManager.getOperator(CurrentUser.getContext(), ownerUri);

        // Pages of 20: with 45 members the calls use start 0, 20 and 40, the last page has 5
        // entries, the loop breaks, and all 45 are saved in one saveMembers call.
        int maxSize  = 20;
        int start= 0;
        List<GroupMember> list = new ArrayList<GroupMember>();
        ResultGetGroupMemberList ret;
        do	{
            ret = operator.fetchMembers(gid, start, maxSize);
            if (ret != null) {
            	list.addAll(ret.getList());
            	start += maxSize;
            }

            // Stops on a null response or a short page; a null midway keeps the members gathered
            // so far, and they are still saved.
            if (ret == null || ret.getList().size() < maxSize) {
            	break;
            }
        } while (true);

        operator.saveMembers(gid, list);
        return list;
    }

	/**
	 * 分页查询该群的全部成员
	 * @return 全部群成员的列表
	 * @throws ResourceException
	 */
    public List<GroupMember> queryAllMembers() throws ResourceException {
        // Same 20-per-page walk as loadAllMembers but through operator.queryMembers and without
        // saving; stops once a page is null or shorter than 20, so a count that is an exact
        // multiple of 20 costs one extra empty query.
        GroupOperator operator = GroupManager.getOperator(CurrentUser.getContext(), ownerUri);
        List<GroupMember> groupMembers = new ArrayList<GroupMember>();
        List<GroupMember> tempList ;
        int start = 0;
        final int totalSize = 20;
        do{
            tempList = operator.queryMembers(gid, start, totalSize);
            if (tempList != null && tempList.size() > 0){
                groupMembers.addAll(tempList);
                start = start + totalSize ;
            }
        }while(tempList != null && tempList.size() >= totalSize);
        return groupMembers;
    }

	/**
	 * 查询相应的群成员
	 * @param start 获取群成员的起始位置，编号从0开始
	 * @param size  获取群成员的数量
	 * @return 群成员集合，参数无效时为null
	 */
    public List<GroupMember> queryMembers(int start, int size) throws ResourceException {
        List<GroupMember> result = null;
        // A negative start or a non-positive size skips the operator and returns null.
        if (start >= 0 && size > 0) {
            GroupOperator operator = GroupManager.getOperator(CurrentUser.getContext(), ownerUri);
        	result = operator.queryMembers(gid, start, size);
        }

        return result;
    }

	/**
	 * 获取本群中的指定成员
	 * @param uid 成员的uid
	 * @return 群成员
	 */
	public GroupMember getMember(String uid) {
		// Unlike the other methods, this looks up the operator with the user URI current at call
		// time rather than ownerUri.
		GroupMember ret = GroupManager.getOperator(CurrentUser.getContext(),
                CurrentUser.getCurrentUri()).getMember(gid, uid);
		return ret;
	}


	/**
	 * 邀请成员进群，成功加群的成员在后台线程中刷新
	 * @param uris 成员列表
	 * @return 邀请结果，返回该邀请后加群成功、待审批、被拒绝加群的人的结果列表，若为空，则表示结果错误
	 */
	public Map<GroupJoinResult, List<String>> inviteMembers(final String... uris) throws ResourceException {
		// Times the invite request and the whole method for debug logging only.
		long lPre = System.currentTimeMillis();
		ResultGroupInvite ret = GroupManager.getOperator(CurrentUser.getContext(), ownerUri).inviteMembers(gid, uris);
		long inviteEnd = System.currentTimeMillis();
		IMCoreConfig.logDebug("devtrace  invite cost:" + (inviteEnd-lPre));
		Map<GroupJoinResult, List<String>> map = null;
		if (ret != null) {
			if (ret.getAccepted() != null) {
				// Accepted members are refreshed on a new thread so the caller is not blocked;
				// each loadMember call fetches and stores one member, and the first exception is
				// logged and ends the remaining refreshes.
				final List<String> listUid = ret.getAccepted();
				new Thread(new Runnable() {
					@Override
					public void run() {
						long lPre = System.currentTimeMillis();
						try {
							for (int i=0; i<listUid.size(); ++i) {
								GroupMember.loadMember(gid, listUid.get(i));
							}
						} catch (Exception e) {
							IMCoreConfig.logError("Group", e);
						}
						IMCoreConfig.logDebug("devtrace refresh " + (System.currentTimeMillis() - lPre));
					}
				}).start();
			}

			// Each of the three outcomes maps to the list the server gave, which may itself be
			// null; a null result from the operator makes the whole method return null.
			map = new HashMap<GroupJoinResult, List<String>>();

			map.put(GroupJoinResult.GroupJoinAccepted, ret.getAccepted());
			map.put(GroupJoinResult.GroupJoinPendingApprove, ret.getPendingApprove());
			map.put(GroupJoinResult.GroupJoinRejected, ret.getRejected());

			long totalEnd = System.currentTimeMillis();
			IMCoreConfig.logDebug("devtrace total:" + (totalEnd-lPre));

		} else {
			map = null;
		}

		return map;
	}

	/**
	 * 判断用户在不在群中
	 * @param uid 用户的uid
	 * @return true 如果用户在群中， false 如果用户不在群中
	 */
	public boolean isMember(String uid) throws ResourceException {
		GroupOperator op = GroupManager.getOperator(CurrentUser.getContext(),
                 ownerUri);

		return op.isMember(gid, uid);
	}


	/**
	 * 同意或拒绝加群申请
	 * @param uri 	待定uri
	 * @param accept 是否同意
	 * @return 总是返回true
	 */
	public boolean approveJoin(String uri, boolean accept) throws ResourceException {
		PatchGroupApproveCont req = new PatchGroupApproveCont();
		// Accept maps to approve status 1 and reject to 0 in the request body.
		if (accept) {
			req.setApproveStatus(1);
		} else {
			req.setApproveStatus(0);
		}

		// The result is true whenever approveJoin returns without throwing.
		boolean result = true;
		GroupManager.getOperator(CurrentUser.getContext(), ownerUri).approveJoin(uri, gid, req);

		return result;
	}

	/**
	 * 删除群成员
	 * @param uris 成员的uri列表
	 * @return 若为true，则表示删除成功。反之，则失败
	 */
	public boolean removeMembers(final String... uris) throws ResourceException {

		boolean result = false;

		GroupOperator operator = GroupManager.getOperator(CurrentUser.getContext(), ownerUri);
		// Local rows are refreshed only when the server reports success; each removed URI goes
		// through loadMember, which saves a row only if the detail fetch returns data.
		if (operator.removeMembers(gid, uris)) {
			result = true;
			for (String uri : uris) {
				GroupMember.loadMember(gid, uri);
			}
		}

		return result;
	}

	/**
	 * 删除指定群成员
	 * @param uid 成员的uid
	 * @return 若为true，则表示删除成功。反之，则失败
	 */
	public boolean removeMember(String uid) throws ResourceException {
		boolean result = false;

        GroupOperator operator = GroupManager.getOperator(CurrentUser.getContext(), ownerUri);
		if (operator.removeMember(gid, uid)) {
			result = true;
			GroupMember.loadMember(gid, uid);
		}

		return result;
	}

	/**
	 * 撤销成员的管理员角色
	 * @param pUri 成员的uri
	 * @return 若为ture则为成功，否则为失败
	 */
	public boolean revokeManager(String pUri) throws ResourceException {
        // The operator here is chosen by pUri, the member being demoted; after a successful revoke
        // it calls updateRole with the normal role and then reloads that member's row.
        GroupOperator op = GroupManager.getOperator(CurrentUser.getContext(), pUri);
		boolean result = false;
		if (op.revokeManager(gid, pUri)) {
            op.updateRole(gid, GroupMemberRole.GroupMemberRoleNormal);
			GroupMember.loadMember(gid, pUri);
			result = true;
		}

		return result;
	}

	/**
	 * 设置成员为管理员
	 * @param uris 成员的uri列表
	 * @return 若为true则为成功
	 */
	public boolean addManagers(String... uris) throws ResourceException {
		GroupOperator op = GroupManager.getOperator(CurrentUser.getContext(), ownerUri);
		// Each URI is promoted and reloaded in turn; true is returned once the loop ends, and an
		// exception stops it partway with the earlier promotions already applied.
		for (String uri : uris) {
			op.setRole(gid, uri, GroupMemberRole.GroupMemberRoleAdmin);
			GroupMember.loadMember(gid, uri);
		}
		return true;
	}

	/**
	 * 转让群，当前用户成为普通成员
	 * @param uri 新群主的uri
	 * @return 若为true则为成功
	 */
	public boolean transferOwner(String uri) throws ResourceException {
		// Makes uri the owner on the server, then demotes this object's grade to normal and saves
		// the group so the stored role matches, and reloads both the new owner and the previous
		// one.
		GroupOperator op = GroupManager.getOperator(CurrentUser.getContext(), ownerUri);
		op.setRole(gid, uri, GroupMemberRole.GroupMemberRoleOwner);
		grade = GroupMemberRole.GroupMemberRoleNormal.getIntValue();
		op.saveGroup(this);
		GroupMember.loadMember(gid, uri);
		GroupMember.loadMember(gid, ownerUri);
		return true;
	}

    /**
     * 发布群公告
     * @param notice    公告内容
     * @return          群公告对象
     */
    public GroupNotice postNotice(String notice) throws ResourceException {
        PostGroupNotice req = new PostGroupNotice();
        req.setContent(notice);
        return GroupManager.getOperator(CurrentUser.getContext(), ownerUri).postNotice(gid, req);
    }

	/**
	 * 更新群资料
	 * @param values 群新的资料备注信息
	 * @return 群配置信息
	 */
	public Map<String, Object> updateDetail(Map<String, Object> values) throws ResourceException {
		GroupOperator op = GroupManager.getOperator(CurrentUser.getContext(), ownerUri);
		// The server reply supplies the new name and both sequencers; String.valueOf turns a
		// missing key into the text "null".
		Map<String, Object> ret = op.updateGroupDetail(gid, values);

		if (ret != null) {
			String remoteGroupName = String.valueOf(ret.get("gname"));
			String fullSequencer = String.valueOf(ret.get("full_sequencer"));
			String simpleSequencer = String.valueOf(ret.get("simple_sequencer"));

			// Changes go to the stored copy fetched by gid, not to this instance, so this object's
			// fields keep their old values.
			Group group = op.getGroup(gid);
			group.groupName = remoteGroupName;
			group.fullSequencer = fullSequencer;
			group.sequencer = simpleSequencer;

			op.saveGroup(group);
		}

		return ret;
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readGroup exactly; messageConfig, both sequencers and
        // groupDetail are not written and come back unset.
        dest.writeLong(gid);
        dest.writeString(groupNo);
        dest.writeInt(tag);
        dest.writeInt(grade);
        dest.writeString(groupName);
        dest.writeString(convid);
        dest.writeString(ownerUri);
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return readGroup(in);
        }

        @Override
        public Group[] newArray(int size) {
            return newGroupArray(size);
        }

        public Group readGroup(Parcel in) {
            Group group = new Group();
            group.gid = in.readLong();
            group.groupNo = in.readString();
            group.tag = in.readInt();
            group.grade = in.readInt();
            group.groupName = in.readString();
            group.convid = in.readString();
            group.ownerUri = in.readString();

            return group;
        }

        public Group[] newGroupArray(int size) {
            return new Group[size];
        }
    };

    @JsonProperty(value = "message_config")
    public void setMessageConfig(int value) {
    	messageConfigValue = value;
    	messageConfig = GroupMessageConfig.getGroupMessageConfigByValue(value);
    }

    public GroupMessageConfig getMessageConfig() {
    	return messageConfig;
    }

	public String getFullSequencer() {
		return fullSequencer;
	}

	public String getSequencer() {
		return sequencer;
	}

	/**
	 * 上传群头像
	 * @param filePath 头像文件路径
	 * @param context 上下文
	 * @param listener 上传进度监听
	 * @throws Exception
	 */
	public void uploadAvatar(String filePath, Context context, IDataProcessListener listener) throws Exception {
		// Without a file session for this gid, the upload is skipped silently.
		GroupFileSession session = GroupFileSessionManager.getInstance().getSession(gid);
		if (null != session) {
			// 生成文件名
			String fileName = gid + ".jpg";
			// 组建请求对象
			Dentry request = new Dentry.DentryBuilder().setName(fileName).setOtherName(fileName)
					.setScope(1)
					.setPath(session.getPath()).build();
			// 配置上传对象
			ExtendUploadData uploadData = new ExtendUploadData();
			uploadData.setExpireDays(0);
			// The remote file is named after the gid, so gid 1001 uploads to the session path plus
			// "/1001.jpg".
			uploadData.setFilePath(session.getPath() + "/" + fileName);
			// The session id must be a UUID string; otherwise UUID.fromString throws
			// IllegalArgumentException before the upload starts.
			request.upload(filePath, uploadData, context, UUID.fromString(session.getSessionId()), listener);
		}
	}

	public int getTag() {
		return tag;
	}

	/**
	 * Detail map held on the object, not parceled, and set only through setGroupDetail.
	 */
	private Map<String, Object> groupDetail;

	public void setGroupDetail(Map<String, Object> pGroupDetail) {
		this.groupDetail = pGroupDetail;
	}

	public Map<String, Object> getGroupDetail() {
		return groupDetail;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Group group = (Group) o;

		// Two groups are equal when their gids match, whatever their other fields hold.
		if (gid != group.gid) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit gid into 32 bits by XOR of its halves, as Long.hashCode does; gid
		// 0x100000002 gives 1 ^ 2 = 3.
		return (int) (gid ^ (gid >>> 32));
	}
	
}
