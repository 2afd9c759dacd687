/*
 * Single entry point for the IM system, held as an enum singleton. init or setIMManager must run
 * first, because they store the application context that getCoreOperator needs. startIM checks for
 * a signed-in user with a positive uid, then starts NotifyService and starts, binds and
 * initializes the core service through the cached CoreOperator. stopIM clears dispatchers and
 * caches, stops NotifyService, releases, unbinds and stops that same operator, and resets the uid
 * to 0. Most other methods pass calls on to the conversation manager held by IMSDKInstanceHolder,
 * to MessageDispatcher, or to the friend and group singletons.
 */
package nd.sdp.android.im.sdk;

import android.content.Context;

import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import java.util.List;

import nd.sdp.android.im.contact.friend.FriendCacheManager;
import nd.sdp.android.im.contact.friend.FriendMessageFilter;
import nd.sdp.android.im.contact.group.GroupMessageFilter;
import nd.sdp.android.im.contact.psp.manager.PspManager;
import nd.sdp.android.im.core.CoreContext;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.imCore.codec.CodecManager;
import nd.sdp.android.im.core.im.imCore.codec.manager.CoreOperator;
import nd.sdp.android.im.core.im.imCore.codec.manager.CoreServiceClient;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor;
import nd.sdp.android.im.core.orm.DatabaseHelper;
import nd.sdp.android.im.core.policy.messageFilter.MessageFilter;
import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.friend.impl.FriendDbManager;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;
import nd.sdp.android.im.sdk.im.observer.IMMessageObserver;

import rx.Observable;

/**
 * IMManager类<br/>
 * IM系统的管理类。该类为IM系统的总入口，用户对IM系统所有的操作都需要和此类进行交互。
 */
public enum _IMManager {
	/**
	 * 枚举实例对象
	 */
	instance;
	/**
	 * Log TAG
	 */
	public static final String TAG = "_IMManager";

	/**
	 * 与IMCORE交互代理类
	 */
	private CoreOperator mCoreOperator = null;

    /**
     * Stays null until init or setIMManager runs; getCoreOperator throws while it is null.
     */
    private Context mAppContext;

    /**
     * IMManager初始化，必须第一个执行
     * @param ctx
     */
    public void init(Context ctx){
        // Keeping the application context means the singleton holds no reference to the
        // short-lived component that called it.
        this.mAppContext = ctx.getApplicationContext();
        CoreContext.setContext(mAppContext);
        PspManager.getInstance().init();

        // Registers message filters for person and group messages; calling init again registers
        // new filter instances.
        MessageFilter.instance.registerMessageFilter(MessageEntity.PERSON, new FriendMessageFilter());
        MessageFilter.instance.registerMessageFilter(MessageEntity.GROUP, new GroupMessageFilter());
    }

	/**
	 * 获取CoreOperator对象
	 *
	 * @return CoreOperator对象
	 */
	public CoreOperator getCoreOperator() {
		// Created once and reused, so the start, stop and release calls all act on the same
		// operator.
		if (mCoreOperator != null) {
			return mCoreOperator;
		}

		// Throws with an empty message if neither init nor setIMManager has supplied a context.
		if (null == mAppContext) {
			throw new IllegalArgumentException("");
		}

		mCoreOperator = new CoreServiceClient(mAppContext);
		return mCoreOperator;
	}

    public nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache getCache(){
        // The cast works only if the operator also implements MessageCache; otherwise a
        // ClassCastException is raised.
        return (MessageCache)getCoreOperator();
    }

	public Context getContext() {
		return mAppContext;
	}

    /**
     * Switches to another uid and context, then clears the instance holder and the message burners
     * so nothing cached for the previous user is kept.
     */
    public void setIMManager(long uid, Context context){
        this.mAppContext = context.getApplicationContext();
        CoreContext.setContext(mAppContext);
        CoreContext.setUid(uid);

		IMSDKInstanceHolder.INSTANCE.clear();
        MessageBurnerFactory.INSTANCE.clearAll();
    }

	/**
	 * 获取指定的conversation
	 * @param conversationId ConversationId
	 * @return Conversation
	 */
	public Conversation getConversation(String conversationId) {
		return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
	}

	/**
	 * 删除指定conversation
	 * @param conversationId ConversationId
	 */
	public void removeConversation(String conversationId){
		IMSDKInstanceHolder.INSTANCE.getConversationManager().removeConversation(conversationId);
	}

	/**
	 * 获取所有conversations
	 * @return conversation列表
	 */
	public List<Conversation> getAllConversations() {
		return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllRecentConversations();
	}

	/**
	 * 获取所有conversations Observable 对象。
	 * 可通过订阅该Observable来监听会话变化。订阅者传递的参数为’List<Conversation>’类型。
	 * @return 返回一个Observable对象，该对象用于监听会话变化情况
	 */
	public Observable<List<Conversation>> getObservableConversations() {
		return IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversations();
	}

