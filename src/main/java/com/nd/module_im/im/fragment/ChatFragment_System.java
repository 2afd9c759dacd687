/*
 * Shows a system conversation as a read-only list. The bottom input is hidden, the bottom menu is
 * empty, and control messages are never shown. The top detail item is turned into a clear-history
 * action with a confirm dialog.
 */
package com.nd.module_im.im.fragment;

import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.recorder.library.AudioRecordHelper;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.module_im.viewInterface.chat.menu.MenuItemProvider;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatFragment_System extends ChatFragment {

	/**
	 * Uses the stored conversation for the id, with no fallback creation, and then runs the shared
	 * setup.
	 */
	@Override
	protected void loadConversation(String id) {
		conversation = _IMManager.instance.getConversation(id);
		initConversation();
	}

	/**
	 * Left empty because the detail item is taken over by onOptionsItemSelected.
	 */
	@Override
	protected void openChatDetail() {
		
	}
	
	/**
	 * Hides every control message before deferring to the parent rule for other messages.
	 */
	@Override
	protected boolean shouldSkipMessage(ISDPMessage sdpMessage) {
		// 不显示控制消息
		if (sdpMessage instanceof IControlMessage) {
			return true;
		}
		
		return super.shouldSkipMessage(sdpMessage);
	}

	@Override
	protected void initViews() {
		// The bottom view is hidden after the parent has built it, so nothing can be typed or
		// sent.
		super.initViews();
		bottomView.setVisibility(View.GONE);
	}

	@Override
	protected boolean isPetalEnabled(){
		return false;
	}

	@Override
	protected MenuItemProvider createBottomFactory() {
		return new MenuItemProvider() {
			@NonNull
			@Override
			public List<ChatMenuItem> getMenuItems(@NonNull Conversation conversation) {
				return new ArrayList<>();
			}
		};
	}

	@Override
	protected ContactCacheType getContactCacheType() {
		return ContactCacheType.AGENT;
	}

	/**
	 * On confirm, playback stops before the stored history is deleted. The in-memory list is then
	 * emptied and redrawn, and the load-more entry is hidden since no older messages remain.
	 */
	private void showClearHistoryDialog() {
		// 清空聊天记录
		new MaterialDialog.Builder(getActivity())
				.title(ResourceIds.StringRes2.im_chat_clear_chat_history)
				.content(ResourceIds.StringRes2.im_chat_sure_clear_chat_history)
				.positiveText(android.R.string.ok)
				.negativeText(android.R.string.cancel)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);

						AudioRecordHelper.stopPlayback();
						
						conversation.clearMessages();
						messages.clear();
						chatAdapter.notifyDataSetChanged();
						chatAdapter.setLookupMoreVisible(false);
					}
				})
				.show();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Assumes the parent menu defines the detail item; its icon and title are changed to the
		// trash and clear-history resources.
		MenuItem detailItem = menu.findItem(ResourceIds.IdRes2.chat_menu_detail);
		ThemeMenuUtils.setMenuIcon(detailItem, ResourceIds.DrawableRes2.general_top_icon_trash_android);
		detailItem.setTitle(ResourceIds.StringRes2.im_chat_clear_history);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The detail item opens the confirm dialog and consumes the click; any other item goes to
		// the parent.
		if (item.getItemId() == ResourceIds.IdRes2.chat_menu_detail) {
			showClearHistoryDialog();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
