/*
 * Base for a clickable header entry. Every constructor ends in init, which stores the context,
 * lets the subclass build its views, and then sets a click handler that opens the bound item's
 * address using the stored URL parameters. bindItem records the data and then calls bindData. A
 * click before binding, or on an item with an empty address, does nothing.
 */
package com.nd.android.meui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.meui.listener.SafeClickListener;
import com.nd.android.meui.util.PageUrlUtils;
import com.nd.android.pagesdk.bean.PageHeaderItem;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * 头部信息项view基类
 *
 */
public abstract class MeBaseHeaderItemView extends LinearLayout {
	
	protected Context context;
	protected PageHeaderItem item;
	private UrlMacroparameterUtils.UrlParamValue urlParam;

	public MeBaseHeaderItemView(Context context) {
		this(context, null);
	}
	
	public MeBaseHeaderItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MeBaseHeaderItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		// initViews runs inside this constructor, before any subclass field initializers execute,
		// so subclass view fields must be assigned in initViews and not given initializers that
		// would overwrite them.
		initViews();
		
		setOnClickListener(new SafeClickListener() {
			@Override
			protected void onSafeClick(View view) {
				if (item != null && !TextUtils.isEmpty(item.getAddress())) {
					PageUrlUtils.openUri(MeBaseHeaderItemView.this.context, item.getAddress(), urlParam);
				}
			}
		});//点击按钮
		
	}

	public final void bindItem(PageHeaderItem item, UrlMacroparameterUtils.UrlParamValue urlParam) {
		this.item = item;
		this.urlParam = urlParam;
		bindData();
	}
	
	protected abstract void initViews();
	protected abstract void bindData();
}