    public MyFriends getMyFriends(){
        return FriendDbManager.getInstance();
    }

    public MyGroups getMyGroups(){
    	return MyGroups.getInstance();
    }
	
	/*
	 * ------------------------------------------------------------
	 * ----------------- IM基本操作Methods start ------------------
	 * ------------------------------------------------------------
	 */
	/**
	 * 开启IM系统，当前用户无效时不开启
	 * @return result
	 */

	public Boolean startIM() {

		UCManager ucManager = UCManager.getInstance();
		CurrentUser currentUser = ucManager.getCurrentUser();

		// A missing user or a uid of 0 or less (for example, -1) returns false and starts nothing.
		if (currentUser == null || currentUser.getUser() == null
				|| currentUser.getUser().getUid() <= 0) {
			return false;
		} else {
			// Runs in this order: notification service, then start, bind and init of the core
			// service.
			NotifyService.startService(getContext());
			CoreOperator operator = getCoreOperator();
			operator.startCoreService();
			operator.bindCoreService();
			operator.init();
			return true;
		}
	}

	/**
	 * 关闭IM系统
	 * @return result
	 */
	public Boolean stopIM() {
		// Stops incoming dispatch and resets message-completion subscriptions before the core
		// service is released and unbound.
		MessageDispatcher.instance.clear();
		MessageCompleteManager.INSTANCE.initSubscription();
        NotifyService.stopService(getContext());
		// Releases the operator and clears the session, contact, burner and friend caches; the uid
		// is reset afterwards.
		stopIM(true);
        CoreOperator operator = getCoreOperator();
        operator.unbindCoreService();
        operator.stopCoreService();
        // A uid of 0 matches the case startIM treats as "no valid user".
        CoreContext.setUid(0L);
		return true;
	}

    /**
     * 断开IM系统
     * @param bNormalShutdown 断开是否为主动调用
     * @return true
     */
    public boolean stopIM(boolean bNormalShutdown) {
        // The flag is only logged; this method always returns true whatever its value.
        TransportLogger.logWarning("trans", "stopIM:" + bNormalShutdown);
        getCoreOperator().release();
        IMSDKInstanceHolder.INSTANCE.clear();
        SessionProvider.instance.clear();
        UnknownContactProcessor.INSTANCE.clear();
        MessageBurnerFactory.INSTANCE.clearAll();
		FriendCacheManager.getInstance().clear();
		return true;
    }

	/**
	 * 添加IM系统监听者。
	 *<p><strong>注意:</strong> 无需时请及时从IM系统中删除，否则IMManager会持有监听者所属对象引用，从而无法被GC回收，导致内存泄漏</p>
	 * @param observerListener IM系统监听者
	 */
	public void addIMObserver(IMMessageObserver observerListener) {
        MessageDispatcher.instance.addIMObserver(observerListener);
	}

	/**
	 * 获取被迫下线Observable,以此订阅被迫下线事件
	 *
	 * @return Observable 返回被迫下线Observable对象
	 */
	public Observable<Void> getForceOfflineObservable() {
		return MessageDispatcher.instance.getForceOffline();
	}

    /**
     * 获取IM连接状态变化Observable
     */
    public Observable<IMConnectionStatus> getIMConnectionStatusObservable() {
        return MessageDispatcher.instance.getIMConnectionStatus();
    }

	/**
	 * 移除IM系统监听者。从IMManager移除监听者。
	 *<p><strong>注意:</strong> 无需时请及时从IM系统中删除，否则IMManager会持有监听者所属对象引用，从而无法被GC回收，导致内存泄漏</p>
	 * @param observerListener 已添加的监听者
	 */
	public void removeIMObserver(IMMessageObserver observerListener) {
        MessageDispatcher.instance.removeIMObserver(observerListener);
	}

	/**
	 * 获取IM连接状态
	 * @return 当前IM连接状态{@link IMConnectionStatus}
	 */
	public IMConnectionStatus getIMConnectStatus() {
		// Converts the operator's raw connection value into an IMConnectionStatus.
		return IMConnectionStatus.translateStatus(getCoreOperator().getConnectionStatus());
	}

	/**
	 * 获取服务器时间
	 * @return 当前时间的毫秒
	 */
	public long getServerTime() {
		return CodecManager.getInstance().getServerTime();
	}

    /**
     * 设置数据库schema改变的监听器
     * @param updateListener
     */
    public void setDbUpdateListener(IIMDbUpgradeListener updateListener){
        // Sets a static field, so the listener applies to every DatabaseHelper use in the process.
        DatabaseHelper.upgradeListener = updateListener;
    }

	public List<Conversation> getAllAgentConversation() {
		return IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllAgentConversation();
	}

	public Conversation createConversation(String conversationId, String targetId, EntityGroupType type) {
		return IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(conversationId, targetId, type);
	}
}
