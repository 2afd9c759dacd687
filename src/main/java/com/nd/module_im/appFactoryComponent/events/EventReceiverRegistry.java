/*
 * Keeps one process-wide table of platform event receivers keyed by method name. The private
 * constructor fills the table once through registerAll. registerEvents then announces each
 * receiver with a non-empty event name to AppFactory under a component id. dispatch later routes
 * an incoming method name to the matching receiver's handle and returns its feedback. Receivers
 * with an empty event name, such as GoChatPageEvent, are not registered with the platform but can
 * still be dispatched. The table is not changed after construction.
 */
package com.nd.module_im.appFactoryComponent.events;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.event.AddChatInputMenuHandler;
import com.nd.module_im.appFactoryComponent.event.AddImRecentContactTitleMenuHandler;
import com.nd.module_im.appFactoryComponent.event.ChangeAvatarSuccessEvent;
import com.nd.module_im.appFactoryComponent.event.CheckImStateEvent;
import com.nd.module_im.appFactoryComponent.event.CheckUidInConversationEvent;
import com.nd.module_im.appFactoryComponent.event.DisposeErpMobilePhoneHandler;
import com.nd.module_im.appFactoryComponent.event.ForwardFileMessageFromNetDiskHandler;
import com.nd.module_im.appFactoryComponent.event.ForwardMessageFromOtherModule2Handler;
import com.nd.module_im.appFactoryComponent.event.ForwardMessageFromOtherModuleHandler;
import com.nd.module_im.appFactoryComponent.event.GetCacheInfoHandler;
import com.nd.module_im.appFactoryComponent.event.GetChatFileSessionHandler;
import com.nd.module_im.appFactoryComponent.event.GetGroupMemberCountHandler;
import com.nd.module_im.appFactoryComponent.event.GoChatPageEvent;
import com.nd.module_im.appFactoryComponent.event.GoContactPageHandler;
import com.nd.module_im.appFactoryComponent.event.OpFriendHandler;
import com.nd.module_im.appFactoryComponent.event.OpenMainActivityHandler;
import com.nd.module_im.appFactoryComponent.event.QrcodeContentProcessor;
import com.nd.module_im.appFactoryComponent.event.SendBoxMessageFunction;
import com.nd.module_im.appFactoryComponent.event.SendMessageFunction;
import com.nd.module_im.appFactoryComponent.event.SendSyncMessageFunction;
import com.nd.module_im.appFactoryComponent.event.SendSyncMessagePersonalFunction;
import com.nd.module_im.appFactoryComponent.event.ServerTimeQuery;
import com.nd.module_im.appFactoryComponent.event.SelectOrgFunction;
import com.nd.module_im.appFactoryComponent.event.SetAllMessageReadFunction;
import com.nd.module_im.appFactoryComponent.event.SetAllMsgReadEvent;
import com.nd.module_im.appFactoryComponent.event.SyncMessageGoShareFileEvent;
import com.nd.module_im.appFactoryComponent.event.UrlDownloadEvent;
import com.nd.module_im.appFactoryComponent.event.WebViewCopyMenuEvent;
import com.nd.module_im.appFactoryComponent.event.WebViewOpenWithEvent;
import com.nd.module_im.appFactoryComponent.event.WebViewShareEvent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 注册平台事件实例
 */
public final class EventReceiverRegistry {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built registry,
	 * including its filled receiver map.
	 */
	private static volatile EventReceiverRegistry instance = null;

	/**
	 * 存放平台接收事件实例的映射
	 */
	private Map<String, EventReceiver2> receivers = new HashMap<String, EventReceiver2>();

	/**
	 * The first caller builds the instance, and every receiver, under the class lock; later calls
	 * only read the field.
	 */
	public static EventReceiverRegistry getInstance(){
		if (instance == null) {
			synchronized (EventReceiverRegistry.class){
				if (instance == null){
					instance = new EventReceiverRegistry();
				}
			}
		}
		return instance;
	}

	private EventReceiverRegistry() {
	    registerAll();
	}
	
