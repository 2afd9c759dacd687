/*
 * Header item that shows an item's value and name in two text views; it is used when the first
 * item has no icon. The base class handles clicks.
 */
package com.nd.android.meui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.android.meui.R;

/**
 * 文本显示信息项view
 * 
 */
public class MeTextNumberView extends MeBaseHeaderItemView {

	private TextView valueView;
	private TextView nameView;

	public MeTextNumberView(Context context) {
		this(context, null);
	}

	public MeTextNumberView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MeTextNumberView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initViews() {
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER);

		LayoutInflater.from(context).inflate(R.layout.me_view_text_number,
				this, true);

		nameView = (TextView) findViewById(R.id.tvName);
        valueView = (TextView) findViewById(R.id.tvValue);
	}

	@Override
	protected void bindData() {
		// The raw getValue and getName results are set with no empty-string fallback. A null item
		// leaves the inflated defaults.
		if (item != null) {
			valueView.setText(item.getValue());
			nameView.setText(item.getName());
		}
	}
}
