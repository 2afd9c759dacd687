package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.sdp.core.aidl.SendMessageRecord;

/**
 * 消息缓存接口
 * 作用：在内存中维护发送中的消息，供状态查询
 */
public interface MessageCache {

	/**
	 * Description 获取消息
	 * @param pLocalMsgID 消息ID
	 */
	SendMessageRecord getMessage(String pLocalMsgID);

	/**
	 * Description 增加消息缓存
	 * @param msg
	 */
	void addMessage(SendMessageRecord msg);

	/**
	 * Description 删除消息缓存
	 * @param msg
	 */
	void removeMessage(SendMessageRecord msg);
}
