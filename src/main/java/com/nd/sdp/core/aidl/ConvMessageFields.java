package com.nd.sdp.core.aidl;

/**
 * SDPConvMessage implements this, and each getter returns one of its parcelled fields.
 */
public interface ConvMessageFields { 

	/**
	 * Message sender userid
	 * @return 用户编号
     */
	String getSendUid(); 
	 
	/**
	 *  会话消息ID
	 * @return convMsgId
     */
	long getConvMsgId();
	/**
	 *  消息时间
	 * @return 时间
     */
	long getMsgTime();
	/**
	 * Message content
	 * @return 消息内容
     */
	String getContent();  

	/**
	 * Get message status
	 * @return whether message have been withdraw
	 */
	boolean isRecall();
}
