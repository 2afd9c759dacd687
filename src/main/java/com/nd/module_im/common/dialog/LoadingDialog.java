/*
 * Creating an instance shows a modal loading indicator at once. The constructor inflates the
 * layout, starts an animation on its image, sets the message text and shows a themed dialog. The
 * instance has to be kept, because its other methods only forward to that dialog to close it or
 * change whether the user may cancel it.
 */
package com.nd.module_im.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;

/**
 * 加载进度自定义dialog
 */
public class LoadingDialog {
	private Dialog dialog;
	private ImageView loadingImage;
	private TextView contentText;

	/**
	 * 构造函数
	 * @param context 上线文环境
	 * @param msg 显示对话框的内容信息
	 */
	public LoadingDialog(Context context, String msg){
		LayoutInflater inflater = LayoutInflater.from(context);
		// The inflated tree is used only to look up views; its root is never attached.
		View view = inflater.inflate(ResourceIds.LayoutRes2.im_chat_loading_progress_dialog, null);
		LinearLayout layout = (LinearLayout) view.findViewById(ResourceIds.IdRes2.ll_loading_dialog);
		
		loadingImage = (ImageView) view.findViewById(ResourceIds.IdRes2.iv_loading);
		contentText = (TextView) view.findViewById(ResourceIds.IdRes2.tv_loading_dialog_content);
		
		//加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimRes2.im_chat_loading_dialog);
		//使用imageView显示动画
		loadingImage.startAnimation(hyperspaceJumpAnimation);
		contentText.setText(msg);
		
		// Only the LinearLayout found by id becomes the dialog's content, not the inflated root,
		// and it is sized to wrap its content.
		dialog = new Dialog(context, ResourceIds.StyleRes2.im_chat_MyDialog);
		dialog.show();
		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 取消掉dialog
	 */
	public void cancel() {
		// Unlike dismiss, Dialog.cancel first notifies any cancel listener and then closes the
		// dialog.
		dialog.cancel();
	}
	
	/**
	 * 销毁dialog
	 */
	public void dismiss() {
		dialog.dismiss();
	}
	
	/**
	 * 设置dialog的属性
	 * @param flag true表示用户可以取消，false表示用户不能取消，默认为true
	 */
	public void setCancelable(boolean flag){
		// On Android this decides whether the back key can cancel the dialog.
		dialog.setCancelable(flag);
	}
}
