/*
 * Builds and launches the chat screen, and holds small UI helpers for the keyboard and progress
 * dialogs. The chat path starts at openChatFromParams, which turns a loosely typed parameter map
 * into an id, a name, a chat type and extras. It then goes through startChat or
 * startChatWithExtras, which pick the group or one-to-one fragment class. Last, createChatIntent
 * or createChatIntentWithExtras pack everything into an Intent for ChatActivity under fixed extra
 * keys. The dialog helpers check the activity's finishing state before showing or dismissing, and
 * showProgressDialog reuses a dialog instance the caller holds. All methods are static and keep no
 * state.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.core.utils.LongParser;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 会话相关的方法工具类
 */
public final class ChatLaunchUtils {

	/**
	 * Private so that this holder of static helpers cannot be instantiated.
	 */
	private ChatLaunchUtils(){

	}

	/**
	 * 启动会话聊天
	 * @param contactId			联系人ID(单聊:好友User ID;群聊:Group ID),
	 * @param conversationId	会话ID
	 * @param name				联系人姓名
	 */
	public static Intent createChatIntent(Context current, String contactId, String conversationId, String name , 
			Class<?> cls) {
		// Returns null when there is no context, and startChat checks for that before launching.
		// The fragment class itself goes into the "type" extra as a Serializable.
		Intent intent = null;
		if(current != null){
			intent = new Intent(current, ChatActivity.class);
			intent.putExtra("contactId", contactId);
			intent.putExtra("conversationId", conversationId);
			intent.putExtra("name", name);
			intent.putExtra("type", cls);
		}
		
		return intent;
	}



	/**
	 * 启动会话聊天
	 * @param contactId			联系人ID(单聊:好友User ID;群聊:Group ID),
	 * @param conversationId	会话ID
	 * @param name				联系人姓名
	 */
	public static Intent createChatIntentWithExtras(Context current, String contactId, String conversationId, String name ,
		Class<?> cls,String userId,String[] receiverImToken) {
		// Expects a non-null context. Besides the four common extras, it stores userId under
		// "custom" and the token array under "system".
		Intent intent = new Intent(current, ChatActivity.class);
		intent.putExtra("contactId", contactId);
		intent.putExtra("conversationId", conversationId);
		intent.putExtra("name", name);
		intent.putExtra("type", cls);
		intent.putExtra("custom", userId);
		intent.putExtra("system", receiverImToken);

		return intent;
	}

	/**
	 * 启动会话聊天
	 * @param current           上下文Context
	 * @param contactId			联系人ID(单聊:好友User ID;群聊:Group ID),
	 * @param conversationId	会话ID
	 * @param name				联系人姓名
	 */
	public static void startChat(Context current, String contactId, String conversationId, String name, boolean isGroup) {
		// Group chats use ChatFragment_Group and all others use ChatFragment_P2P. Nothing is
		// started when the intent could not be built because the context was null.
		Class<?> cls;
		if(isGroup){
			cls = ChatFragment_Group.class;
		}
		else{
			cls = ChatFragment_P2P.class;
		}
		Intent intent = createChatIntent(current, contactId, conversationId, name, cls);
		if(intent != null){
			current.startActivity(intent);
		}
	}

	/**
	 * 启动会话聊天
	 * @param current           上下文Context
	 * @param contactId			联系人ID(单聊:好友User ID;群聊:Group ID),
	 * @param conversationId	会话ID
	 * @param name				联系人姓名
	 */
	public static void startChatWithExtras(Context current, String contactId, String conversationId, String name, boolean isGroup ,String userId ,String[] receiverImToken) {
		// Only one-to-one chats carry the custom and system extras. A group chat ignores userId
		// and receiverImToken and is built the same way as in startChat.
		Class<?> cls;
		Intent intent =null;
		if(isGroup){
			cls = ChatFragment_Group.class;
			intent = createChatIntent(current, contactId, conversationId, name, cls);
		}
		else{
			cls = ChatFragment_P2P.class;
			intent = createChatIntentWithExtras(current, contactId, conversationId, name, cls,userId,receiverImToken);
		}


		if(null != intent){
			current.startActivity(intent);
		}
	}

