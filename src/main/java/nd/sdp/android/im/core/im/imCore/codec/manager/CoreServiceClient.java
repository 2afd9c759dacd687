/*
 * Binds to CoreService over AIDL and forwards IM operations to it. serviceConnection stores the
 * binder and its CoreLayerOperator proxy, and a death recipient clears both, so isConnected shows
 * whether a live binder is held. sendMessage and getConnectionStatus call the proxy directly. Most
 * other operations build a sender object with the context, and some also pass this client as the
 * message cache. pendingMessages holds in-flight messages by local id, and lookups fall back to
 * MessageDao.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.nd.sdp.core.CoreService;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.CoreLayerOperator;
import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.crossprocess.sender.AckMessageSender;
import nd.sdp.android.im.core.crossprocess.sender.BurnMessageSender;
import nd.sdp.android.im.core.crossprocess.sender.ConvIdsSender;
import nd.sdp.android.im.core.crossprocess.sender.InboxQuerySender;
import nd.sdp.android.im.core.crossprocess.sender.LoginInfoSender;
import nd.sdp.android.im.core.crossprocess.sender.MarkReadSender;
import nd.sdp.android.im.core.crossprocess.sender.MessageHistorySender;
import nd.sdp.android.im.core.crossprocess.sender.NormalMessageSender;
import nd.sdp.android.im.core.crossprocess.sender.OnlineQuerySender;
import nd.sdp.android.im.core.crossprocess.sender.PartnerInfoSender;
import nd.sdp.android.im.core.crossprocess.sender.PingSender;
import nd.sdp.android.im.core.crossprocess.sender.RecallMessageSender;
import nd.sdp.android.im.core.orm.dao.MessageDao;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * ICoreService客户端
 * 管理IM服务的生命周期和消息的收发
 *
 */
public class CoreServiceClient implements CoreOperator {
	private CoreLayerOperator aidlService = null;
	private IBinder binder = null;

	private Context context = null;
	/**
	 * Keyed by local message id. Entries are added through addMessage, removed one at a time on
	 * send success, and all cleared by release.
	 */
	private Map<String, SendMessageRecord> pendingMessages = new HashMap<>();

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			TransportLogger.logError("CoreService", "onServiceConnected");
			binder = service;
			// Clearing both fields on binder death makes isConnected false, and direct proxy calls
			// then fall into their catch blocks.
			aidlService = CoreLayerOperator.CoreLayerOperatorStub.asInterface(service);
			try {
				binder.linkToDeath(new IBinder.DeathRecipient() {

					@Override
					public void binderDied() {
						binder = null;
						aidlService = null;
					}
				}, 0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	/**
	 * 类初始化
	 * 
	 * @param pContext
	 */
	public CoreServiceClient(Context pContext) {
		context = pContext;
	}
	
	@Override
	public void init(){
		new LoginInfoSender(getContext()).send();
	}
	
	@Override
	public void release(){
		new PingSender(getContext()).send();
		// Sends a PingSender message, then drops every pending message. The binding itself is
		// kept.
		pendingMessages.clear();
	}
	
	@Override
	public boolean sendMessage(SendMessageRecord msg) {
		BaseSdpMessage sdpMessage = new BaseSdpMessage(msg);
		

		boolean dispatched = false;
		try {
			// With no bound service, aidlService is null and the exception is caught, so the call
			// returns false instead of throwing. A remote failure also returns false.
			dispatched = aidlService.dispatchMessage(sdpMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dispatched;
	}

	@Override
	public IMConnectionLayerStatus getConnectionStatus() {
		IMConnectionLayerStatus result = null;
		// When not connected, a rebind is started and Disconnected is returned at once, without
		// waiting for the bind to finish.
		if (!isConnected()) {
			bindCoreService();
			result = IMConnectionLayerStatus.Disconnected;
		} else {
			try {
				int nValue = aidlService.getLayerState();
				result = IMConnectionLayerStatus.getType(nValue);
			} catch (Exception e) {
				e.printStackTrace();
				result = IMConnectionLayerStatus.Disconnected;
			}

		}
		return result;
	}

	@Override
	public void sendMessageAsync(SendMessageRecord msg) {
		new NormalMessageSender(getContext(), this, msg).send();
	}

	@Override
	public void requestUserStatus(ArrayList<String> listUid) {
		new OnlineQuerySender(getContext(), listUid).send();
	}

	@Override
	public void ackMessage(SendMessageRecord msg) {
		new AckMessageSender(getContext(), this, msg).send();
	}
	
	@Override
	public void recallMessage(SendMessageRecord msg){
		// Messages with a negative server id are skipped without notice.
		if(msg.getMsgId() >= 0) {
			new RecallMessageSender(getContext(), this, msg).send();
		}
	}

	@Override
	public void loadMessagesAfter(String conversationId, long lMsgID,
								  int nLimit) {
		new MessageHistorySender(getContext(), conversationId, lMsgID,
				nLimit).send();
	}

	@Override
	public void requestConvReadCursors(ArrayList<String> listConvID) {
		new ConvIdsSender(getContext(), listConvID).send();
	}

	@Override
	public void loadInbox(long lStartInboxID, int nLimit) {
		new InboxQuerySender(getContext(), lStartInboxID, nLimit).send();
	}
	
	@Override
	public void sendReadReceipt(SendMessageRecord msg) {
		new MarkReadSender(getContext(), this, msg).send();
	}

	@Override
	public void burnMessage(SendMessageRecord msg) {
		new BurnMessageSender(getContext(), this, msg).send();
	}

	private Context getContext() {
		return context;
	}

	@Override
	public void bindCoreService() {

		// Binding is asynchronous: binder is set later in onServiceConnected, so the checks below
		// only see the result after their sleeps.
		Intent binderIntent = new Intent(context, CoreService.class);

		Bundle bundle = new Bundle();
		binderIntent.putExtras(bundle);
		context.bindService(binderIntent, serviceConnection,
				Context.BIND_IMPORTANT);

		// poll every 2s until bound, restarting the service on each miss
		if (this.reconnectSubscription == null && binder == null) {
			// Only one poll runs at a time, because reconnectSubscription stays non-null until the
			// poll completes or fails. Nested bindCoreService calls made from onNext skip this
			// block but still start the one-shot thread below.
			this.reconnectSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
				@Override
				public void call(Subscriber<? super Object> subscriber) {
					waitForBinder(subscriber);
				}

				public void waitForBinder(Subscriber<? super Object> subscriber) {
					try {
						while (true) {
							Thread.sleep(2000);
							if (binder != null) {
								subscriber.onCompleted();
								break;
							} else {
								// With no observeOn, onNext runs on this io thread and blocks it
								// for another 2 s while the service is restarted. Misses are
								// therefore at least 4 s apart.
								subscriber.onNext(null);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					}
				}
			})
					.subscribeOn(Schedulers.io())
					.subscribe(new Subscriber<Object>() {
						@Override
						public void onCompleted() {
							reconnectSubscription = null;
						}

						@Override
						public void onError(Throwable e) {
							reconnectSubscription = null;
						}

						@Override
						public void onNext(Object o) {
							Intent in = new Intent(context, CoreService.class);
							context.stopService(in);
							try {
								Thread.sleep(2000);
							} catch (Exception e1) {
							}
							context.startService(in);
							bindCoreService();
						}
					});
		}

		// Runs on every bindCoreService call, in addition to the poll: after 2 s, if still
		// unbound, it stops the service, waits 2 s, then starts and binds it again.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (Exception e1) {
				}
				if (binder == null) {
					Intent in = new Intent(context, CoreService.class);
					context.stopService(in);
					try {
						Thread.sleep(2000);
					} catch (Exception e1) {
					}
					context.startService(in);
					bindCoreService();
				}
			}
		}).start();
	}

