/*
 * Shows compact unit test rows for one course. Each row gets a knowledge tag name, looked up by
 * the test's code, with extra text built from the title. It also gets a status icon chosen by
 * DisplayHelper from the test's uts status.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

/**
 * A null list is handled by getCount and getItem, which report 0 items and null.
 */
public class UnittestSimpleAdapter extends BaseAdapter {
    private List<UnittestInfo> units;
    protected Context context;
    private String course;

    public UnittestSimpleAdapter(Context context, String course, List<UnittestInfo> list) {
        this.units = list;
        this.context = context;
        this.course = course;
    }

    @Override
    public int getCount() {
        return units != null ? units.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return units != null ? units.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(AppResources.layout.item_unittest_simple, parent, false);
        }
        TextView tv_unittest_name = ViewHolderUtil.get(convertView, AppResources.id.tv_unittest_name);
        ImageView iv_uts_status = ViewHolderUtil.get(convertView, AppResources.id.iv_uts_status);

        UnittestInfo unittestInfo = units.get(position);

        // A title of "Unit 1" yields "-Unit 1"; a null title yields "-null" by string
        // concatenation.
        String msg = "-" + unittestInfo.getTitle();
        // The lookup is always of tag type "knowledge" within the adapter's course.
        DisplayHelper.showTagName(course, "knowledge", unittestInfo.getCode(), msg, tv_unittest_name);

        // The icon resource id depends only on the uts status, so rows with the same status share
        // an icon.
        int resId = DisplayHelper.getUtsStatusIcon(unittestInfo.getUts_status());
        iv_uts_status.setImageResource(resId);

        return convertView;
    }
}
