/*
 * Implements a search bar with a text field, a clear button and a cancel area. It switches between
 * an idle state 1, where the cancel area is hidden, the text is cleared and the field is not
 * editable, and an active state 2, where the cancel area shows and the field takes focus. Touching
 * the field activates it. The cancel button or cancelSearch returns it to idle, hides the keyboard
 * and calls SearchListener.onCancel. Every text change shows or hides the clear button and
 * forwards the text through onTextChanged2. SearchStateListener receives onShow and onHide only on
 * real state changes.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.android.mycontact.ResourceIds;

public class SearchBarWidget extends LinearLayout {

	private SearchListener searchListener = null;
	private SearchStateListener stateListener = null;
	private ImageButton clearButton;
	private LinearLayout cancelLayout;
	private Button cancelButton;
	private EditText searchEdit;

	private final int defaultHeight = 90;

	private InputMethodManager imm;

	/**
	 * Both constructors do the same setup: inflate the views, bind listeners (which leave the
	 * field non-editable), then get the input method manager and ask it to show the keyboard.
	 */
	public SearchBarWidget(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
		bindListeners();
		imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdit, 0);
	}

	public SearchBarWidget(Context context) {
		super(context);

		initViews(context);
		bindListeners();
		imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdit, 0);
	}

	private void initViews(Context context) {
		inflate(context, ResourceIds.layout.chat_search_bar_layout, this);

		cancelLayout = (LinearLayout) findViewById(ResourceIds.id.search_cancel_layout);
		cancelButton = (Button) findViewById(ResourceIds.id.search_cancel_button);

		clearButton = (ImageButton) findViewById(ResourceIds.id.btn_clear_input);

		searchEdit = (EditText) findViewById(ResourceIds.id.search_text);
	}

	private void bindListeners() {
		if (cancelButton != null) {
			cancelButton.setOnClickListener(clickListener);
		}
		if (clearButton != null) {
			clearButton.setOnClickListener(clickListener);
		}
		if (searchEdit != null) {
			searchEdit.setOnTouchListener(touchListener);
			searchEdit.addTextChangedListener(textWatcher);
		}
		// The field starts idle, so the first touch on it goes through touchListener and activates
		// the bar.
		setTextEditable(false);
	}

	public void setTextEditable(boolean editable) {
		if (editable) {
			// Focus in touch mode is enabled before requestFocus so the request can succeed. When
			// disabling, focus is cleared before focusability is removed.
			searchEdit.setFocusableInTouchMode(true);
			searchEdit.setFocusable(true);
			searchEdit.requestFocus();
		} else {
			searchEdit.setFocusableInTouchMode(false);
			searchEdit.clearFocus();
			searchEdit.setFocusable(false);
		}
	}

	public void setSearchBarState(int state) {
		int cancelWidth = cancelLayout.getWidth();
		if (cancelWidth == 0) {
			cancelLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(
							0, View.MeasureSpec.UNSPECIFIED));
			cancelWidth = cancelLayout.getMeasuredWidth();
			if (cancelWidth == 0) {
			}
		}

		switch (state) {
			case 1:
				// Each case acts only if the visibility actually changes, so repeated calls do not
				// notify the listener again.
				if (cancelLayout.getVisibility() != GONE) {
					// Clearing the text fires textWatcher, so SearchListener receives
					// onTextChanged2 with "" before onHide is sent.
					searchEdit.setText("");
					setTextEditable(false);

					cancelLayout.setVisibility(GONE);
					if (stateListener != null) {
						stateListener.onHide();
					}
				}
				break;
			case 2:
				if (cancelLayout.getVisibility() != View.VISIBLE) {
					setTextEditable(true);
					cancelLayout.setVisibility(View.VISIBLE);
					if (stateListener != null) {
						stateListener.onShow();
					}
				}
				break;
			default:
				break;
		}
	}


	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String filter = s.toString();
			// Any non-empty text shows the clear button; empty text hides it.
			if (filter != null && filter.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}

			if (searchListener != null) {
				searchListener.onTextChanged2(filter);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (cancelLayout != null && cancelLayout.getVisibility() != View.VISIBLE) {
				setSearchBarState(2); //展示取消按钮
			}
			// Returning false lets the EditText still handle the touch normally after the bar is
			// activated.
			return false;
		}
	};

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ResourceIds.id.btn_clear_input) {
				// Clearing fires the text watcher with "" but leaves the bar in the active state.
				searchEdit.setText("");
			} else { // cancel
				// Any other click is treated as cancel. It returns the bar to idle only if the
				// cancel area is showing, yet it always hides the keyboard when possible and
				// notifies onCancel.
				if (cancelLayout != null && cancelLayout.getVisibility() == View.VISIBLE) {
					setSearchBarState(1);
				}

				// The window token is null while the field is not attached, and then hiding the
				// keyboard is skipped.
				if (imm != null && searchEdit.getWindowToken() != null) {
					imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				if (searchListener != null) {
					searchListener.onCancel();
				}
			}
		}
	};

	public void setOnSearchListener(SearchListener searchListener) {
		// A null argument is ignored, so an existing listener cannot be cleared this way.
		if (searchListener != null) {
			this.searchListener = searchListener;
		}
	}

	public void setOnStateListener(SearchStateListener stateListener) {
		if (stateListener != null) {
			this.stateListener = stateListener;
		}
	}

	public void cancelSearch() {
		// The text is cleared first, so the listener gets onTextChanged2 with "" even when the bar
		// is already idle, and onCancel is always sent.
		searchEdit.setText("");
		if (cancelLayout != null && cancelLayout.getVisibility() == View.VISIBLE) {
			setSearchBarState(1);
		}

		if (imm != null && searchEdit.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (this.searchListener != null) {
			this.searchListener.onCancel();
		}
	}

	public void setSearchText(String str) {
		// Null or empty text is ignored. Otherwise the cancel area is shown directly, without
		// onShow, and the cursor is put at the end.
		if (!TextUtils.isEmpty(str)) {
			cancelLayout.setVisibility(View.VISIBLE);
			searchEdit.setText(str);
			searchEdit.setSelection(searchEdit.getEditableText().length());
			setTextEditable(true);
		}
	}

	public String getSearchText() {
		// Returns "" when the field was not found in the inflated layout.
		return searchEdit == null ? "" : searchEdit.getText().toString();
	}

	public void setHint(String str) {
		searchEdit.setHint(str);
	}

	public interface SearchListener {
		/**
		 * 当搜索框输入改变时触发
		 */
		public void onTextChanged2(String str);


		/**
		 * 当点击搜索页面中的"取消"按钮，触发该事件
		 */
		public void onCancel();
	}

	public interface SearchStateListener {
		/**
		 * 搜索控件展示
		 */
		public void onShow();

		/**
		 * 搜索控件隐藏
		 */
		public void onHide();
	}
}
