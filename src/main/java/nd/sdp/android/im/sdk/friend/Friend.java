/*
 * Friend is an entity mapped three ways: as a row in the ORM table friend with a unique index on
 * _uri, as a Jackson JSON object that ignores unknown properties, and as a Parcelable. Its
 * identity is uri alone, through equals and hashCode. displayName is transient and set by callers,
 * and refresh copies stored fields back from the friend DAO.
 */
package nd.sdp.android.im.sdk.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.friend.db.FriendDbManager;

/**
 * 好友实体
 */
@Table(name = "friend", execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS friend_idx ON friend(_uri ASC)")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend implements Parcelable {

    /**
     * 好友的身份ID
     */
    @Id(column = "_uri")
    @NoAutoIncrement
    @JsonProperty("uri")
    String uri;
    /**
     * 得到好友分组的Id
     */
    @Column(column = "_tag_id")
    @JsonProperty("tag_id")
    long friendGroupId;

    /**
     * 上次会话Id
     */
    @Column(column = "_conv_id")
    @JsonProperty("conv_id")
    String convId;
    /**
     * 得到好友分备注姓名（即添加好友时写的备注姓名）
     */
    @Column(column = "_note")
    @JsonProperty("description")
    String remarkName;
    
    /**
     * 获得好友的身份ID
     */
    public String getUri() {
        return uri;
    }


    /**
     * Stored and read under full_sequencer; refresh and the parcel both carry it alongside
     * remarkName.
     */
    @JsonProperty("full_sequencer")
    @Column(column="_full_sequencer")
    String fullSequencer;
    
    @JsonProperty("simple_sequencer")
    @Column(column="_simple_sequencer")
    String simpleSequencer;

    public String getRemarkName() {
        return remarkName;
    }

  

    /**
     * Transient, so it is neither stored in the table nor written to a parcel; a Friend that is
     * loaded or unparceled has it null until setDisplayName is called.
     */
    @Transient
    private String displayName;

    public Friend() {

    }

    /**
     * 获取Friend对应的对象
     *
     * @return Friend对应的对象
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * 设置Id对应的对象
     *
     * @param displayName id对应的对象
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getFriendGroupId() {
        return friendGroupId;
    }

    public String getConvId() {
        return convId;
    }

    /**
     * 刷新当前好友
     */
    public void refresh(String currentUri) throws DaoException{
    	// Only remarkName and the two sequencer fields are copied from the stored row;
    	// friendGroupId, convId and displayName keep their current values, and a null result
    	// changes nothing.
    	Friend friend = FriendDbManager.getInstance().getFriendDao().getFriendByUri(uri, currentUri);
    	if (friend != null){
        this.remarkName = friend.remarkName;
        this.fullSequencer = friend.fullSequencer;
        this.simpleSequencer=friend.simpleSequencer;
    	}
        
    }

    // --------------------------------- Parcelable interface -------------------

    /*
     * 实现Parcelable接口
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel d, int flags) {
        // Five fields are written in a fixed order that createFromParcel reads back in the same
        // order; changing one side alone shifts every later field.
        d.writeString(uri);
        d.writeLong(friendGroupId);
        d.writeString(remarkName);
        d.writeString(fullSequencer);
        d.writeString(simpleSequencer);
    }

    public static final Parcelable.Creator<Friend> CREATOR = new Parcelable.Creator<Friend>() {

        // Fields absent from the parcel, such as convId and displayName, stay at their Java
        // defaults.
        public Friend createFromParcel(Parcel source) {
            Friend friend = new Friend();
            friend.uri = source.readString();
            friend.friendGroupId = source.readLong();
            friend.remarkName = source.readString();
            friend.fullSequencer=source.readString();
            friend.simpleSequencer=source.readString();

            return friend;
        }

        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Friend friend = (Friend) o;

        // Two friends with the same uri are equal even if their remark names or groups differ, and
        // hashCode uses the same uri, so sets and maps hold one entry per uri.
        return uri.equals(friend.uri);

    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
