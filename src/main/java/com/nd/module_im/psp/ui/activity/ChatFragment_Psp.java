/*
 * Shows a chat screen for a public account on top of ChatFragment, adding account-specific
 * loading, message filtering and a bottom menu. loadConversation resolves the conversation and
 * contact id, then starts a menu load on the io scheduler whose result is turned into a
 * PspMenuView on the main thread. initData registers an OfficialAccountListener that closes the
 * chat when this account is unregistered and refreshes the title when its name changes. onDestroy
 * removes that listener and cancels the menu subscription. Event and control messages are hidden,
 * and the detail page can close the chat by returning result code 121 for request 120.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.psp.ui.widget.PspMenuView;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.module_im.viewInterface.chat.menu.MenuItemProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.contact.psp.PspMenuLoader;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountListener;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountManager;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IEventMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatFragment_Psp extends ChatFragment {

	private OfficialAccountListener pspListener;
	private PspMenuView menuView;

	private Subscription menuSubscription;

	@Override
	protected void loadConversation(String conversationId) {
		// An existing conversation is preferred; only when none is found is one built from
		// contactId, and when one is found but contactId is still null the id is copied from it so
		// menu loading and listener matching have a value.
		conversation = _IMManager.instance.getConversation(conversationId);
		if (conversation == null) {
			conversation = MessageEntity.PUBLIC_NUMBER.getConversation(contactId);
		} else if (contactId == null) {
			contactId = conversation.getContactId();
		}
		// If both lookups give null, neither conversation setup nor menu loading runs and the
		// fragment stays without a conversation.
		if (conversation != null) {
			initConversation();
			initMenuSubscriptions();
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// 注册PSP的监听器
		pspListener = new OfficialAccountListener() {
			@Override
			public void onAccountRegistered(OfficialAccountDetail officialAccountDetail) {
			}

			@Override
			public void onAccountUnregistered(OfficialAccountDetail pspinfo) {
				// Only the unregistration of this chat's own account closes it, compared
				// case-insensitively against the URI as text; the host activity must implement
				// ChatHost or the cast throws.
				if (pspinfo != null && contactId != null
					&& contactId.equalsIgnoreCase(pspinfo.getUri() + "")) {
					((ChatHost) getActivity()).finishChat();
				}
			}

			@Override
			public void onFollowEnabled(OfficialAccountDetail accountInfo) {
			}

			@Override
			public void onAccountUpdated(final OfficialAccountDetail pspinfo) {
				if (contactId != null && contactId.equals(String.valueOf(pspinfo.getUri()))) {
					// View changes must happen on the UI thread, so the title update is posted
					// there with runOnUiThread.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The title is refreshed only when the new name differs from the
							// current conversationName.
							if (!pspinfo.getPsp_name().equals(conversationName)) {
								// 标题发生变化
								conversationName = pspinfo.getPsp_name();
								refreshTitle();
							}
						}
					});
				}
			}

			@Override
			public void onDisturbStateChanged(OfficialAccountDetail officialAccountDetail) {
			}

			@Override
			public void onNotifyUpdated(long pspid) {
			}
		};
		OfficialAccountManager.getInstance().addListener(pspListener);
	}

	@Override
	protected boolean shouldSkipMessage(ISDPMessage msg) {
		//公号中不显示eventMessage或ControlMessage, 如果有自定义消息，请按照此处方法进行分类
		if (msg instanceof IEventMessage || msg instanceof IControlMessage) {
			return true;
		}
		return false;
	}

	@Override
	protected ContactCacheType getContactCacheType() {
		return ContactCacheType.PSP;
	}

	@Override
	protected void openChatDetail() {
		// The account is identified by contactId under PSP_URI, and request code 120 is the one
		// onActivityResult checks below.
		Intent intent = new Intent(getActivity(), PspInfoActivity.class);
		intent.putExtra("PSP_URI", contactId);
		startActivityForResult(intent, 120);
	}

	@Override
	protected boolean isPetalEnabled() {
		return true;
	}

	@Override
	protected MenuItemProvider createBottomFactory() {
		// The bottom panel offers short video, take photo, picture, writing and scrawl, in that
		// order; the camera action comes from bottomView.
		return new MenuItemProvider() {
			@NonNull
			@Override
			public List<ChatMenuItem> getMenuItems(@NonNull Conversation conversation) {
				return new BottomMenuBuilder()
					.addShortVideo()
					.addTakePhoto(bottomView.getCameraAction())
					.addPicture()
					.addWriting()
					.addScrawl()
					.getMenus();
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 121 from the detail page closes the chat; any other result is left to the
		// base class handling above.
		if (requestCode == 120) {
			if (resultCode == 121) {
				((ChatHost) getActivity()).finishChat();
			}
		}
	}

	//初始化订阅的观察者
	private void initMenuSubscriptions() {
		// Nothing runs until subscription; each subscribe calls PspMenuLoader.getMenus for the
		// current contactId.
		Observable<List<OfficialAccountMenu>> subscription = Observable
			.create(new Observable.OnSubscribe<List<OfficialAccountMenu>>() {
				@Override
				public void call(Subscriber<? super List<OfficialAccountMenu>> subscriber) {
					loadMenus(subscriber);
				}

				private void loadMenus(Subscriber<? super List<OfficialAccountMenu>> subscriber) {
					try {
						List<OfficialAccountMenu> menus = PspMenuLoader.getMenus(contactId);
						subscriber.onNext(menus);
					} catch (Exception ex) {
						ex.printStackTrace();
						// The original exception is replaced by a bare Throwable, so the
						// subscriber only learns that loading failed; details appear in the stack
						// trace and the log line.
						subscriber.onError(new Throwable());
						Logger.e(ChatFragment_Psp.this.getClass(), "initMenuSync exception");
					} finally {
						subscriber.onCompleted();
					}
				}
			});

		// Any earlier menu load is cancelled first, so repeated loadConversation calls leave only
		// one load able to deliver menus.
		if (menuSubscription != null) {
			menuSubscription.unsubscribe();
		}
		// Loading runs on the io scheduler so a blocking getMenus call does not stall the UI,
		// while results arrive on the main thread where views are built.
		menuSubscription = subscription
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<List<OfficialAccountMenu>>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					ToastUtils.showToastRes(getActivity(), R.string.im_psp_chat_get_menu_failed);
				}

				@Override
				public void onNext(List<OfficialAccountMenu> menus) {
					showMenu(menus);
				}

				private void showMenu(List<OfficialAccountMenu> menus) {
					// A menu view is created once: it needs a non-empty list, an existing
					// bottomView and no menuView yet. If the first load returns three menus they
					// are shown; a later load's result is dropped because menuView is already set.
					if (menus != null && !menus.isEmpty() && bottomView != null && menuView == null) {
						menuView = new PspMenuView(getActivity(), conversation);
						menuView.setMenus(menus);
						bottomView.showPspMenu(menuView, true);
					}
				}
			});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the listener stops the manager calling back into a destroyed fragment, and
		// unsubscribing stops a pending menu result from building views.
		if (pspListener != null) {
			OfficialAccountManager.getInstance().removeListener(pspListener);
			pspListener = null;
		}
		if (menuSubscription != null) {
			menuSubscription.unsubscribe();
		}
	}
}