	/**
	 * 根据参数打开会话
	 * @param context    Context对象
	 * @param params     参数信息
	 */
	public static void openChatFromParams(Context context, Map params){
		// The contact id is read from "id" and, if that is missing or empty, from "uid". Any value
		// is turned into text with String.valueOf, so a numeric 123 becomes "123".
		String id = null;
		try {
			Object from_object = params.get("id");
			if(null != from_object){
				id = String.valueOf(from_object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if(TextUtils.isEmpty(id)){
			try {
				Object to_object = params.get("uid");
				if(null != to_object){
					id = String.valueOf(to_object);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// When neither key gives an id, only a toast is shown and nothing is launched.
		if(TextUtils.isEmpty(id)){
			ToastUtils.showToast(context, "contactId is empty !");
		} else {
            // custom stays empty when the key is absent or the value is not a String. A value that
            // is present but null makes it null.
            String custom = "";
            if(params.containsKey("custom")) {
                try {
                    custom = (String)params.get("custom");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // system is replaced only by a real String[]. Any other type leaves an empty array, so
            // the intent always receives a non-null array.
            String[] system = new String[0];
            if(params.containsKey("system")) {
                try {
                    Object system_object = params.get("system");
                    if(null != system_object && (system_object instanceof String[])) {
                        system = (String[])params.get("system");
                    } else {
                        system = new String[0];
                    }
                } catch (Exception e) {
					system = new String[0];
                    e.printStackTrace();
                }
            }

			String name = (String) params.get("name");
			// Type defaults to 1, which is one-to-one. A String is parsed and an Integer is used
			// as is. A parse or cast failure keeps the value 1, so "abc" still opens a one-to-one
			// chat, while "-1" stops with a toast.
			int type = 1;
			if(params.containsKey("type")){
				try {
					Object type_object = params.get("type");
					if(type_object instanceof String){
						type = Integer.parseInt((String) type_object);
					} else {
						type = (Integer) type_object;
					}

					if(type < 0){
						ToastUtils.showToast(context, "unknown type:" + type);
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 类型 1单聊 2群聊
			switch (type){
				default: {//单聊
					// The conversation id for a single chat is looked up from the friends manager
					// by user id and passed on as returned.
					String conversationId = _IMManager.instance.getMyFriends().getConversationIdByUid(id);
                    startChatWithExtras(context, id, conversationId, name, false, custom, system);
					break;
				}

				case 2: {//群聊
						// A group chat needs a locally known group with a non-empty conversation
						// id. Otherwise a warning is logged and a not-found toast is shown.
						long lGid = LongParser.parse(id);
						Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(lGid);
						if(null != localGroup && !TextUtils.isEmpty(localGroup.getConvid())){
							startChat(context, id, localGroup.getConvid(), name, true);
						} else {
							Logger.w(ChatLaunchUtils.class, "can't get conversation id by gid\uff1a" + id);
							ToastUtils.showToast(context, context.getString(ResourceIds.StringRes2.im_chat_not_found_group));
						}
					break;
				}
			}
		}
	}

	/**
	 * 打开联系人列表页面
	 * @param context     上下文
	 * @param showBackBtn 是否显示返回按钮
	 */
	public static void openContactList(Context context, boolean showBackBtn){
		Intent intent = new Intent(context, ContactActivity.class);
		intent.putExtra("KEY_SHOW_BACK_BTN", showBackBtn);
		context.startActivity(intent);
	}

	/**
	 * 隐藏键盘
	 * @param context 上下文环境
	 */
	public static void hideSoftKeyboard(Context context) {
		// The activity is resolved from a possibly wrapped themed context through
		// ThemeContextHelper. Any exception along the way is printed and swallowed.
		try {
			final Activity activity = ThemeContextHelper.getActivity(context);
			final InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hiding is skipped when the window's soft input mode is exactly
			// SOFT_INPUT_STATE_HIDDEN. It also needs a focused view, because
			// hideSoftInputFromWindow takes that view's window token.
			if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (activity.getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showSoftKeyboard(Context context, EditText pEtText){
		// Runs only for an Activity context. Focus is requested on the field first, so that
		// getCurrentFocus returns it as the view to show the keyboard for.
		if(context != null && context instanceof Activity){//找当前的Activity
			try {
				final InputMethodManager imm = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				Activity act = ThemeContextHelper.getActivity(context);
				pEtText.requestFocus();
				imm.showSoftInput(act.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    public static void dismissDialogSafely(DialogInterface dialog, Activity activity){
        // The call is skipped for a null dialog or activity, or a finishing activity. A
        // BadTokenException raised during dismiss is printed and ignored.
        if(null != dialog && null != activity && !activity.isFinishing()){
			try
			{
				dialog.dismiss();
			}
			catch (WindowManager.BadTokenException e)
			{
				e.printStackTrace();
			}
        }
    }

    public static void showDialogSafely(ProgressDialog pDialog, Activity activity){
        // Showing a dialog for a finishing activity fails because its window is going away, so
        // null input or a finishing activity returns early. BadTokenException or
        // IllegalStateException from show() is printed and ignored.
        if(null == pDialog || null == activity || activity.isFinishing()){
            return;
        }
		try
		{
			pDialog.show();
		}
		catch (WindowManager.BadTokenException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e){
			e.printStackTrace();
		}
    }

    public static void dismissProgressDialog(ProgressDialog pDialog, Activity activity){
        // Same guard as dismissDialogSafely, typed for ProgressDialog.
        if(null != pDialog && null != activity && !activity.isFinishing()){
			try
			{
				pDialog.dismiss();
			}
			catch (WindowManager.BadTokenException e)
			{
				e.printStackTrace();
			}
    	}
    }

	/**
	 * 显示等待对话框
	 * @param pProgressDialog  要显示的对话框对象
	 * @param title            显示标题
	 * @param message          显示的消息内容
	 */
	public static ProgressDialog showProgressDialog(Activity pActivity, ProgressDialog pProgressDialog, String title, String message){
		// A null dialog is created fresh and made non-cancelable, so the back key cannot close it.
		// An existing dialog that is already showing is returned untouched and keeps its old title
		// and message. Callers should keep the returned instance and pass it back on the next
		// call.
		if(null == pProgressDialog){
			pProgressDialog = new ProgressDialog(pActivity);
			pProgressDialog.setCancelable(false);
		} else {
			if(pProgressDialog.isShowing()){
				return pProgressDialog;
			}
		}

		pProgressDialog.setMessage(message);
		pProgressDialog.setTitle(title);
		showDialogSafely(pProgressDialog, pActivity);
		return pProgressDialog;
	}

}
