/*
 * Header item that shows an icon loaded through Universal Image Loader and one text line joining
 * the name and value. Its views are inflated during base construction, and bindData fills them
 * after bindItem.
 */
package com.nd.android.meui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.meui.R;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图标文本显示信息项view
 * 
 */
public class MeImageTextNumberView extends MeBaseHeaderItemView {

	private ImageView iconView;
	private TextView contentView;

	public MeImageTextNumberView(Context context) {
		this(context, null);
	}

	public MeImageTextNumberView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MeImageTextNumberView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initViews() {
		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER);

		LayoutInflater.from(context).inflate(R.layout.me_view_image_text_number,
				this, true);

		iconView = (ImageView) findViewById(R.id.ivIcon);
        contentView = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	protected void bindData() {
		if (item != null) {
			// An empty icon skips loading and leaves the image the view already holds. Otherwise
			// the address is first passed through CsManager.getDownCsUrlByRangeDen.
			if(!TextUtils.isEmpty(item.getIcon())){
				ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(item.getIcon()),iconView);
			}

			// Missing parts become empty strings. Name "Posts" with no value shows "Posts " with a
			// trailing space, and neither part shows a single space.
			String name = item.getName();
			if (TextUtils.isEmpty(name))
				name = "";
			String value = item.getValue();
			if (TextUtils.isEmpty(value))
				value = "";
			contentView.setText(name + " " + value);
		}
	}
}
