/*
 * Runs a one-to-one chat screen on top of ChatFragment. It loads or creates the person
 * conversation, shows the peer's online status, and shows a typing hint that a single-thread
 * scheduler clears after five seconds. It marks each message as read or unread from the
 * conversation's receipt, and adds a phone menu item once the event bus returns the contact's
 * mobile number. The executor is created in loadConversation and the options menu is stored in
 * onCreateOptionsMenu; code that schedules typing resets or adds menu items relies on these.
 * onDestroy releases the executor, receivers and subscriptions.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NickNameCache;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PrivilegeSyncManager;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.viewInterface.burn.ChatBottomActions;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.module_im.viewInterface.chat.menu.MenuItemProvider;
import com.nd.module_im.viewInterface.chat.menu.UserUriHandler;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenuRegistry;
import com.nd.sdp.android.nickname.BusinessNickNameHelper;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.IdentifiedConversation;
import nd.sdp.android.im.sdk.im.conversation.ReceiptExt;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * P2P 单聊界面
 */

public class ChatFragment_P2P extends ChatFragment {
	
	// 定时设置正在输入任务
	private ScheduledExecutorService executorService;

	/**
	 * Pending job that restores the title after a typing hint; at most one is kept, and a newer
	 * typing signal or a normal incoming message cancels the older one.
	 */
	private ScheduledFuture<?> typingTask;

	// 对方在线状态
	private TextView subtitleView;
	
	/**
	 * Registered on the host activity in initData and unregistered in onDestroy.
	 */
	private BroadcastReceiver conversationReceiver;
	
	/**
	 * Stays null until a matching phone event arrives, so the phone item is added to the menu at
	 * most once.
	 */
	private MenuItem phoneMenuItem;

	private MenuItem detailMenuItem;

	/**
	 * Saved so the event-bus callback can add the phone item later; it is null until
	 * onCreateOptionsMenu has run.
	 */
	private Menu optionsMenu;

	/**
	 * Receipt stream subscription, kept only so onDestroy can unsubscribe it.
	 */
	private Subscription receiptSubscription;

	// 好友花圈视图的容器
	private ViewGroup layoutFlowerView;

	private boolean hasFlowerView;
	
