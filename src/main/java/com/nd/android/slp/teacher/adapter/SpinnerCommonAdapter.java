/*
 * Spinner adapter that shows each CodeTitleInfo's name in both the closed spinner and its dropdown
 * list. getView and getDropDownView both route to createItemView and differ only in the layout
 * they inflate. The dropdown layout id is captured by overriding setDropDownViewResource. The text
 * view inside a row is found by id, or the whole row is cast to TextView when the field id is 0.
 */
package com.nd.android.slp.teacher.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nd.android.slp.teacher.entity.CodeTitleInfo;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.List;

public class SpinnerCommonAdapter extends ArrayAdapter<CodeTitleInfo> {

    private int dropDownResource;                               // 下拉资源id
    private int mFieldId = 0;                                   // item布局中TextView的控件id
    private int resourceId;                                     // 当前item资源id

    public SpinnerCommonAdapter(Context context, List<CodeTitleInfo> mDatas) {
        // Convenience constructor that applies the default spinner layout and text view id.
        this(context, AppResources.layout.spiner_common_style, AppResources.id.tv_spn_text, mDatas);
    }


    public SpinnerCommonAdapter(Context context, int resource, int textViewResourceId,
                                List<CodeTitleInfo> datas) {
        super(context, resource, textViewResourceId, datas);
        resourceId = resource;
        mFieldId = textViewResourceId;
        // Goes through the override below, so dropDownResource is recorded; a later call by the
        // caller replaces this default.
        setDropDownViewResource(AppResources.layout.item_spn_common_drop);
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        // Stored here so createItemView can inflate the current dropdown layout itself.
        dropDownResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, resourceId);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent, dropDownResource);
    }

    private View createItemView(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), resource, null);
        }

        final TextView tvItemText;
        try {
            if (mFieldId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                tvItemText = (TextView) convertView;
            } else {
                //  Otherwise, find the TextView field within the layout
                tvItemText = ViewHolderUtil.get(convertView, mFieldId);
            }
        } catch (ClassCastException e) {
            // A row that cannot be cast to TextView is rethrown as IllegalStateException, with the
            // original exception as its cause.
            Log.e("SpnCommonArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "SpnCommonArrayAdapter requires the resource ID to be a TextView", e);
        }
        CodeTitleInfo codeTitleInfo = getItem(position);
        // Shows the item's name; no other CodeTitleInfo field is displayed.
        tvItemText.setText(codeTitleInfo.getName());

        return convertView;
    }
}