	Subscription reconnectSubscription = null;

	@Override
	public void unbindCoreService() {
		// Does nothing when not connected. Both fields are cleared even if unbindService throws,
		// so isConnected is false afterwards.
		if (isConnected()) {
			try {
				context.unbindService(serviceConnection);
				binder = null;
				aidlService = null;
			} catch (Exception e) {
				binder = null;
				aidlService = null;
			}
		}

	}
	
	@Override
	public void stopCoreService(){
		Intent intent = new Intent(context, CoreService.class);
			context.stopService(intent);
	}

	@Override
	public void requestPartnerReadCursors(List<PartnerInfo> partnerInfos) {
		new PartnerInfoSender(context, partnerInfos).send();
	}

	/**
	 * 检查aidl服务是否存活
	 */
	public boolean isConnected() {
		// A binder reference alone is not enough: isBinderAlive also returns false once the
		// service process has died, even before the death callback has run.
		return binder != null && binder.isBinderAlive();
	}

	@Override
	public void startCoreService() {
		Intent intent = new Intent(context, CoreService.class);
		context.startService(intent);
	}

	@Override
	public void addMessage(SendMessageRecord msg) {
		// Ignores null, a blank id, or an id that is already cached, so the first record stored
		// under an id is the one kept.
		if(msg != null && !TextUtils.isEmpty(msg.getLocalMsgID())
				&& !pendingMessages.containsKey(msg.getLocalMsgID())) {
			pendingMessages.put(msg.getLocalMsgID(), msg);
		}
	}

	@Override
	public void removeMessage(SendMessageRecord msg) {
		if(msg != null && !TextUtils.isEmpty(msg.getLocalMsgID())
				&& pendingMessages.containsKey(msg.getLocalMsgID())) {
			pendingMessages.remove(msg.getLocalMsgID());
		}
	}

	@Override
	public SendMessageRecord getMessage(String pLocalMsgID) {
		// The in-memory cache is checked first, and MessageDao is queried only for ids that are
		// not in flight.
		SendMessageRecord msg = pendingMessages.get(pLocalMsgID);
		if(msg == null) {
			msg = MessageDao.getMessageByLocalId(null, pLocalMsgID);
		}
		return msg;
	}

	@Override
	public void onMessageSendSuccess(SDPMessageImpl message) {
		// SDPMessageImpl is a SendMessageRecord, so the sent message leaves the pending cache
		// under its local id, the same as in notifySendSuccess.
		removeMessage(message);
	}

	@Override
	public void notifySendSuccess(SDPMessageImpl message) {
		removeMessage(message);
	}

	@Override
	public void notifyUnreadConversations(ArrayList<String> conversationIds) {
		requestConvReadCursors(conversationIds);
	}
}