	/**
	 * Bus listener for the phone-number reply that requestPhoneNumber triggers; it is registered
	 * in onViewCreated and unregistered in onDestroy.
	 */
	private EventReceiver<MapScriptable<String, Object>> eventReceiver = new EventReceiver() {
		@Override
		public void onEvent(String eventName, Object args) {
			onPhoneEvent(eventName, (MapScriptable<String, Object>) args);
		}

		@SuppressWarnings("unused")
		public void onPhoneEvent (String name, final MapScriptable<String, Object> data) {
			// Ignores other events and replies with an empty mobile.
			if (name.equals("event_bus_receive_erpmobile_phone") && !TextUtils.isEmpty((String) data.get("mobile"))) {
                // The reply must carry this chat's contactId as workId, and optionsMenu must
                // already exist, because requestPhoneNumber only runs from onCreateOptionsMenu
                // after the menu is saved.
                if (contactId.equals(data.get("workId")) && phoneMenuItem == null) { // 判断是当前联系人时才设置回调
                    phoneMenuItem = optionsMenu.add(0, 0, 0, ResourceIds.StringRes2.im_chat_quick_phone);
                    int resId = ThemeMenuUtils.resolveThemeAttr(getActivity(), ResourceIds.AttrRes.im_chat_top_icon_phone);
                    ThemeMenuUtils.setMenuIcon(phoneMenuItem, resId);
                    phoneMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    phoneMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            CommonUtils.dialPhone(getContext(), (String) data.get("mobile"));
                            // Returning false leaves the click open to other handlers after the
                            // dial is started.
                            return false;
                        }
                    });
                }
            }
		}
	};
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The subtitle lives in a ViewStub, so it is inflated once here and reused by the
		// online-status callback.
		ViewStub stub = (ViewStub) view.findViewById(ResourceIds.IdRes2.tvSubTitle);
		subtitleView = (TextView) stub.inflate();
		layoutFlowerView = (ViewGroup) view.findViewById(ResourceIds.IdRes2.layoutFlowerView);
		// Registered here so replies to requestPhoneNumber can reach this fragment.
		EventBus.registerReceiver(eventReceiver, "event_bus_receive_erpmobile_phone");
	}
	
	@Override
	protected void loadConversation(String id) {
		conversation = _IMManager.instance.getConversation(id);

		// Must exist before any typing control message arrives, because handleControlMessage
		// schedules on it without a null check.
		executorService = Executors.newSingleThreadScheduledExecutor();

        View flowerView = null;
        // With a known contact, the flower-circle view is requested and a person conversation is
        // created when none is stored for the id. Without a contact id, it is taken from the
        // stored conversation's chatter id.
        if(!TextUtils.isEmpty(contactId)){
            flowerView = IMComponent.triggerEventGetFlowerCircleView(getActivity(), Long.parseLong(contactId), true, true);
            if (conversation == null) {
                conversation = MessageEntity.PERSON.getConversation(contactId);
            }else if (conversation instanceof IdentifiedConversation){
                if(((IdentifiedConversation) conversation).getRemoteId() == null){
                    MessageEntity.PERSON.getConversation(contactId);
                }
            }
        }else{
            if (conversation!=null) {
                contactId = conversation.getChatterId();
            }
        }
        // The flower container is shown only when a view came back; otherwise it is collapsed so
        // it takes no space.
        if(flowerView==null){
            layoutFlowerView.setVisibility(View.GONE);
        }else{
            layoutFlowerView.addView(flowerView);
            hasFlowerView = true;
            layoutFlowerView.setVisibility(View.VISIBLE);
        }

        initConversation();
	}

	@Override
	protected int getTopIconRes() {
		return ThemeMenuUtils.resolveThemeAttr(getContext(), ResourceIds.AttrRes.im_chat_menu_detail);
	}

	@Override
	protected void initData() {
		super.initData();
		
		// Receives the conversation id produced for this contact. A matching contact id reveals
		// the detail item, the id becomes the current conversation id, and subscriptions are
		// rebuilt only when the id is non-empty.
		conversationReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null) {
					String friendId = intent.getStringExtra("RESULT_CONTACT_ID");
					// contactId is assumed non-null here, since equals is called on it.
					if (contactId.equals(friendId)) {
						if (detailMenuItem != null) {
							detailMenuItem.setVisible(true);
						}
					}
					
					String cId = intent.getStringExtra("RESULT_CONVERSATION_ID");
					// 更新当前会话 id
					ImGlobals.setCurrentConversationId(cId);
					
					updateDetailMenuVisibility();
					
					if (!TextUtils.isEmpty(cId)) {
						initSubscriptions();
					}
				}
			}
		};
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_GET_CONVERSATION_ID");
		getActivity().registerReceiver(conversationReceiver, intentFilter);
	}

	@Override
	protected void initConversation() {
		// Online status is fetched only for identified conversations and only while
		// isOnlineStatusEnabled allows it. The lookup runs on the io scheduler and the subtitle is
		// updated on the main thread.
		if (isOnlineStatusEnabled() && conversation != null) {
			// 获取用户在线状态
			if (conversation instanceof IdentifiedConversation) {
                Observable<IMOnlineInfo> observable = ((IdentifiedConversation) conversation).getOnlineInfo();
                observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IMOnlineInfo>() {
					@Override
                    public void call(IMOnlineInfo serCliInfo) {
						showOnlineStatus(serCliInfo);
					}
                    private void showOnlineStatus(IMOnlineInfo serCliInfo) {
                        String onlineState = MessageUtils.getOnlineStatusText(getActivity(), serCliInfo);
                        // An empty status string hides the subtitle instead of leaving a blank
                        // line.
                        subtitleView.setVisibility(TextUtils.isEmpty(onlineState) ? View.GONE : View.VISIBLE);
                        subtitleView.setText(onlineState);
                    }
                }, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						printError(throwable);
					}
                    protected void printError(Throwable e) {
                        e.printStackTrace();
                    }
                });
			}
		}

		// The parent setup runs after the status request is sent and before the flower thanks, the
		// name lookup and the receipt stream.
		super.initConversation();
		
		sendFlowerThanks();

		// 初始化昵称
		if (TextUtils.isEmpty(conversationName)) {
			refreshContactName();
		}
		//获取回执
        if (!(conversation instanceof IdentifiedConversation)) {
            return;
        }
        receiptSubscription = ((IdentifiedConversation) conversation).observeReceipt()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new Action1<ReceiptExt>() {
				@Override
				public void call(ReceiptExt receiptExt) {
					applyReceipt(receiptExt);
				}

				// Each receipt re-marks the whole current message list and then redraws it.
				protected void applyReceipt(ReceiptExt receiptExt) {
					markReadStatus(messages, receiptExt);
					chatAdapter.notifyDataSetChanged();
				}
			});
	}

	/**
	 * When sendHelper reports enabled, the burn-mode ChatBottomActions panel is used. Otherwise a
	 * fixed menu order is built: picture, camera, short video, optional burn, file, writing,
	 * scrawl, shake, net disk, collection, assignment, then dynamic entries.
	 */
	@Override
	protected MenuItemProvider createBottomFactory() {
		boolean isReadOnly = sendHelper.isEnabled();
		MenuItemProvider provider;
		if (isReadOnly) {
			provider = new ChatBottomActions(bottomView, sendHelper);
		} else {
			provider = new MenuItemProvider() {
				@NonNull
				@Override
				public List<ChatMenuItem> getMenuItems(@NonNull Conversation conversation) {
					BottomMenuBuilder builder = new BottomMenuBuilder()
							.addPicture()
							.addTakePhoto(bottomView.getCameraAction())
							.addShortVideo();
					if (isBurnMenuEnabled()) {
						builder.addBurn(sendHelper.createToggleAction(), sendHelper.isEnabled());
					}
					builder.addFile()
							.addWriting()
							.addScrawl()
							.addShake(bottomView.getShakeAction())
							.addNetDisk(conversation)
							.addCollection()
							.addAssignment(conversation)
							.addDynamicMenus(1, conversation, new UserUriHandler());
					return builder.getMenus();
				}
			};
		}

		return provider;
	}

	/**
	 * Protected hook that decides whether the burn toggle appears in the bottom menu; it returns
	 * true here.
	 */
	protected boolean isBurnMenuEnabled() {
		return true;
	}

	@Override
	protected ContactCacheType getContactCacheType() {
		return ContactCacheType.USER;
	}

	/**
	 * Protected hook that gates the online-status lookup in initConversation; it returns true
	 * here.
	 */
	protected boolean isOnlineStatusEnabled() {
		return true;
	}

	@Override
	protected List<ChatTopMenu> getTopMenuItems() {
		return ChatTopMenuRegistry.getInstance().getTopMenus(MessageEntity.PERSON);
	}
	
	/**
	 * Sends thank-you system messages from fragment arguments. A non-empty voice or text in the
	 * "custom" JSON adds its title, or the default title when it is empty, as the first entry.
	 * Non-empty "system" strings follow. For example, custom {"text":"hi"} with system ["a",""]
	 * sends [default title, "a"] with voice "" and text "hi".
	 */
	private void sendFlowerThanks() {
		Bundle args = getArguments();
		if (args != null) {
			String custom = args.getString("custom");
			String[] systems = args.getStringArray("system");

			String title = "", voice = "", text = "";
			List<String> systemToBeSend = new ArrayList<>();

			if (!TextUtils.isEmpty(custom)) {
				try {
					JSONObject customJson = new JSONObject(custom);
					title = customJson.optString("title");
					voice = customJson.optString("voice");
					text = customJson.optString("text");
				} catch (Exception e) {
					// Bad JSON is only logged and leaves title, voice and text empty, so only the
					// system strings can still be sent.
					Logger.w("initSendFlowerThkLang", "initSendFlowerThkLang custom to json error, custom = " + custom);
				}
			}
			
			if (!TextUtils.isEmpty(voice) || !TextUtils.isEmpty(text)) {
				if (TextUtils.isEmpty(title)) {
					title = getString(ResourceIds.StringRes2.im_chat_thx_flower_default_title);
				}
				systemToBeSend.add(title);
			}

			if (systems != null && systems.length > 0) {
				for (String s : systems) {
					if (!TextUtils.isEmpty(s))
						systemToBeSend.add(s);
				}
			}

			if (!systemToBeSend.isEmpty()) {
				final String[] finalSystems = new String[systemToBeSend.size()];
				systemToBeSend.toArray(finalSystems);
				final String finalVoice = voice;
				final String finalText = text;
				
				// Sent after 200 ms through the bottom view. The isAdded check drops the send if
				// the fragment left its activity in the meantime.
				bottomView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (isAdded()) {
							bottomView.sendSystemMessages(finalSystems, finalVoice, finalText);
						}
					}
				}, 200);
			}
		}
	}

	@Override
	protected void onSendForbidden() {
		ToastUtils.showToastRes(getActivity(), ResourceIds.StringRes2.im_chat_forbidden_p2p);
	}

	@Override
	protected void onMessagesChanged(@NonNull Conversation conversation, @NonNull List<ISDPMessage> messages){
		super.onMessagesChanged(conversation, messages);
		// Re-marks read status with the receipt extension already stored on the conversation, so
		// the list redraws with current marks after each change.
		ReceiptExt receiptExt = conversation.getExtension(ReceiptExt.class);
		markReadStatus(messages, receiptExt);
		chatAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void openChatDetail() {
		// The detail screen needs a conversation id, so a missing conversation only gives a toast.
		if (conversation == null) {
			ToastUtils.showToastRes(getActivity(), ResourceIds.StringRes2.im_chat_conversation_init_id_fail);
		} else {
			Intent i = new Intent(getActivity(), FriendDetailActivity.class);
			i.putExtra("CONVERSATION_ID",
					conversation.getConversationId());
			i.putExtra("FRIEND_ID", contactId);
			i.putExtra("CONVERSATION_NAME",
					conversationName);
			startActivity(i);
		}
	}

	@Override
	protected boolean isPetalEnabled(){
		return true;
	}
	
	/**
	 * Control messages are consumed by handleControlMessage, which decides whether they are
	 * hidden. A normal message from the peer ends any pending typing hint right away and restores
	 * the title.
	 */
	@Override
	protected boolean shouldSkipMessage(ISDPMessage message) {
		boolean shouldSkip = false;
		boolean hasCallback = false;
		if (message instanceof IControlMessage) {
			hasCallback = handleControlMessage((IControlMessage) message);
			shouldSkip = hasCallback;
		} else {
			// 任务存在并且收到正常消息时，重置任务
			if (!message.isFromSelf() && typingTask != null) {
				typingTask.cancel(true);
				typingTask = null;
                setTypingState(false);
			}
		}
		return shouldSkip;
	}

	/**
	 * Subscribes only once, while contactSubscription is null. Each emitted display name becomes
	 * conversationName and refreshes the title.
	 */
	@Override
	protected void refreshContactName() {
        if(contactSubscription==null){
            contactSubscription = NickNameCache.getInstance().observeDisplayName(contactId).subscribe(new Subscriber<CharSequence>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Clearing the field lets a later call subscribe again. When no name is known,
                    // the title falls back to the contact id.
                    contactSubscription = null;
                    if (TextUtils.isEmpty(conversationName)) {
                        refreshTitle();
                    }
                }

                @Override
                public void onNext(CharSequence name) {
                    conversationName = name.toString();
                    refreshTitle();
                }
            });
        }
	}

	@Override
	protected void refreshTitle(){
        // With no name, the raw contactId is shown. Otherwise the name is rendered as a spannable
        // with the argument 10 and the title's current text size rounded to a whole number.
        if (TextUtils.isEmpty(conversationName)) {
            titleView.setText(contactId);
        } else {
			CharSequence value = BusinessNickNameHelper.toImageSpannable(getContext(), conversationName,
					10, Math.round(titleView.getTextSize() * 1f));
			titleView.setText(value);
        }
	}
	
	/**
	 * Handle control message, such as typing
	 * 
	 * @param pControlMessage the control message
	 * @return true if the message should not be shown in the message list
	 */
	private boolean handleControlMessage(IControlMessage pControlMessage) {
		// Starts as "hide". Only shake messages are let through to the list; typing and every
		// other control type stay hidden.
		boolean hasCallback = true;

		if (MessageUtils.isShakeMessage(pControlMessage)) {
			// for shake message
			hasCallback = false;
		} else {
			// for typing message
			if (ControlType.TYPING.equals(pControlMessage.getControlType())) {
				// Only the peer's typing counts. Each signal shows the hint, cancels the earlier
				// reset and schedules a new one, so the hint lasts 5 seconds after the last
				// signal.
				if (!pControlMessage.isFromSelf()) {
					setTypingState(true);

					if (typingTask != null) {
						typingTask.cancel(true);
						typingTask = null;
					}
					
					typingTask = executorService.schedule(new Runnable() {
						@Override
						public void run() {
							setTypingState(false);
						}
					}, 5, TimeUnit.SECONDS);
				}
			}
		}
		return hasCallback;
	}
	
	/**
	 * May be called from the scheduler thread, so the title change is posted to the UI thread, and
	 * detachment is checked both before posting and inside the runnable.
	 */
	private void setTypingState(final boolean show) {
        final Activity act = getActivity();

        if (!isDetached() && act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isDetached()) {
                        try {
                            if (show) {
                                setTitle(getString(ResourceIds.StringRes2.im_chat_sender_writing));
                            } else {
                                refreshTitle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
	
	/**
	 * Shuts down the executor and cancels the pending reset so no typing callback runs after
	 * destruction. It also releases the broadcast receiver, the receipt subscription and the bus
	 * listener registered earlier.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (executorService != null) {
			executorService.shutdown();
			executorService = null;
		}
		if (typingTask != null) {
			typingTask.cancel(true);
			typingTask = null;
		}
		if (conversationReceiver != null) {
			getActivity().unregisterReceiver(conversationReceiver);
		}
		if (receiptSubscription != null) {
			receiptSubscription.unsubscribe();
		}
		EventBus.unregisterReceiver(eventReceiver);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		optionsMenu = menu;
		detailMenuItem = optionsMenu.findItem(ResourceIds.IdRes2.chat_menu_detail);
		updateDetailMenuVisibility();
		// Requested only after optionsMenu is set, because the reply handler adds its item to that
		// menu.
		requestPhoneNumber();
	}

	/**
	 * The detail item is visible only when the conversation has a non-empty remote id; the
	 * conversation is cast to IdentifiedConversation here.
	 */
	private void updateDetailMenuVisibility() {
		if (detailMenuItem != null) {
			if (conversation != null && !TextUtils.isEmpty(((IdentifiedConversation)conversation).getRemoteId())) {
				detailMenuItem.setVisible(true);
			} else {
				detailMenuItem.setVisible(false);
			}
		}
	}
	
	/**
	 * Only fires the request when phone privilege is on. The answer arrives asynchronously through
	 * eventReceiver under the event name it listens for.
	 */
	private void requestPhoneNumber() {
        if (PrivilegeSyncManager.getInstance().isPhonePrivilegeEnabled()) {
            MapScriptable ms = new MapScriptable();
            ms.put("workId", contactId);
            AppFactory.instance().triggerEvent(getContext(), "com.nd.social.ERP/getUserPhoneNubmerEvent", ms);
        }
	}


	//将消息置为已读或未读
    private void markReadStatus(List<ISDPMessage> msgList, ReceiptExt receiptExt) {
        // Empty lists, a missing conversation, the fixed chatter id below and chats with oneself
        // get no read marks.
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        if (conversation == null) {
            return;
        }
        if (conversation.getChatterId().equals("281474976720003")
                || conversation.getChatterId().equals(CurrentUser2.getUid())) {
            return;
        }

        // The receipt's seq is written on the message at index, and every later message is marked
        // unread. Example: ids 10, 20, 30 and a receipt for 20 with seq 5 give 10 "read", 20 "5"
        // and 30 "unread".
        int index = -1;//将要显示的回执值位置
        int lastIndex = msgList.size() - 1;//列表最后一项值位置
        ISDPMessage msg = msgList.get(lastIndex);
        //当列表最后一项值大于等于回执msgID，
        if (msg.getMsgId() >= receiptExt.getMsgId()) {
            for (int i = 0; i < msgList.size(); i++) {
                //回执msgID和seq都为0，则显示所有消息都为未读
                if (receiptExt.getMsgId() == 0L && receiptExt.getSeq() == 0L) {
                    markAllUnread(msgList);
                    break;
                }

                // Each visited message loses its old mark first, then becomes "read", or ends the
                // scan when it meets or passes the receipt id.
                msg = msgList.get(i);
                //清除已读标记
                msg.removeExtraValue("messageRead", false);

                //遍历列表，如果遍历的消息msgID等于回执msgID
                if (msg.getMsgId() == receiptExt.getMsgId()) {
                    index = i;
                    //该消息为不可撤回消息时，向前查找可显示回执的消息
                    if(MessageUtils.isUnrecallable(msg)){
                        index = findReadPosition(msgList, i);
                        //所有消息都不是不可撤回消息，则显示所有未读消息
                        if(index == -1){
                            markAllUnread(msgList);
                        }
                    }
                    break;
                }

                //如果遍历的消息大于回执的msgID，则向前查找可显示回执的消息
                if (msg.getMsgId() > receiptExt.getMsgId()) {
                    // The receipt id is not in the list, so the last suitable message before the
                    // first larger id gets the receipt value.
                    index = findReadPosition(msgList, i);
                    //所有消息都不是不可撤回消息，则显示所有未读消息
                    if(index == -1){
                        markAllUnread(msgList);
                    }
                    break;
                }
                //如果当前遍历的消息msgID既不等于回执msgID也不大于回执ID，则置为已读
                msg.addExtValue("messageRead", "read", false);
            }

        } else {
            //当列表最后一项值小于回执msg_ID时，如果是不可撤回消息，向前查找可显示回执的消息
            if (MessageUtils.isUnrecallable(msg)) {
                index = findReadPosition(msgList, lastIndex);
            }
            else{
                index = lastIndex;
            }
        }

        //显示回执值
        if (index != -1) {
            msg = msgList.get(index);
            msg.addExtValue("messageRead", String.valueOf(receiptExt.getSeq()), false);
            for(int i = index + 1; i < msgList.size(); i++){
                msg = msgList.get(i);
                msg.addExtValue("messageRead", "unread", false);
            }
        }
    }


	private void markAllUnread(List<ISDPMessage> msgList){
		for (int i = 0; i < msgList.size(); i++){
			ISDPMessage msg = msgList.get(i);
			//消息置为未读
			msg.addExtValue("messageRead", "unread", false);
		}
	}


	//向前查找第一条不是不可撤回消息的位置；找不到则返回-1
	private int findReadPosition(List<ISDPMessage> msgList, int maxIndex){
		// Recursively walks back from maxIndex - 1 and returns the first message that is not
		// unrecallable. For example, with maxIndex 3, index 2 unrecallable and index 1 not, it
		// returns 1; it returns -1 when it reaches the start.
		if(maxIndex <= 0){
			//列表所有值都是不可撤回消息
			return -1;
		} else {
			ISDPMessage msg = msgList.get(maxIndex - 1);
			return MessageUtils.isUnrecallable(msg) ? findReadPosition(msgList, maxIndex - 1) : maxIndex - 1;
		}
	}
}
