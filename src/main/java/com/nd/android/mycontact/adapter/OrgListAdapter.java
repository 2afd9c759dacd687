/*
 * Backs a flat list of organizations, one text row each, and reports a tapped row to an
 * OrgSelectListener with the organization's ID, name and object. The adapter owns the list:
 * setOrgs replaces its contents and addOrgs appends to it. Callers must call notifyDataSetChanged
 * themselves after either one. Each bound row stores its Organization as the label's tag, and the
 * shared click listener reads it back from there.
 */
package com.nd.android.mycontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.listener.OrgSelectListener;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.LinkedList;
import java.util.List;

public class OrgListAdapter extends BaseAdapter {
    private List<Organization> orgs;
    private Context context;
    private OrgSelectListener selectListener;

    @Override
    public Object getItem (int position) {
        return getOrgAt(position);
    }

    /**
     * One listener serves every row. It finds the tapped organization through the ViewHolder tag
     * on the row and then the Organization tag on its label, and ignores the click if either tag
     * is missing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick (View v) {
            if (v.getTag() != null && v.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) v.getTag();

                if (holder.label.getTag() != null && holder.label.getTag() instanceof Organization) {
                    Organization org = (Organization) holder.label.getTag();
                    if (selectListener != null) {
                        selectListener.onOrgSelected(org.getOrgId(), org.getOrgName(), org);
                    }
                }
            }
        }
    };

    public void setSelectListener (OrgSelectListener selector) {
        selectListener = selector;
    }

    public OrgListAdapter(Context context) {
        this.context = context;
        orgs = new LinkedList<Organization>();
    }

    /**
     * Copies the items into the internal list instead of keeping the caller's list; null just
     * empties it.
     */
    public void setOrgs (List<Organization> items) {
        orgs.clear();
        if (items != null)
            orgs.addAll(items);
    }

    public void addOrgs (List<Organization> items) {
        if (items != null)
            orgs.addAll(items);
    }

    @Override
    public int getCount () {
        return orgs == null ? 0 : orgs.size();
    }

    public Organization getOrgAt (int pos) {
        return orgs.get(pos);
    }

    @Override
    public long getItemId (int position) {
        return 0;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params declared on the root of the row
            // layout are not applied.
            convertView = LayoutInflater.from(context).inflate(ResourceIds.layout.vorg_srch_list_item, null);
            holder.label = (TextView) convertView.findViewById(ResourceIds.id.label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Organization it = orgs.get(position);
        String name = OrgTreeHelper.getOrgDisplayName(it);

        holder.label.setText(name);
        // The label tag is re-set on every bind, so after view recycling a click resolves to the
        // organization now shown rather than an earlier one.
        holder.label.setTag(it);

        convertView.setOnClickListener(itemClickListener);

        return convertView;
    }

    class ViewHolder {
        public TextView label;
    }
}