	/**
	 * 构造函数中直接完成所有的事件注册
	 */
	private void registerAll(){
		//打开IM主界面
		addReceiver(new OpenMainActivityHandler());
		//切换头像成功事件
		addReceiver(new ChangeAvatarSuccessEvent());
		//转发网盘的文件消息
		addReceiver(new ForwardFileMessageFromNetDiskHandler());
		//标记消息为已读事件
		addReceiver(new SetAllMsgReadEvent());
		//发送消息
		addReceiver(new SendSyncMessageFunction());
		//跳转到聊天文件列表
		addReceiver(new SyncMessageGoShareFileEvent());

		//二维码链接处理
		addReceiver(new QrcodeContentProcessor());

		// Order matters only for duplicate method names: the first receiver added under a name
		// wins, and later ones are dropped without notice.
		addReceiver(new GetChatFileSessionHandler());

		addReceiver(new GetCacheInfoHandler());
        //获取联系人选择器
		addReceiver(new SelectOrgFunction());
		//转发消息给其它模块
		addReceiver(new ForwardMessageFromOtherModuleHandler());

		// Has an empty event name, so registerEvents skips it and it is reachable only through
		// dispatch.
		addReceiver(new GoChatPageEvent());

		addReceiver(new SendBoxMessageFunction());
		//转发给新接口
		addReceiver(new ForwardMessageFromOtherModule2Handler());

		addReceiver(new AddImRecentContactTitleMenuHandler());

		//增加聊天窗口菜单
		addReceiver(new AddChatInputMenuHandler());
		//添加归属互动的发消息接口
		addReceiver(new SendMessageFunction());

		//添加中间页分享，复制，打开地址菜单
		addReceiver(new WebViewShareEvent());
		// Keeps its clipboard manager across calls, since this single instance serves every
		// dispatch.
		addReceiver(new WebViewCopyMenuEvent());
		addReceiver(new WebViewOpenWithEvent());

		//增加中间页下载支持
		addReceiver(new UrlDownloadEvent());

		addReceiver(new OpFriendHandler());

		addReceiver(new GetGroupMemberCountHandler());

		//设置跳转到通讯录tab
		addReceiver(new GoContactPageHandler());

		// Returns at once and answers later from an io thread, so it is registered as
		// asynchronous.
		addReceiver(new CheckUidInConversationEvent());

		//处理ErpMobilePhone
		addReceiver(new DisposeErpMobilePhoneHandler());

		//向平台同步消息
		addReceiver(new SendSyncMessagePersonalFunction());

		//查询im连接状态
		addReceiver(new CheckImStateEvent());

		addReceiver(new ServerTimeQuery());

		addReceiver(new SetAllMessageReadFunction());

	}
	
	/**
	 * 注册平台事件监听函数
	 * @param context
	 * @param componentId 组件名
	 */
	public void registerEvents(Context context, String componentId){
		// Iteration follows HashMap order, not the order of registerAll, so the order of platform
		// registration is unspecified.
		Iterator<Entry<String, EventReceiver2> > it = this.receivers.
				entrySet().iterator();
		while(it.hasNext()){
			Entry<String, EventReceiver2> entry = it.next();
			EventReceiver2 recieveEvent = entry.getValue();
			// Receivers with an empty event name are skipped; each other one registers its event
			// name, method name and sync flag for the given component.
			if(!TextUtils.isEmpty(recieveEvent.getEventName()))
			AppFactory.instance().registerEvent(context, recieveEvent.
					getEventName(), componentId, recieveEvent.getMethodName(), 
					recieveEvent.isSynchronous());
		}
	}
	
	/**
	 * 缓存平台事件的处理
	 * @param recieveEvent
	 */
	private void addReceiver(EventReceiver2 recieveEvent) {
		// Keyed by method name, not event name; a second receiver with the same method name is
		// ignored, so the first one stays.
		if(!this.receivers.containsKey(recieveEvent.getMethodName())){
			this.receivers.put(recieveEvent.getMethodName(), recieveEvent);
		}
	}
	
	/**
	 * 方法是否存在
	 * @param methodName
	 * @return
	 */
	public boolean hasMethod(String methodName){
		// True for every receiver kept in the table, including ones never registered with the
		// platform.
		return this.receivers.containsKey(methodName);
	}
	
	/**
	 * 根据方法名调用处理事件函数
	 * @param context
	 * @param methodName
	 * @param param 请求参数
	 * @return 反馈的Scriptable参数
	 */
	public MapScriptable dispatch(Context context, String methodName, 
			MapScriptable param) {
		MapScriptable scriptable = null;
		// A null context, an empty method name or an unknown method name returns null without
		// calling any receiver; each receiver in these files also returns null.
		if (context != null && !TextUtils.isEmpty(methodName)){
			if(this.receivers.containsKey(methodName)){			   
            EventReceiver2 recieveEvent = this.receivers.get(methodName);
		    // handle runs on the caller's thread, and exceptions a receiver throws, such as the
		    // IllegalArgumentException from SyncMessageGoShareFileEvent, reach the caller of
		    // dispatch.
		    scriptable = recieveEvent.handle(context, param);
		}
    	}
		return scriptable;
	}
}
