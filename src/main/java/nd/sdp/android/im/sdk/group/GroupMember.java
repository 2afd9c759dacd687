/*
 * Represents one member of one group as a row in a local table, an object filled from JSON, and a
 * Parcelable. loadMember is the refresh path: it fetches the detail map through the current user's
 * operator, copies uri, grade, note and add type in with applyDetail, builds the row key with
 * computeId, and saves the row. Ordering uses the uri alone, while equality also needs groupId and
 * the computed id.
 */
package nd.sdp.android.im.sdk.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import nd.sdp.android.im.core.CurrentUser;
import nd.sdp.android.im.contact.group.GroupManager;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

/**
 * 群成员操作类
 */
@Table(name = "contack_group_member", execAfterTableCreated = "CREATE INDEX contack_group_member_idx on contack_group_member(_gid ASC);")
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMember implements Parcelable, Comparable {

	@Column(column = "_gid")
	public long groupId;

	/**
	 * Row key built by computeId from groupId and uri; it is not read from JSON and stays null
	 * until computeId runs.
	 */
	@JsonIgnore
	@Id(column = "_id")
	@NoAutoIncrement
	String id;

	/**
	 * Display name kept only in memory; it is not stored, parceled or read from JSON.
	 */
	@Transient
	private String name;

	@JsonProperty(value = "uri")
	@Column(column = "_uri")
	String uri;

	@JsonProperty(value = "note")
	@Column(column = "_note")
	String note;

	/**
	 * Role as an int, converted by getRole and written by setRole.
	 */
	@JsonProperty(value = "grade")
	@Column(column = "_grade")
	int grade;

	@JsonProperty(value = "add_type")
	@Column(column = "_addtype")
	private int mAddType;

	@Override
	public int compareTo(Object another) {
		return compareByUri((GroupMember) another);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String computeId() {
		// Joins the decimal group id and the uri with no separator, so group 12 and uri "abc" give
		// "12abc".
		this.id = "" + groupId + uri;
		return id;
	}

	public String getUri() {
		return uri;
	}

	public String getNote() {
		return note;
	}

	public GroupMemberRole getRole() {
		return GroupMemberRole.getGroupMemberRoleByValue(grade);
	}

	public void setRole(GroupMemberRole role) {
		this.grade = role.getIntValue();
	}

	/**
	 * 获取群成员详情
	 * @return 群成员详情
	 */
	public Map<String, Object> fetchDetail() {
		String currUri = CurrentUser.getCurrentUri();
		return GroupManager.getOperator(CurrentUser.getContext(), currUri).fetchMemberDetail(groupId, uri);
	}

	void applyDetail(long groupId, Map<String, Object> groupMemberDetail) {
		this.groupId = groupId;
		this.uri =(String) groupMemberDetail.get("uri");
		// grade must be present; its text form is parsed, so numbers and numeric strings both
		// work, while a missing key throws NullPointerException and non-numeric text throws
		// NumberFormatException.
		this.grade = Integer.parseInt(groupMemberDetail.get("grade").toString());
		this.note = (String) groupMemberDetail.get("note");
		// add_type is optional; when it is absent, mAddType keeps its previous value, which is 0
		// for a new object.
		if (groupMemberDetail.containsKey("add_type")) {
			this.mAddType = Integer.parseInt(groupMemberDetail.get("add_type").toString());
		}

	}

	public int getAddType() {
		return mAddType;
	}

	/**
	 * 构造一个群成员对象
	 * @param groupId 群ID
	 * @param uri     群成员的uri
	 * @return        构造得到的群成员对象
	 */
	public static GroupMember loadMember(long groupId, String uri) {
		GroupMember mem = null;
		String currUri = CurrentUser.getCurrentUri();
		GroupOperator operator = GroupManager.getOperator(CurrentUser.getContext(),
                currUri);

		Map<String, Object> gmd = operator.fetchMemberDetail(groupId, uri);

		// A null detail map means nothing is created or saved and null is returned; the callers in
		// Group ignore the return value.
		if (gmd != null) {
			mem = new GroupMember();
			mem.applyDetail(groupId, gmd);
			mem.computeId();
			operator.saveMember(mem);
		}

		return mem;
	}

	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only groupId, uri and grade are written, in the order readGroupMember reads them; id,
        // note, name and add type come back unset.
        dest.writeLong(groupId);
        dest.writeString(uri);
        dest.writeInt(grade);
    }

    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            return readGroupMember(in);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return newGroupMemberArray(size);
        }

        public GroupMember readGroupMember(Parcel in) {
            GroupMember groupMember = new GroupMember();
            groupMember.groupId = in.readLong();
            groupMember.uri = in.readString();
            groupMember.grade = in.readInt();

            return groupMember;
        }

        public GroupMember[] newGroupMemberArray(int size) {
            return new GroupMember[size];
        }
    };

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof GroupMember)) return false;

		GroupMember that = (GroupMember) o;

		// Equality needs matching groupId, id and uri, so computeId must have run on both objects
		// first.
		if (groupId != that.groupId) return false;
		if (!id.equals(that.id)) return false;
		return uri.equals(that.uri);

	}

	@Override
	public int hashCode() {
		// Combines id, groupId and uri with the usual 31 multiplier, using the same fields as
		// equals.
		int result = id.hashCode();
		result = 31 * result + (int) (groupId ^ (groupId >>> 32));
		result = 31 * result + uri.hashCode();
		return result;
	}

    /**
     * 依据uri进行比较
     * @param that 比较的对象
     * @return 比较结果
     */
	public int compareByUri(GroupMember that) {
		// Orders by the uri string alone, so members of different groups that share a uri compare
		// as 0.
		return this.getUri().compareTo(that.getUri());
	}
}
