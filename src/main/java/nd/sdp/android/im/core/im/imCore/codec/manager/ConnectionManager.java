package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理接口，管理IM服务连接状态和消息
 */
public interface ConnectionManager {
	/**
	 *Description 获得连接状态
	 */
	IMConnectionLayerStatus getConnectionStatus();
	
	/**同步发送消息
	 * Description 同步发送消息
	 * @param msg
	 * @return 失败时返回false
	 */
	boolean sendMessage(SendMessageRecord msg);
	
	/**异步发送消息
	 * Description 异步发送消息
	 * @param msg
	 */
	void sendMessageAsync(SendMessageRecord msg);

	/**
	 * Description 获取服务器用户在线状态
	 * @param listUid 
	 */
	void requestUserStatus(ArrayList<String> listUid);
	
	/**
	 *Description 确认收到的inbox消息（ack），服务器随后把它移出收件箱
	 * @param msg
	 */
	void ackMessage(SendMessageRecord msg);
	
	/**
	 * Description 撤回消息
	 * @param msg
	 */
	void recallMessage(SendMessageRecord msg);
	
	/**Description 获取某条消息之后的消息
	 * @param conversationId
	 * @param lMsgID
	 * @param nLimit
	 */
	void loadMessagesAfter(String conversationId, long lMsgID, int nLimit);

	
	/**获取会话的已读游标
	 * Description 获取会话的已读游标
	 * @param listConvID
	 */
	void requestConvReadCursors(ArrayList<String> listConvID);
	
	/**Description 加载参数开始ID往后的nLimit条inbox消息
	 * @param lStartInboxID
	 * @param nLimit
	 */
	void loadInbox(long lStartInboxID, int nLimit);
	
	/**
	 * Description 发送已读回执
	 * @param msg
	 */
	void sendReadReceipt(SendMessageRecord msg);

	/**
	 * 阅后即焚：让服务器焚毁该消息
	 * @param msg 消息
	 */
	void burnMessage(SendMessageRecord msg);

	// 获取联系人的已读游标
	void requestPartnerReadCursors(List<PartnerInfo> partnerInfos);
	
	/**
	 * In the shown implementation this sends login info to the core service.
	 */
	void init();

	/**
	 * Also drops all messages cached in memory as pending.
	 */
	void release();

	
	/**
	 * Synchronous calls such as sendMessage and getConnectionStatus work only once bindCoreService
	 * has connected. Starting alone does not set up the binder.
	 */
	public void startCoreService();
	public void bindCoreService();

	/**
	 * Unbinding leaves a started service running. stopCoreService ends it.
	 */
	public void unbindCoreService();
	public void stopCoreService();
}
