/*
 * A dialog that asks the user for a name. onCreate sets the layout, looks up the edit field, the
 * title and the two buttons, and sends both button clicks to onClick. The views exist only after
 * the dialog has been created, so setDialogContent must be called after that, for example after
 * show(). OK stores the trimmed text in resultName and closes the dialog, and cancel sets
 * resultName to null. An empty name is refused with a toast unless setEmptyAllowed(true) was
 * called.
 */
package com.nd.module_im.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.ResourceIds;

/**
 * 群命名对话框
 */
public class NameEditDialog extends Dialog implements android.view.View.OnClickListener {

	private EditText nameEdit;

	/**
	 * Read this after the dialog closes: it holds the trimmed name confirmed with OK, or null
	 * after cancel. It is not changed while an empty name is being refused.
	 */
	public String resultName;

	private TextView okButton, cancelButton;
	private TextView titleView;

	private Context context;

	private boolean emptyAllowed = false;// 是否允许名字为空，默认不允许
	/**
	 * Zero selects the default empty-name message string in onClick.
	 */
	private int emptyMessageResId = 0; // 提示信息

	public NameEditDialog(Context context) {
		super(context);
		this.context = context;
	}

	public NameEditDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setEmptyAllowed(boolean bEmpty) {
		this.emptyAllowed = bEmpty;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Dialog#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutRes2.im_chat_add_name_dialog);
		initViews();
		initData();
		bindListeners();
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(ResourceIds.IdRes2.et_friend_group_name);
		okButton = (TextView) findViewById(ResourceIds.IdRes2.tv_dialog_ok);
		cancelButton = (TextView) findViewById(ResourceIds.IdRes2.tv_dialog_cancle);
		titleView = (TextView) findViewById(ResourceIds.IdRes2.tv_dialog_title);
	}
	
	/**
	 * nameEdit and titleView are null before onCreate, so a call made earlier throws
	 * NullPointerException. titleValue always becomes the hint; for example, nameValue "Team"
	 * fills the field and puts the cursor at index 4.
	 */
	public void setDialogContent(String titleName, String titleValue, String nameValue) {
		titleView.setText(titleName);
		if (TextUtils.isEmpty(nameValue)){
			nameEdit.setHint(titleValue);
		} else {
			nameEdit.setText(nameValue);
			nameEdit.setSelection(nameEdit.getText().length());//将editText的光标移至文字末尾
			nameEdit.setHint(titleValue);
		}
	}

	private void initData() {

	}

	private void bindListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceIds.IdRes2.tv_dialog_cancle) {
			resultName = null;
			this.dismiss();
		} else if (v.getId() == ResourceIds.IdRes2.tv_dialog_ok) {
			// Trimming makes whitespace-only input such as "  " count as empty.
			String newName = nameEdit.getText().toString().trim();
			if (emptyAllowed == false && TextUtils.isEmpty(newName)) {
				if (emptyMessageResId == 0) {
					Toast.makeText(context, context.getString(ResourceIds.StringRes2.im_chat_friend_group_name_is_null), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, context.getString(emptyMessageResId), Toast.LENGTH_SHORT).show();
				}
			} else {
				resultName = newName;
				this.dismiss();
			}
		}
	}
}
