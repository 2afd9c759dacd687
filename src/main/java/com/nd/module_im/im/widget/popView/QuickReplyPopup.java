/*
 * Drives a ListView supplied by the caller as a quick reply popup. setListView must be called
 * before show or isShowing. The first show builds an adapter. Later calls reload the list into
 * that adapter and size the list to at most five rows, to half the anchor width, and to the space
 * above the keyboard. Replies come either from texts set by the caller or from the quick reply
 * database, which is seeded from a resource array on first use. When editing is allowed, a
 * trailing settings row opens the quick reply activity instead of reporting a reply.
 */
package com.nd.module_im.im.widget.popView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.singleton.ImConfigStore;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.DisplayUtils;
import com.nd.module_im.im.adapter.QuickReplyAdapter;
import com.nd.module_im.im.activity.QuickReplyAcitivty;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.quickreply.QuickReplyDb;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.preference.store.SdkInitializer;

/**
 * 快捷回复弹出框
 *
 */
public class QuickReplyPopup {

	// listener
	public interface OnReplySelectedListener {
		public void onReplySelected(int pos, String reply);
	}

	private Context context;

	private String[] replyTexts;
	private QuickReplyList replies;
	private QuickReplyAdapter adapter;
	private ListView listView;
	/**
	 * Set on the first show and never cleared by hide, so every later show goes through
	 * updatePopup and reuses the adapter.
	 */
	private boolean isShown = false;
	private int itemHeight;

	private OnReplySelectedListener listener;
	private boolean allowEdit = true; // 添加编辑

	public void setAllowEdit(boolean allowEdit) {
		this.allowEdit = allowEdit;
	}

	public void setListener(OnReplySelectedListener listener) {
		this.listener = listener;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// In the database path with editing allowed, loadReplies appends the settings row
			// last, so that position opens the editing activity.
			if (allowEdit && position == (replies.size() - 1)) {
				Intent intent = new Intent(context, QuickReplyAcitivty.class);
				Activity activity = ThemeContextHelper.getActivity(context);
				activity.startActivity(intent);
			} else if (listener != null) {
				listener.onReplySelected(position, replies.get(position).getText());
			}
			// The popup hides after every click, whether a reply was reported or the activity was
			// opened.
			hide();
		}
	};

	public QuickReplyPopup(Context context,long usrId) {
		this.context = context;
	}

	/**
	 * Relies on listView having been set and on its layout params being
	 * RelativeLayout.LayoutParams, because of the cast below.
	 */
	private void createPopup(View anchor, int contentHeight) {
		isShown = true;

		loadReplies();
		adapter = new QuickReplyAdapter(context, replies);
		adapter.setItemState(QuickReplayItemView.ITEM_STATE.POP_STATE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		itemHeight = DisplayUtils.dipToPx(context, 48F);

		// 计算合适高度
		int size = replies.size();
		// Worked example at density 2, where 48dp is 96px and 25dp is 50px: 8 replies give 768px,
		// capped at five rows to 480px. With contentHeight 1000 and a stored keyboard height of
		// 600, the second cap is 1000 - 600 - 50 = 350, so the list is 350px tall.
		int h = itemHeight * size;
		int maxHeight = itemHeight * 5;
		h = Math.min(h, maxHeight);
		int inputerHeigh = SdkInitializer.getInt("keyboard_height", 0);
		maxHeight = contentHeight - inputerHeigh - DisplayUtils.dipToPx(context, 25F);
		h = Math.min(h, maxHeight);

		int w = anchor.getWidth()/2;
		// 更新
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		lp.width = w;
		lp.height = h;
		listView.setLayoutParams(lp);

	}
	/**
	 * Uses the same sizing as createPopup, but pushes the reloaded list into the existing adapter
	 * instead of creating a new one.
	 */
	private void updatePopup(View anchor, int contentHeight) {
		loadReplies();

		itemHeight = DisplayUtils.dipToPx(context, 48F);

		// 计算合适高度
		int size = replies.size();
		int h = itemHeight * size;
		int maxHeight = itemHeight * 5;
		h = Math.min(h, maxHeight);
		int inputerHeigh = SdkInitializer.getInt("keyboard_height", 0);
		maxHeight = contentHeight - inputerHeigh - DisplayUtils.dipToPx(context, 25F);
		h = Math.min(h, maxHeight);

		// 更新
		int w = anchor.getWidth()/2;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		lp.width = w;
		lp.height = h;
		listView.setLayoutParams(lp);
		adapter.setReplies(replies);
		adapter.notifyDataSetChanged();
	}

	public void setListView(ListView lv) {
		listView = lv;
	}

	// 自己设置弹出框快捷回复项
	public void setReplies(String[] replies) {
		// Copies the array, so later changes by the caller do not reach the popup. Passing null
		// makes loadReplies fall back to the database.
		this.replyTexts = replies == null ? null : replies.clone();
	}

	// 加载默认项
	public void loadReplies() {
		// Texts set by the caller are rebuilt into the same list object on every load, and no
		// settings row is added on this path.
		if (this.replyTexts != null && replyTexts.length > 0) {
			if (replies == null) {
				replies = new QuickReplyList();
			}
			replies.clear();
			for (String str : replyTexts) {
				QuickReply r = new QuickReply();
				r.setText(str);
				replies.add(r);
			}

		} else {
			// 从数据库查
			if (!ImConfigStore.getInstance().getLanguage().equals(CommonUtils.getAcceptLanguage())) {
				QuickReplyDb.getInstance().getRepliesWithDefaults();
				ImConfigStore.getInstance().resetLanguage();
			}
			replies = QuickReplyDb.getInstance().getAllReplies();
			// Seeding runs once: if the database is empty on the first load, each resource string
			// is stored with order and resId equal to its index. The init flag is set even when
			// the database already had replies.
			if (!ImConfigStore.getInstance().isQuickReplyInit()) {

				if (replies == null || replies.size() == 0) {
					String[] defaultReply = context.getResources().getStringArray(ResourceIds.ArrayRes.im_chat_default_quick_reply);
					replies = new QuickReplyList();
					int len = defaultReply.length;
					String str;
					for (int i = 0; i < len; i++) {
						str = defaultReply[i];
						QuickReply r = new QuickReply();
						r.setText(str);
						r.setOrder(i);
						r.setResId(i);
						replies.add(r);
						QuickReplyDb.getInstance().addReply(r);
					}
				}
				ImConfigStore.getInstance().setQuickReplyInit(true);
			}
			// Guarantees a list exists before the settings row is appended.
			if(replies == null) {
				replies = new QuickReplyList();
			}
			if (allowEdit) {
				QuickReply set = new QuickReply();
				set.setText(context.getString(ResourceIds.StringRes2.im_chat_set));
				replies.add(set);
			}
		}
	}

	public void show(View anchor, int height) {
		if (!isShown) {
			createPopup(anchor, height);
		} else {
			updatePopup(anchor, height);
		}
		// Each show scrolls back to the first reply.
		listView.setSelection(0);
		listView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		if (listView != null) {
			listView.setVisibility(View.GONE);
		}
	}
	
	public boolean isShowing() {
		return listView.getVisibility() == View.VISIBLE;
	}
}
