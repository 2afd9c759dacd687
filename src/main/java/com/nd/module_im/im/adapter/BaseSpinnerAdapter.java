package com.nd.module_im.im.adapter;

import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

/**
 * 带下拉列表的Adapter
 */
public abstract class  BaseSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
}
