/*
 * A TextView badge that counts new messages, shows the count with a cap of "99+", and starts the
 * count again from zero whenever it is hidden.
 */
package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ChatPopNewMessage extends TextView {
	
	private int count = 0;

	public ChatPopNewMessage(Context context) {
		super(context);
	}

	public ChatPopNewMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatPopNewMessage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Both INVISIBLE and GONE clear the count, so the next increment shows 1 again.
		if(visibility != View.VISIBLE) {
			count = 0;
		}
	}
	
	public void increment() {
		count++;
		// For example, the hundredth increment shows "99+" while getCount still returns 100.
		if(count > 99) {
			setText("99+");
		} else {
			setText(count + "");
		}
	}
	
	public int getCount() {
		return count;
	}
	
	public void refreshVisibility() {
		setVisibility(count > 0 ? VISIBLE : GONE);
	}
}
