/*
 * Wraps a PopupWindow that drops down centered under an anchor view and closes on touches outside
 * both the popup and the anchor. Subclasses hook in through onInit, called at the end of the
 * constructor, and through canShow and onDismissed. show() throws IllegalStateException until
 * setContent has supplied a view, and it reads anchorView, which callers or subclasses must assign
 * first.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow {

	protected Context context;
	protected View anchorView;
	private View contentView = null;
	private final PopupWindow popupWindow;
	private final WindowManager windowManager;

	private boolean showing = false;

	public BasePopupWindow(Context context) {
		this.context = context;

		popupWindow = new PopupWindow(this.context);
		popupWindow.setOnDismissListener(dismissListener);
		// A background is needed for the popup to receive outside touches
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// contentView is still null here; the real content arrives through setContent.
		popupWindow.setContentView(contentView);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An outside touch that lands on the anchor is consumed without dismissing, so the
				// anchor's own click handler decides whether to close the popup.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					if(!isTouchInside(anchorView, event)) {
						popupWindow.dismiss();
					}
					return true;
				}
				return false;
			}

		});

		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

		// Runs before the subclass's own field initializers, so onInit overrides cannot rely on
		// subclass fields set in declarations.
		onInit();

	}

	/**
	 * Compares raw screen coordinates with the view's on-screen rectangle, with edges inclusive.
	 * For a 50x30 view at (100,200), rawX 150 is inside and 151 is outside.
	 */
	private boolean isTouchInside(View view, MotionEvent ev) {
		int [] viewOnScreenPoint = new int[2];
		view.getLocationOnScreen(viewOnScreenPoint);
		int x = viewOnScreenPoint[0];
		int y = viewOnScreenPoint[1];

		if( ev.getRawX() < x
				|| ev.getRawX() > x + view.getWidth()
				|| ev.getRawY() < y
				|| ev.getRawY() > y + view.getHeight())
		{
			return false;
		}
		return true;
	}

	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			BasePopupWindow.this.onDismissed();
		}
	};

	protected void onInit() {

	}

	protected boolean canShow() {
		return true;
	}

	private boolean ensureContent() {
		if (this.contentView == null) {
			throw new IllegalStateException("setContentView was not called with a view to display.");
		}

		return this.canShow();
	}

	public void setContent(View content) {
		this.contentView = content;
		popupWindow.setContentView(contentView);
	}

	protected void onDismissed() {
	}

	public void show() {
		if(ensureContent()) {
			int mX = 0;
			int mY = 0;

			int[] location = new int[2];
			anchorView.getLocationOnScreen(location);

			contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			int rootWidth = contentView.getMeasuredWidth();

			popupWindow.setWidth(rootWidth);

			// Centers the popup under the anchor. An anchor 300 px wide and content 120 px wide
			// give 150 - 60 = 90 px. mY places the popup 5 px below the anchor.
			mX = (anchorView.getMeasuredWidth()/2) - contentView.getMeasuredWidth()/2;
			mY = 5;

			PopupWindowCompat.showAsDropDown(popupWindow, anchorView, mX, mY, Gravity.CENTER);
			// isShowing reports this flag, which is set here and cleared only by dismiss(), not
			// the PopupWindow's own state.
			showing = true;
		}
	}

	public void dismiss() {
		popupWindow.dismiss();
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}
}
