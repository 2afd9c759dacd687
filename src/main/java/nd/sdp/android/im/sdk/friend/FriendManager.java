package nd.sdp.android.im.sdk.friend;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.sdk.im.concern.ConcernListener;

/**
 * 好友管理器
 */
public interface FriendManager {
	//region 请求网络

    /**
     * 添加好友
     */
    public boolean addRequest(FriendRequest request) throws DaoException;

	/**
	 * 删除好友
	 * @param uri   的好友身份ID
	 */
	public boolean removeFriend(String uri) throws DaoException;

	/**
	 * 把某个好友添加到好友组中
	 * @param uri 好友的id
	 * @param groupId 目标好友组的id
	 */
	public boolean moveToGroup(String uri, long groupId) throws DaoException;

	//endregion

	//region 获取好友
	/**
	 * 获取特定的好友
	 */
	public Friend getFriend(String uri);

	/**
	 * 是否好友
	 * @param userId	用户ID
	 * @return			true indicates userId is contained in friend list, or not
	 * @throws DaoException
	 */
	public boolean isFriend(String userId) throws DaoException;

	public String getFriendAlias(String uri);

	/**
	 * 是否被拉黑了
	 * @param userId	用户ID
	 */
	public boolean isBlocked(String userId);

	/**
	 * 是否陌生人
	 * @param userId	用户ID
	 */
	public boolean isStranger(String userId);

	/**
	 * 获取所有好友的身份ID
	 * @param offset 起始位置
	 * @param count 总数目
	 */
	public List<String> getFriendUris(int offset, int count);

	/**
	 * 获取好友
	 */
	public ResultGetFriends getFriends(long lastUpdateTime, int offset, int limit);
	//endregion


	//region 获取好友组
	/**
	 * 获取好友列表分组
	 * @return A list of friend group
	 */
	public List<FriendGroup> getFriendGroups() throws Exception;
	//endregion



	//region 通知用接口
	/**
	 * 添加好友的监听器
	 * @param friendListener 好友监听器
	 */
	public void addFriendListener(FriendListener friendListener);

	/**
	 * 删除好友的监听器
	 * @param friendListener 好友监听器
	 */
	public void removeFriendListener(FriendListener friendListener);

    /**
     * 添加好友帐号的监听器
     * @param friendEventListener    好友帐号改变的监听器
     */
	public void addFriendEventListener(FriendEventListener friendEventListener);

    /**
     * 删除好友帐号的监听器
     * @param friendEventListener   好友帐号改变的监听器
     */
	public void removeFriendEventListener(FriendEventListener friendEventListener);

	/**
	 * 添加好友分组的监听器
	 * @param friendGroupObserver 好友分组改变的监听器
	 */
	public void addFriendGroupListener(FriendGroupListener friendGroupObserver);

    /**
     * 删除好友分组的监听器
     * @param friendGroupObserver 好友分组改变的监听器
     */
	public void removeFriendGroupListener(FriendGroupListener friendGroupObserver);

	//endregion

	public int getFriendCount();

	public long getLastUpdateTime();

	/**
	 * Concern methods are deprecated. The ones declaring DaoException can fail on the database
	 * layer, and callers must handle it.
	 */
	@Deprecated
	public Concern getConcern(String uri,int concernRelation);

	@Deprecated
	public Concern loadConcern(String uri) throws DaoException;

	@Deprecated
	public Concern fetchConcern(String uri) throws DaoException;

	/**
	 * 判断是否已关注
	 */
	@Deprecated
	public boolean isConcern(String uri) throws DaoException;

	@Deprecated
	public boolean isConcerned(String uri) throws DaoException;

	/**
	 * 取消关注
	 */
	@Deprecated
	public boolean removeConcern(String uri) throws DaoException;

	/**
	 * 加载关注列表
	 */
	@Deprecated
	public List<Concern> getConcerns();

	/**
	 * Two getConcern overloads differ only in the type of the second argument. An int argument
	 * selects the concernRelation form and a String selects the cid form.
	 */
	@Deprecated
	Concern getConcern(String uri, String cid);

	/**
	 * 添加关注的监听器
	 */
	@Deprecated
	public void addConcernListener(ConcernListener listener);
	/**
	 * Pairs with addConcernListener; pass the same listener instance that was added.
	 */
	@Deprecated
	public void removeConcernListener(ConcernListener listener);
}
