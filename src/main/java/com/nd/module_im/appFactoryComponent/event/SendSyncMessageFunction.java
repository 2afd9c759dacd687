/*
 * Sends a sync message built from "msg" to the conversation named by "conversationId". If no such
 * conversation exists, it creates a CNF conversation using the "gid" parameter. Any failure
 * inside, such as a missing key or a conversation that cannot be created, is rethrown as an
 * IllegalArgumentException carrying the original message, so the caller gets the error rather than
 * a log line.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

public class SendSyncMessageFunction extends BaseEventReceiver
{

	public SendSyncMessageFunction()
	{
		super("send_customIMMessage", "sendSyncMessage", false);
	}

	private MapScriptable handleParams(final Context context, final MapScriptable pars)
	{
		if (pars == null || pars.isEmpty())
		{
			Logger.w("imComponent", "sendSyncMessage par is null or empty");
		}
		else
		{
			Logger.d("imComponent", "sendSyncMessage par=" + pars.toString());
			try
			{
				Object rawValue = pars.get("conversationId");
				String conversationId = rawValue.toString();
				Conversation conversation = _IMManager.instance.getConversation(conversationId);
				if (conversation == null)
				{
					rawValue = pars.get("gid");
					String gid = rawValue.toString();
					// Creation is tried only when the lookup fails, so "gid" is needed only in
					// that case.
					conversation = _IMManager.instance.createConversation(conversationId, gid, EntityGroupType.CNF);
					if (conversation == null)
					{
						throw new IllegalArgumentException((new StringBuilder()).append("unknown conversation id:").append(conversationId).append(",gid:").append(gid).toString());
					}
				}
				Object rawMsg = pars.get("msg");
				String msgContent = rawMsg.toString();
				// Only the presence of the key counts: "offline" set to false still gives true.
				boolean isOffline = pars.containsKey("offline");
				ISDPMessage msg = MessageFactory.createSyncMessage(msgContent, isOffline);
				conversation.sendMessage(msg);
			}
			catch (Exception e)
			{
				if(e==null)
				throw new IllegalArgumentException("");
				else
				throw new IllegalArgumentException(e.getMessage());
			}
		}
		return null;
	}

	@Override
	public MapScriptable handle(Context context, MapScriptable param)
	{
		return handleParams(context, param);
	}
}
