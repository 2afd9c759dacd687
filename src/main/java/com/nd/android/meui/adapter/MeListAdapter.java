/*
 * Binds a list of page category items to list rows of three kinds: group headings, separators, and
 * normal entries with icon, name, remark and a badge. getItemViewType maps each item's level to a
 * ViewType value, so a recycled view only comes back to the builder that made it. setItems records
 * whether any item has an icon, and bindIcon uses that to keep text aligned across rows. Badges
 * come from the item's message count, tip flag and jump flag; the app-setting entry is also marked
 * while a new version is flagged. clearItemBadge resets badges and refreshes the list.
 */
package com.nd.android.meui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.meui.R;
import com.nd.android.meui.component.MeComponent;
import com.nd.android.meui.util.AvatarUtils;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MeListAdapter extends BaseAdapter {
    private List<PageCategoryItem> items;
    private Context context;
    /**
     * True when at least one current item has a non-empty icon id; recomputed on every setItems
     * call.
     */
    private boolean hasItemIcon = false;

    public MeListAdapter(Context context) {
        super();
        this.context = context;
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be used before setItems is called.
        return items == null ? 0 : items.size();
    }

    public PageCategoryItem getItemAt(int position) {
        // Returns null for a null list or an out-of-range position, e.g. position 3 in a 3-item
        // list.
        return (items == null || position < 0 || position >= getCount()) ? null : items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row position rather than the item.
        return position;
    }

    public void setItems(List<PageCategoryItem> items) {
        this.items = items;
        // The scan stops at the first item with an icon; an empty or null list, or one with no
        // icons, leaves the flag false.
        if (null == items || items.isEmpty()) {
            hasItemIcon = false;
            return;
        }
        
        for (PageCategoryItem item : items) {
            if (!TextUtils.isEmpty(item.getItemIcon())) {
                hasItemIcon = true;
                return;
            }
        }
        hasItemIcon = false;
    }

    public List<PageCategoryItem> getItems() {
        return items;
    }

    /**
     * The viewType ints must run from 0 to getViewTypeCount() - 1, as ListView recycling requires.
     * Adding a constant raises the count automatically, but its int must stay within that range.
     */
    private enum ViewType {
        NORMAL(0),
        GROUP(1),
        SEPARATOR(2),
        ;

        ViewType(int type) {
            viewType = type;
        }

        public int viewType;
    }

    @Override
    public int getItemViewType(int position) {
        PageCategoryItem itemInfo = getItemAt(position);
        // Positions with no item fall back to NORMAL.
        if (itemInfo == null) {
            return ViewType.NORMAL.viewType;
        } else {
            return itemInfo.getItemLevel() == PageCategoryItem.ItemLevel.GROUP ? ViewType.GROUP.viewType
                    : itemInfo.getItemLevel() == PageCategoryItem.ItemLevel.SEPARATOR ? ViewType.SEPARATOR.viewType
                            : ViewType.NORMAL.viewType;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Three, one for each of NORMAL, GROUP and SEPARATOR.
        return ViewType.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        if (viewType == ViewType.GROUP.viewType) {
            return getGroupView(position, convertView, parent);
        } else if (viewType == ViewType.SEPARATOR.viewType) {
            return getSeparatorView(convertView, parent);
        } else {
            return getNormalView(position, convertView, parent);
        }
    }

    private View getSeparatorView(View convertView, ViewGroup parent) {

        View view = convertView;
        // Separators carry no data, so a recycled view is returned unchanged.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.me_view_homepage_list_sperator_item, parent, false);
        }
        return view;
    }

    private View getGroupView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.me_view_homepage_list_group_item, parent, false);
        }

        // The root of the group layout is used directly as the heading TextView.
        TextView tvGroup = (TextView) view;
        PageCategoryItem itemInfo = getItemAt(position);
        tvGroup.setText(itemInfo.getItemName());
        return view;
    }

    private View getNormalView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A new row looks up its child views once and keeps them in a ViewHolder tag; a recycled
        // row reuses that tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.me_view_homepage_list_item, parent, false);
            holder = new ViewHolder();

            holder.container = view.findViewById(R.id.itemContainer);
            holder.name = (TextView) view.findViewById(R.id.tvName);
            holder.divider = view.findViewById(R.id.viewDivider);
            holder.icon = (ImageView) view.findViewById(R.id.ivIcon);
            holder.extra = (TextView) view.findViewById(R.id.tvExtra);
            holder.flag = (TextView) view.findViewById(R.id.tvFlag);
            holder.flagIcon = (ImageView) view.findViewById(R.id.ivFlag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PageCategoryItem itemInfo = getItemAt(position);
        bindBackground(itemInfo, holder);
        bindIcon(itemInfo, holder);
        holder.name.setText(itemInfo.getItemName());
        holder.extra.setText(itemInfo.getRemark());

        bindFlag(itemInfo, holder);

        return view;
    }

    private void bindFlag(PageCategoryItem itemInfo, ViewHolder holder) {
        // Precedence: a positive count shows the number. Otherwise a tip, or a pending app-setting
        // update, shows a red dot. Otherwise a jump item shows an arrow; otherwise nothing is
        // shown. E.g. count 2 with showTip 1 shows only "2".
        if (itemInfo.getMsgCount() > 0) {
            holder.flag.setText(itemInfo.getMsgCount() + "");
            holder.flag.setVisibility(View.VISIBLE);
            holder.flagIcon.setVisibility(View.GONE);
        } else if (itemInfo.isShowTip() == 1 || isAppSettingTipVisible(itemInfo)) {
            holder.flag.setVisibility(View.GONE);
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setImageResource(R.drawable.me_red_point);
        } else if (itemInfo.getJump() == 1) {
            holder.flag.setVisibility(View.GONE);
            holder.flagIcon.setVisibility(View.VISIBLE);
            holder.flagIcon.setImageResource(R.drawable.me_ic_next);
        } else {
            holder.flag.setVisibility(View.GONE);
            holder.flagIcon.setVisibility(View.GONE);
        }
    }

    private void bindIcon(PageCategoryItem itemInfo, ViewHolder holder) {
        String dentryId = itemInfo.getItemIcon();
        if (TextUtils.isEmpty(dentryId)) {
            // INVISIBLE keeps the icon's space when some other row has an icon, so names line up.
            // GONE removes the space when no row has one.
            holder.icon.setVisibility(hasItemIcon ? View.INVISIBLE : View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            // The icon field holds a content-service id, which is resolved to a download URL
            // before loading.
            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(dentryId),
                    holder.icon, AvatarUtils.displayOptions);
        }
    }

    private void bindBackground(PageCategoryItem itemInfo, ViewHolder holder) {

        int bgResId;
        // FIRST and CENTER show the divider; END and every other level hide it. The level also
        // picks the background shape of the row.
        switch (itemInfo.getItemLevel()) {
            case FIRST:
                bgResId = R.drawable.me_item_first_bg;
                holder.divider.setVisibility(View.VISIBLE);
                break;
            case END:
                bgResId = R.drawable.me_item_end_bg;
                holder.divider.setVisibility(View.INVISIBLE);
                break;
            case CENTER:
                bgResId = R.drawable.me_item_center_bg;
                holder.divider.setVisibility(View.VISIBLE);
                break;
            default:
                bgResId = R.drawable.me_item_single_bg;
                holder.divider.setVisibility(View.INVISIBLE);
                break;
        }
        holder.container.setBackgroundResource(bgResId);
    }

    /**
     * Holds a normal row's child views so that binding skips findViewById.
     */
    private static class ViewHolder {
        public View container;
        public TextView name;
        public View divider;
        public ImageView icon;
        public TextView extra;
        public TextView flag;
        public ImageView flagIcon;
    }

    private boolean isAppSettingTipVisible(PageCategoryItem item) {
        // The red dot for app settings follows the global new-version flag, not the item's own tip
        // field.
        return isAppSettingItem(item) && MeComponent.sHasNewVersion;
    }

    public static boolean isAppSettingItem(PageCategoryItem item) {
        // The isEmpty check covers a null uri before equals is called; the match is exact against
        // a single component uri.
        return item.getTargetType() == PageCategoryItem.TargetType.CMP
                && !TextUtils.isEmpty(item.getTargetUri())
                && item.getTargetUri().equals("cmp://com.nd.social.appsetting/appsetting");
    }

    /**
     * 清除未读消息标记，应用设置消息除外
     */
    public void clearItemBadge(PageCategoryItem item) {
        // The app-setting badge is left untouched because it follows the new-version flag. Any
        // other item has its count and tip zeroed, and the list is redrawn.
        if (isAppSettingItem(item)) {
            return;
        }
        item.setMsgCount(0);
        item.setShowTip(0);
        notifyDataSetChanged();
    }
}
